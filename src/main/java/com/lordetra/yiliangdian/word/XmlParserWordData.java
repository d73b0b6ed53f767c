/*
 * Fills a WordData from an XML stream as start tags arrive. A Data tag fills the supplied object,
 * or a new one when null was passed. Each Catalog tag becomes an attribute added through
 * addCommAttr, so a "duyin" attribute also sets the sound URL. Parsing runs in the constructor.
 */
package com.lordetra.yiliangdian.word;

import android.content.Context;

import com.lordetra.yiliangdian.common.CommAttr;
import com.lordetra.yiliangdian.common.XmlParserXXXX;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/***
 * 数据信息解析
 */

public class XmlParserWordData extends XmlParserXXXX {
    private final String TAG=XmlParserWordData.class.getSimpleName();

    private WordData mWordData;

    public XmlParserWordData(Context context, WordData wordData, InputStream is){
        super(context, is);
        // Assigned before parsing so the tag handlers write into the caller's object.
        mWordData=wordData;
        parserXXXX(is, "UTF-8");
    }

    @Override
    public void eventTypeEndTag(XmlPullParser parser) {
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser parser) {

    }

    @Override
    public void eventTypeStartTag(XmlPullParser parser) {
        String strName=parser.getName();
        if("Data".equalsIgnoreCase(strName)){
            // A new object is created only when none was supplied, so repeated Data tags refill
            // the same object.
            if(mWordData==null)
              mWordData=new WordData();
            parserXXXXData(mWordData, parser);
        }else if("Catalog".equalsIgnoreCase(strName)){
            CommAttr attr=parserXXXXAttr(parser);
            // With null passed in, a Catalog tag before any Data tag throws NullPointerException
            // here.
            mWordData.addCommAttr(attr);
        }
    }

    public WordData getWordData() {
        return mWordData;
    }
}
