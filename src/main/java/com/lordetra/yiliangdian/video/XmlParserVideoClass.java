/*
 * Parses a UTF-8 XML stream into a VideoClass, with parsing started inside the constructor through
 * parserXXXX. The start-tag callback builds the result: a Data tag creates the VideoClass and
 * fills its course fields, and each Record tag becomes a RecordItem appended to it. getVideoClass
 * hands back that object, or null when no Data tag was seen.
 */
package com.lordetra.yiliangdian.video;

import android.content.Context;

import com.lordetra.yiliangdian.common.RecordItem;
import com.lordetra.yiliangdian.common.XmlParserXXXX;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XmlParserVideoClass extends XmlParserXXXX{
    private final String TAG = XmlParserVideoClass.class.getSimpleName();
    private VideoClass mVideoClass = null;

    public XmlParserVideoClass(Context context, InputStream inputStream){
        super(context, inputStream);

        //解析文件
        parserXXXX(inputStream,"UTF-8");
    }

    @Override
    public void eventTypeEndTag(XmlPullParser parser){
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser parser) {
    }

    @Override
    public void eventTypeStartTag(XmlPullParser parser){
        String tagName = parser.getName();
        // Tag names are matched ignoring case, so "data" and "DATA" also start a course.
        if("Data".equalsIgnoreCase(tagName)) {
            //课程数据总的标签
            mVideoClass = new VideoClass();
            parserXXXXClass(mVideoClass,parser);
        }else if("Record".equalsIgnoreCase(tagName)){
            //每章
            RecordItem recordItem = parserRecordItem(parser);
            // Relies on a Data tag having come earlier, because mVideoClass is only created in the
            // Data branch.
            mVideoClass.addRecordItems(recordItem);
        }
    }

    //获取数据
    public VideoClass getVideoClass(){
        return mVideoClass;
    }
}
