/*
 * Builds a TeachingClass from an XML stream; the constructor runs parserXXXX on it as UTF-8 before
 * returning. The start-tag handler matches three element names, ignoring case. A Data element
 * creates the TeachingClass and reads its attributes through parserXXXXClass. Each Record or
 * Catalog element is then read into a RecordItem and added as a tutorial or catalog entry.
 * getTeachingClass returns the result, or null if no Data element appeared.
 */
package com.lordetra.yiliangdian.teaching;

import android.content.Context;

import com.lordetra.yiliangdian.common.RecordItem;
import com.lordetra.yiliangdian.common.XmlParserXXXX;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XmlParserTeachingClass extends XmlParserXXXX {

    private final String TAG = XmlParserTeachingClass.class.getSimpleName();

    private TeachingClass mTeachingClass;

    public XmlParserTeachingClass(Context context, InputStream inputStream){
        super(context, inputStream);
        parserXXXX(inputStream, "UTF-8");
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser parser) {

    }

    @Override
    public void eventTypeStartTag(XmlPullParser parser) {
        String strName = parser.getName();

        /** 首次解析，需要获取相关属性 **/
        if("Data".equalsIgnoreCase(strName)){
            mTeachingClass = new TeachingClass();
            parserXXXXClass(mTeachingClass, parser);
        } else if("Record".equalsIgnoreCase(strName)){
            RecordItem recordItem = parserRecordItem(parser);
            mTeachingClass.addTeachingRecordItem(recordItem);
        } else if("Catalog".equalsIgnoreCase(strName)){
            RecordItem recordItem = parserRecordItem(parser);
            mTeachingClass.addTeachingCatalogItem(recordItem);
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser parser) {

    }

    public TeachingClass getTeachingClass(){
        return mTeachingClass;
    }

}
