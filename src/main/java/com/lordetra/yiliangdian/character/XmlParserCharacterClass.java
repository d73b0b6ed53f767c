/*
 * Pull-parses a UTF-8 stream into a CharacterClass inside the constructor. A Data tag creates the
 * object and fills its common fields. Each Catalog tag adds a name/value pair, which
 * getCommItemList later splits into character items. getCharacterClass returns the result, or null
 * when no Data tag was seen.
 */
package com.lordetra.yiliangdian.character;

import android.content.Context;

import com.lordetra.yiliangdian.common.NameAndValue;
import com.lordetra.yiliangdian.common.XmlParserXXXX;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XmlParserCharacterClass extends XmlParserXXXX {

    private final String TAG = XmlParserCharacterClass.class.getSimpleName();

    private CharacterClass mCharacterClass;

    public XmlParserCharacterClass(Context context, InputStream inputStream) {
        super(context, inputStream);
        parserXXXX(inputStream, "UTF-8");
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser xmlPullParser) {

    }

    @Override
    public void eventTypeStartTag(XmlPullParser xmlPullParser) {
        String tagName = xmlPullParser.getName();
        if ("Data".equalsIgnoreCase(tagName)) {
            // A second Data tag replaces the earlier object, and the catalogs already added go
            // with it.
            mCharacterClass = new CharacterClass();
            parserXXXXClass(mCharacterClass, xmlPullParser);
        } else if ("Catalog".equalsIgnoreCase(tagName)) {
            NameAndValue av = parserNameAndValue(xmlPullParser);
            // Catalog tags must come after a Data tag, because this adds to the object that the
            // Data tag created.
            mCharacterClass.addCatalog(av);
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser xmlPullParser) {

    }

    public CharacterClass getCharacterClass() {
        return mCharacterClass;
    }
}
