/*
 * Reads a course XML stream into a TMenuModule. The constructor opens an EngineInputStream for
 * urlPath and parses it at once, with parserXXXX driving the event callbacks below. The start of
 * the document creates the module with menu type "Bookview", and attributes of a Data tag set its
 * name, layout and URL path. Each TextIcon element adds a TTextIcon, and its XmlType, Dataurl and
 * IconInfo children fill it. getMenuModule closes the stream and returns the result.
 */
package com.lordetra.famous.yingyu.typebookview;

import android.content.Context;

import com.lordetra.famous.yingyu.data.TMenuModule;
import com.lordetra.famous.yingyu.data.TTextIcon;
import com.lordetra.yiliangdian.common.XmlParserXXXX;
import com.lordetra.yiliangdian.engine.EngineInputStream;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParserCourseXml extends XmlParserXXXX {

    private TMenuModule mMenuModule;
    /**
     * The TextIcon currently open, or null outside one, so child tags outside a TextIcon are
     * ignored.
     */
    private TTextIcon mTextIcon;
    private EngineInputStream mInputStream;

    public XmlParserCourseXml(Context context, String urlPath) {
        super(context, urlPath);
        mInputStream = new EngineInputStream(context, urlPath, null);
        // Parsing runs inside the constructor, so the module is complete once the object exists.
        parserXXXX(mInputStream, "UTF-8");
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser pullParser) {
        mMenuModule = new TMenuModule();
        mMenuModule.setMenuType("Bookview");
    }

    @Override
    public void eventTypeStartTag(XmlPullParser pullParser) throws IOException, XmlPullParserException {
        String nodeName = pullParser.getName();
        // Tag and attribute names are compared ignoring case; unknown attributes are skipped.
        if("Data".equalsIgnoreCase(nodeName)) {
            int ac = pullParser.getAttributeCount();
            for (int i = 0; i < ac; ++i) { // 获得成员属性
                String attrName = pullParser.getAttributeName(i);
                String attrValue = pullParser.getAttributeValue(i);
                if ("Name".equalsIgnoreCase(attrName)) {
                    mMenuModule.setName(attrValue);
                } else if ("Layout".equalsIgnoreCase(attrName)) {
                    mMenuModule.setLayout(attrValue);
                } else if ("Urlpath".equalsIgnoreCase(attrName)) {
                    mMenuModule.setUrlPath(attrValue);
                }
            }
        }else if("TextIcon".equalsIgnoreCase(nodeName)){
            mTextIcon = new TTextIcon();
            // The icon joins the module as soon as its tag opens and is filled in as its children
            // arrive.
            mMenuModule.addTTextIcon(mTextIcon);
        }else if(null != mTextIcon ) {

            if ("XmlType".equalsIgnoreCase(nodeName)) {
                // nextText returns the element's text and moves the parser to its end tag.
                mTextIcon.setXmlType(pullParser.nextText());
            } else if ("Dataurl".equalsIgnoreCase(nodeName)) {
                mTextIcon.setDataUrl(pullParser.nextText());
            } else if ("IconInfo".equalsIgnoreCase(nodeName)) {
                mTextIcon.setIconInfo(pullParser.nextText());
            }
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser pullParser) {
        String nodeName = pullParser.getName();
        if("TextIcon".equalsIgnoreCase(nodeName)){
            // Clearing the current icon makes later XmlType, Dataurl or IconInfo tags outside a
            // TextIcon no-ops.
            mTextIcon = null;
        }
    }

    /**
     * Errors from closing are printed and swallowed, and once a close succeeds, later calls skip
     * it and return the same module.
     */
    public TMenuModule getMenuModule(){

        try{
            if(null!= mInputStream)
                mInputStream.close();

            mInputStream = null;
        }catch (Exception e){e.printStackTrace();}

        return  mMenuModule;
    }
}
