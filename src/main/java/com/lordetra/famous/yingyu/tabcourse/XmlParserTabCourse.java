/*
 * Parses a course XML file into a CourseData by reacting to pull-parser events from XmlParserXXXX.
 * The constructor opens the stream and parses at once. Data attributes fill the header, each
 * TitelModeule tag adds a TitleModule, Book tags add a BookModule to the current title, and leaf
 * tags fill that book. getCourseData closes the stream and returns the result, so it is meant to
 * be called after construction.
 */
package com.lordetra.famous.yingyu.tabcourse;

import android.content.Context;

import com.lordetra.yiliangdian.common.XmlParserXXXX;
import com.lordetra.yiliangdian.engine.EngineInputStream;
import com.lordetra.yiliangdian.firstpage.BookModule;
import com.lordetra.yiliangdian.firstpage.TitleModule;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParserTabCourse extends XmlParserXXXX {
    private final String TAG_XMLTYPE = "XmlType";
    /**
     * Tag and attribute names are compared ignoring case, so the file must use this spelling apart
     * from letter case.
     */
    private final String TAG_TITLEMODULE = "TitelModeule";
    private final String TAG_SORT = "Sort";
    private final String TAG_MORE = "More";
    private final String TAG_LAYOUT = "Layout";
    private CourseData mCourseData;
    private EngineInputStream mInputStream;

    private TitleModule mTitleModule;
    private BookModule mBookModule;
    public XmlParserTabCourse(Context context, String fileName) {
        super(context,fileName);
        mInputStream = new EngineInputStream(context, fileName, null);
        // Parsing runs inside the constructor, so every callback below has fired before the
        // constructor returns.
        parserXXXX(mInputStream,"UTF-8");
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser parser) {
        // A fresh CourseData is made for each document; if this event never fires, the tag
        // handlers would dereference a null mCourseData.
        mCourseData = new CourseData();
    }

    @Override
    public void eventTypeStartTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        String tagName = parser.getName();
        // Attributes not listed here are ignored, and a repeated attribute overwrites the earlier
        // value.
        if ("Data".equalsIgnoreCase(tagName)) {
            int eventType = parser.getAttributeCount();
            for (int i = 0; i < eventType; i++) {
                String name = parser.getAttributeName(i);
                String value = parser.getAttributeValue(i);
                if ("Version".equalsIgnoreCase(name)) {
                    mCourseData.setVersion(value);
                }else if ("Name".equalsIgnoreCase(name)) {
                    mCourseData.setName(value);
                }else if ("Urlpath".equalsIgnoreCase(name)) {
                    mCourseData.setUrlPath(value);
                }
            }
        }else if (TAG_TITLEMODULE.equalsIgnoreCase(tagName)) {
            mTitleModule = new TitleModule();
            // The URL path is copied when the title is created, so a Data tag with Urlpath must
            // come before any title, or the title gets null.
            mTitleModule.setUrlPath(mCourseData.getUrlPath());
            int eventType = parser.getAttributeCount();
            for (int i = 0; i < eventType; i++) {
                String name = parser.getAttributeName(i);
                String value = parser.getAttributeValue(i);
                if ("Name".equalsIgnoreCase(name)) {
                    mTitleModule.setName(value);
                }else if (TAG_SORT.equalsIgnoreCase(name)) {
                    mTitleModule.setSort(value);
                }else if (TAG_MORE.equalsIgnoreCase(name)) {
                    mTitleModule.setMore(value);
                }else if (TAG_LAYOUT.equalsIgnoreCase(name)) {
                    mTitleModule.setLayout(value);
                }else if ("Type".equalsIgnoreCase(name)) {
                    mTitleModule.setType(value);
                }
            }
            // The title is added before its books are parsed; books added later still show up
            // because the same object is held.
            mCourseData.setDataModule(mTitleModule);
        }else if ("Book".equalsIgnoreCase(tagName)) {
            // A Book outside a title is ignored and mBookModule keeps its previous value.
            if (mTitleModule != null) {
                mBookModule = new BookModule();
                mTitleModule.addBookModule(mBookModule);
            }
        }else if (mTitleModule != null && mBookModule != null){
            if (TAG_XMLTYPE.equalsIgnoreCase(tagName)) {
                mBookModule.setXmlType(parser.nextText());
            }else if ("BookName".equalsIgnoreCase(tagName)) {
                mBookModule.setBookName(parser.nextText());
            }else if ("Picurl".equalsIgnoreCase(tagName)) {
                mBookModule.setPicUrl(parser.nextText());
            }else if ("Dataurl".equalsIgnoreCase(tagName)) {
                mBookModule.setDataUrl(parser.nextText());
            }
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser parser) {
        String tagName = parser.getName();
        if (TAG_TITLEMODULE.equalsIgnoreCase(tagName)) {
            // Clearing both makes Book and leaf tags after a closed title be ignored until the
            // next title opens.
            mTitleModule = null;
            mBookModule = null;
        }
    }

    /**
     * This is safe to call more than once: later calls skip the close and return the same
     * CourseData, which is null if parsing never started a document.
     */
    public CourseData getCourseData() {
        try {
            if (mInputStream != null) {
                mInputStream.close();
            }
            mInputStream = null;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return mCourseData;
    }
}
