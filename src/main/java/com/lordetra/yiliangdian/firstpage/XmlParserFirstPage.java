/*
 * Builds a FirstPage from the XML at a URL. The constructor opens an EngineInputStream and hands
 * it to the inherited parserXXXX; the overridden start-document, start-tag and end-tag handlers
 * then assemble the result. The current section fields (mBitModule, mTitleModule, mTypeIcon) and
 * the current item fields (mBannerData, mBookModule, mIconInfo) decide which object a child tag's
 * text is written into. End tags clear them. getFirstPage closes the stream and returns what was
 * built.
 */
package com.lordetra.yiliangdian.firstpage;

import android.content.Context;

import com.lordetra.yiliangdian.common.XmlParserXXXX;
import com.lordetra.yiliangdian.data.BannerData;
import com.lordetra.yiliangdian.data.IconInfo;
import com.lordetra.yiliangdian.engine.EngineInputStream;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParserFirstPage extends XmlParserXXXX {
    private final String TAG = XmlParserFirstPage.class.getSimpleName();

    private EngineInputStream mInputStream = null;
    private FirstPage mFirstPage = null;
    /**
     * Current section and item. Each is set by its start tag and cleared at the section's end tag,
     * and only tags inside an open section are routed to it.
     */
    private BitModule mBitModule = null;
    private BannerData mBannerData= null;
    private TypeIcon mTypeIcon = null;
    private IconInfo mIconInfo = null;
    private TitleModule mTitleModule = null;
    private BookModule mBookModule = null;

    /**
     * Matched with equalsIgnoreCase, so the spelling here must match the XML, though the letter
     * case need not.
     */
    private final String TAG_BITMODULE = "BitModeule";
    private final String TAG_DATATYPE = "DataType";
    private final String TAG_XMLTYPE = "XmlType";
    private final String TAG_IMGURL = "Imgurl";
    private final String TAG_TITLEMODULE = "TitelModeule";
    private final String TAG_SORT = "Sort";
    private final String TAG_MORE = "More";
    private final String TAG_LAYOUT = "Layout";
    private final String TAG_MENUMODEULE = "MenuModeule";
    private final String TAG_ICON = "Icon";
    private final String TAG_ICONBTN = "IconBtn";
    private final String TAG_ICONINFO = "Iconinfo";

    public XmlParserFirstPage(Context context, String strUrl) {
        super(context, strUrl);
        // Kept in a field so that getFirstPage can close it.
        mInputStream = new EngineInputStream(context, strUrl, null);
        parserXXXX(mInputStream, "UTF-8");
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser parser) {
        mFirstPage = new FirstPage();
    }

    @Override
    public void eventTypeStartTag(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        String strTag = xmlPullParser.getName();

        // Urlpath must be read here before any section, because title sections copy it and banner
        // URLs are prefixed with it at the moment they are met.
        if("Data".equalsIgnoreCase(strTag)){
            String strAttributeName, strAttributeValue;
            for(int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                strAttributeName = xmlPullParser.getAttributeName(i);
                strAttributeValue = xmlPullParser.getAttributeValue(i);
                if ("Version".equalsIgnoreCase(strAttributeName)) {
                    mFirstPage.setVersion(strAttributeValue);
                } else if ("Name".equalsIgnoreCase(strAttributeName)) {
                    mFirstPage.setName(strAttributeValue);
                } else if ("Urlpath".equalsIgnoreCase(strAttributeName)) {
                    mFirstPage.setUrlPath(strAttributeValue);
                }
            }
        }else if(TAG_BITMODULE.equalsIgnoreCase(strTag)){
            // A new BitModeule replaces any earlier one on the page.
            mBitModule = new BitModule();
            mFirstPage.setBitModule(mBitModule);
        }else if(TAG_MENUMODEULE.equalsIgnoreCase(strTag)){
            mTypeIcon = new TypeIcon();
            mFirstPage.setTypeIcon(mTypeIcon);
        }else if(TAG_TITLEMODULE.equalsIgnoreCase(strTag)){
            mTitleModule = new TitleModule();
            mTitleModule.setUrlPath(mFirstPage.getUrlPath());

            String strAttributeName, strAttributeValue;
            for(int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                strAttributeName = xmlPullParser.getAttributeName(i);
                strAttributeValue = xmlPullParser.getAttributeValue(i);
                if ("Name".equalsIgnoreCase(strAttributeName)) {
                    mTitleModule.setName(strAttributeValue);
                } else if ("Sort".equalsIgnoreCase(strAttributeName)) {
                    mTitleModule.setSort(strAttributeValue);
                } else if ("More".equalsIgnoreCase(strAttributeName)) {
                    mTitleModule.setMore(strAttributeValue);
                } else if ("Layout".equalsIgnoreCase(strAttributeName)) {
                    mTitleModule.setLayout(strAttributeValue);
                } else if ("Type".equalsIgnoreCase(strAttributeName)) {
                    mTitleModule.setType(strAttributeValue);
                }
            }
            // The section is attached as soon as it starts; its books are added through
            // mTitleModule afterwards.
            mFirstPage.addTitleModule(mTitleModule);
        }else if("Book".equalsIgnoreCase(strTag)){
            // An open banner section is checked first, so a Book there becomes a BannerData.
            // Otherwise a Book inside a title section becomes a BookModule, and a Book outside
            // both is ignored.
            if(mBitModule != null){
                mBannerData = new BannerData();
                mBitModule.addBannerData(mBannerData);
            }else if(mTitleModule != null){
                mBookModule = new BookModule();
                mTitleModule.addBookModule(mBookModule);
            }
        }else if(TAG_ICON.equalsIgnoreCase(strTag)){
            if(mTypeIcon != null){
                mIconInfo = new IconInfo();
                mTypeIcon.addIconInfo(mIconInfo);
            }
        }else if(mBitModule != null && mBannerData != null){
            if(TAG_DATATYPE.equalsIgnoreCase(strTag)){
                mBannerData.setDatatype(xmlPullParser.nextText());
            }else if(TAG_XMLTYPE.equalsIgnoreCase(strTag)){
                mBannerData.setXmltype(xmlPullParser.nextText());
            }else if(TAG_IMGURL.equalsIgnoreCase(strTag)){
                // The Urlpath is prepended as plain text. For example, "res/" and "a.jpg" become
                // "res/a.jpg".
                mBannerData.setImgurl(mFirstPage.getUrlPath() + xmlPullParser.nextText());
            }else if("Content".equalsIgnoreCase(strTag)){
                mBannerData.setContent(xmlPullParser.nextText());
            }else if("Dataurl".equalsIgnoreCase(strTag)){
                mBannerData.setDataurl(mFirstPage.getUrlPath() + xmlPullParser.nextText());
            }
        }else if( mTitleModule != null && mBookModule != null ){
            if(TAG_XMLTYPE.equalsIgnoreCase(strTag)){
                mBookModule.setXmlType(xmlPullParser.nextText());
            } else if ("BookName".equalsIgnoreCase(strTag)){
                mBookModule.setBookName(xmlPullParser.nextText());
            }else if("Picurl".equalsIgnoreCase(strTag)){
                // Book URLs are stored without the Urlpath prefix.
                mBookModule.setPicUrl(xmlPullParser.nextText());
            }else if("Dataurl".equalsIgnoreCase(strTag)){
                mBookModule.setDataUrl(xmlPullParser.nextText());
            }
        }else if(mTypeIcon != null && mIconInfo != null){
            if(TAG_XMLTYPE.equalsIgnoreCase(strTag)){
                mIconInfo.setXmlType(xmlPullParser.nextText());
            }else if("Dataurl".equalsIgnoreCase(strTag)){
                mIconInfo.setDataUrl(xmlPullParser.nextText());
            }else if(TAG_ICONBTN.equalsIgnoreCase(strTag)){
                mIconInfo.setIconBtn(xmlPullParser.nextText());
            }else if(TAG_ICONINFO.equalsIgnoreCase(strTag)){
                mIconInfo.setIconInfo(xmlPullParser.nextText());
            }
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser xmlPullParser) {
        String strTag = xmlPullParser.getName();
        // Closing a section clears both its section and item fields, so later Book tags and child
        // tags are not routed into it.
        if(TAG_BITMODULE.equalsIgnoreCase(strTag)){
            mBitModule = null;
            mBannerData = null;
        }else if(TAG_TITLEMODULE.equalsIgnoreCase(strTag)){
            mTitleModule = null;
            mBookModule = null;
        }else if(TAG_MENUMODEULE.equalsIgnoreCase(strTag)){
            mTypeIcon = null;
            mIconInfo = null;
        }
    }

    public FirstPage getFirstPage() {
        // The stream is closed and nulled only on the first call; later calls just return the same
        // FirstPage.
        if(mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mInputStream = null;
        }
        return mFirstPage;
    }
}
