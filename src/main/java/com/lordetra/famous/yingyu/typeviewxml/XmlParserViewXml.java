/*
 * Parses an input stream into a TeachingClass entirely through XmlParserTeachingClass, adding no
 * behaviour; TypeViewXml builds it on an EngineInputStream and reads getTeachingClass.
 */
package com.lordetra.famous.yingyu.typeviewxml;

import android.content.Context;

import com.lordetra.yiliangdian.teaching.XmlParserTeachingClass;

import java.io.InputStream;

public class XmlParserViewXml extends XmlParserTeachingClass {

    public XmlParserViewXml(Context context, InputStream is) {
        super(context, is);
    }

}
