/*
 * Parses a book XML document into a TMenuModule while it is being built. The parse runs in the
 * constructor through the base class's pull-event callbacks, so getMenuModule can be called as
 * soon as the object exists. Start tags create the module's parts, and the current tab, book and
 * icon are kept in fields. End tags clear those fields, which decides where later leaf element
 * text goes. Tag and attribute names are matched ignoring case.
 */
package com.lordetra.famous.yingyu.typebookxml;

import android.content.Context;

import com.lordetra.famous.yingyu.data.TMenuColl;
import com.lordetra.famous.yingyu.data.TMenuModule;
import com.lordetra.famous.yingyu.data.TTextIcon;
import com.lordetra.famous.yingyu.tabhome.IconData;
import com.lordetra.yiliangdian.common.XmlParserXXXX;
import com.lordetra.yiliangdian.engine.EngineInputStream;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParserBookXml extends XmlParserXXXX {

    private InputStream mInputStream;
    private TMenuModule mMenuModule;
    private TTextIcon mTextIcon;
    private TMenuColl mMenuColl;
    private IconData mIconData;

    public XmlParserBookXml (Context context, String xmlFile) {
        super(context, xmlFile);
        // Encrypted input is read through EngineInputStream with the caller's Context.
        mInputStream = new EngineInputStream(context, xmlFile, null);
        parserXXXX(mInputStream, "UTF-8");
    }

    public XmlParserBookXml (String xmlFile) {
        super(null, xmlFile);
        // Plain input has no Context and uses the base class's file stream.
        mInputStream = getFileInputStream();
        parserXXXX(mInputStream, "UTF-8");
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser xmlPullParser) {
        // Every parse starts from a new module whose menu type is Bookxml.
        mMenuModule = new TMenuModule();
        mMenuModule.setMenuType("Bookxml");
    }

    @Override
    public void eventTypeStartTag(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        String name = xmlPullParser.getName();
        if ("Data".equalsIgnoreCase(name)) {
            int count = xmlPullParser.getAttributeCount();
            for (int i = 0; i < count; ++i) {
                String value = xmlPullParser.getAttributeName(i);
                String text = xmlPullParser.getAttributeValue(i);
                if ("Name".equalsIgnoreCase(value)) {
                    mMenuModule.setName(text);
                } else if ("Layout".equalsIgnoreCase(value)) {
                    mMenuModule.setLayout(text);
                } else if ("Urlpath".equalsIgnoreCase(value)) {
                    mMenuModule.setUrlPath(text);
                }
            }
        } else if ("TextIcon".equalsIgnoreCase(name)) {
            mTextIcon = new TTextIcon();
            mMenuModule.addTTextIcon(mTextIcon);
        } else if ("Book".equalsIgnoreCase(name)) {
            // Each Book becomes a collection added directly to the module, named and tagged from
            // its attributes.
            mMenuColl = new TMenuColl();

            int count = xmlPullParser.getAttributeCount();
            for (int i = 0; i < count; ++i) {
                String value = xmlPullParser.getAttributeName(i);
                String text = xmlPullParser.getAttributeValue(i);
                if ("Name".equalsIgnoreCase(value)) {
                    mMenuColl.setName(text);
                } else if ("Layout".equalsIgnoreCase(value)) {
                    mMenuColl.setLayout(text);
                } else if ("Tag".equalsIgnoreCase(value)) {
                    mMenuColl.setTag(text);
                }
            }

            mMenuModule.addTMenuColl(mMenuColl);
        } else if ("Icon".equalsIgnoreCase(name)) {
            mIconData = new IconData();
            // Adds the icon to the open Book; an Icon outside any Book would fail, because
            // mMenuColl is null there.
            mMenuColl.addIconData(mIconData);
        } else if (null != mTextIcon) {
            String text = xmlPullParser.nextText();
            if ("XmlType".equalsIgnoreCase(name)) {
                mTextIcon.setXmlType(text);
            } else if ("IconInfo".equalsIgnoreCase(name)) {
                mTextIcon.setIconInfo(text);
            } else if ("Taginfo".equalsIgnoreCase(name)) {
                mTextIcon.setTagInfo(text);
            }
        } else if (null != mMenuColl && mIconData != null) {
            String text = xmlPullParser.nextText();
            if ("XmlType".equalsIgnoreCase(name)) {
                mIconData.setXmlType(text);
            } else if ("Dataurl".equalsIgnoreCase(name)) {
                mIconData.setDataUrl(text);
            } else if ("IconUrl".equalsIgnoreCase(name)) {
                mIconData.setIconUrl(text);
            } else if ("IconInfo".equalsIgnoreCase(name)) {
                mIconData.setIconInfo(text);
            }
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser xmlPullParser) {
        String name = xmlPullParser.getName();
        // Clearing the current object on its end tag stops later leaf elements from being applied
        // to a finished element.
        if ("TextIcon".equalsIgnoreCase(name)) {
            mTextIcon = null;
        } else if ("Book".equalsIgnoreCase(name)) {
            mMenuColl = null;
        } else if ("Icon".equalsIgnoreCase(name)) {
            mIconData = null;
        }
    }

    /**
     * Closes and drops the input stream, then returns the parsed module; a failed close is only
     * printed, and repeat calls return the same module.
     */
    public TMenuModule getMenuModule() {
        try {
            if (null != mInputStream) {
                mInputStream.close();
            }
            mInputStream = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMenuModule;
    }

}
