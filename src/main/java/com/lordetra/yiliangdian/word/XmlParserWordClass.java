/*
 * Builds a WordClass from an XML stream by reacting to start tags only. A Data tag creates a new
 * WordClass and fills it from that tag, and each Catalog tag adds a name/value entry to it.
 * Parsing runs inside the constructor, so getWordClass is ready once construction returns.
 */
package com.lordetra.yiliangdian.word;

import android.content.Context;

import com.lordetra.yiliangdian.common.NameAndValue;
import com.lordetra.yiliangdian.common.XmlParserXXXX;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/***
 * 数据信息解析
 */

public class XmlParserWordClass extends XmlParserXXXX {
    private final String TAG=XmlParserWordClass.class.getSimpleName();
    private WordClass mWordClass;

    public XmlParserWordClass(Context context,InputStream is){
        super(context,is);
        // Parsing starts here rather than in the superclass constructor, after this class's fields
        // are initialised.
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
            mWordClass=new WordClass();
            // A second Data tag replaces the earlier object, discarding the catalogs already added
            // to it.
            parserXXXXClass(mWordClass,parser);
        }else if("Catalog".equalsIgnoreCase(strName)){
            NameAndValue nv=parserNameAndValue(parser);
            // A Catalog tag before any Data tag finds mWordClass null and throws
            // NullPointerException.
            mWordClass.addCatalog(nv);
        }
    }

    public WordClass getWordClass() {
        return mWordClass;
    }
}
