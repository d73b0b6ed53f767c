/*
 * Reads a picture-class XML stream into one PictureClass. Parsing runs inside the constructor, so
 * getPictureClass is ready once construction returns. A fresh PictureClass is created at document
 * start. A Data element is handed, with that same object, to the inherited parserXXXXClass, and
 * MoreInfo elements set the subject and page fields.
 */
package com.lordetra.yiliangdian.picture;

import android.content.Context;

import com.lordetra.yiliangdian.common.XmlParserXXXX;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParserPictureClass extends XmlParserXXXX {
    private PictureClass mPictureClass;

    public XmlParserPictureClass(Context context, InputStream inputStream){
        super(context, inputStream);
        parserXXXX(inputStream,"UTF-8");
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser parser) {
        mPictureClass = new PictureClass();
    }

    @Override
    public void eventTypeStartTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if("Data".equalsIgnoreCase(name))
            parserXXXXClass(mPictureClass,parser);
        else if("MoreInfo".equalsIgnoreCase(name)){
            // MoreInfo is read by attribute position, not by attribute name: index 0 must hold the
            // key and index 1 the value. XmlPullParser throws IndexOutOfBoundsException if fewer
            // than two attributes exist.
            String strXmlName = parser.getAttributeValue(0);
            String strXmlValue = parser.getAttributeValue(1);
            // Keys match case-insensitively and unknown keys are ignored. For example, key
            // totalpage with value 12 sets total page 12, while a non-numeric value throws
            // NumberFormatException out of this method.
            if("Subject".equalsIgnoreCase(strXmlName))
                mPictureClass.setSubject(strXmlValue);
            else if("FirstPage".equalsIgnoreCase(strXmlName))
                mPictureClass.setFirstPage(Integer.parseInt(strXmlValue));
            else if("TotalPage".equalsIgnoreCase(strXmlName))
                mPictureClass.setTotalPage(Integer.parseInt(strXmlValue));
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser parser) {
        return;
    }

    public PictureClass getPictureClass(){
        return  mPictureClass;
    }
}
