/*
 * Builds a TeachingData from an XML stream, running parserXXXX as UTF-8 inside the constructor. A
 * Data element creates the TeachingData and reads its attributes through parserXXXXData. Each
 * later Dir element is read into a CommAttr and appended. getIndexClass returns this TeachingData,
 * or null if no Data element appeared.
 */
package com.lordetra.yiliangdian.teaching;

import com.lordetra.yiliangdian.common.CommAttr;
import com.lordetra.yiliangdian.common.XmlParserXXXX;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XmlParserTeachingData extends XmlParserXXXX {

    private final String TAG = XmlParserTeachingData.class.getSimpleName();

    private TeachingData mTeachingData;

    public XmlParserTeachingData(InputStream inputStream){
        // No Context is available here, so null goes to the base constructor.
        super(null, inputStream);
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
            mTeachingData = new TeachingData();
            parserXXXXData(mTeachingData, parser);
        } else if("Dir".equalsIgnoreCase(strName)){
            CommAttr commAttr = parserXXXXAttr(parser);
            mTeachingData.addCommAttr(commAttr);
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser parser) {

    }

    public TeachingData getIndexClass(){
        return mTeachingData;
    }

}
