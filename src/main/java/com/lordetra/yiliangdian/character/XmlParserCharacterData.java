/*
 * Fills a CharacterData from a UTF-8 XML stream inside the constructor. The object filled is the
 * one the caller passed in, or, when that is null, one created at the first Data tag. The Data tag
 * fills the common fields. Each Catalog tag is read as a CommAttr and passed to addCommAttr, which
 * builds the URLs for the known types.
 */
package com.lordetra.yiliangdian.character;

import android.content.Context;

import com.lordetra.yiliangdian.common.CommAttr;
import com.lordetra.yiliangdian.common.XmlParserXXXX;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XmlParserCharacterData extends XmlParserXXXX {

    private final String TAG = XmlParserCharacterData.class.getSimpleName();

    private CharacterData mCharacterData;

    public XmlParserCharacterData(Context context, CharacterData characterData, InputStream inputStream) {
        super(context, inputStream);

        // The field must be set before parsing starts, so that the Data tags fill the caller's
        // object instead of a new one.
        mCharacterData = characterData;
        parserXXXX(inputStream, "UTF-8");
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser xmlPullParser) {
    }

    @Override
    public void eventTypeStartTag(XmlPullParser xmlPullParser) {
        String tagName = xmlPullParser.getName();
        if ("Data".equalsIgnoreCase(tagName)) {
            // Once the object exists it is kept, so a later Data tag refills the same object
            // rather than replacing it.
            if (mCharacterData == null) {
                mCharacterData = new CharacterData();
            }
            parserXXXXData(mCharacterData, xmlPullParser);
        } else if ("Catalog".equalsIgnoreCase(tagName)) {
            CommAttr commAttr = parserXXXXAttr(xmlPullParser);
            // Catalog tags must come after a Data tag when no object was passed in, since until
            // then there is nothing to add to.
            mCharacterData.addCommAttr(commAttr);
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser xmlPullParser) {

    }

    public CharacterData getCharacterData() {
        return mCharacterData;
    }
}
