/*
 * Builds an AudioClass by pull-parsing a UTF-8 stream inside the constructor. A Data tag starts a
 * fresh AudioClass and fills its common fields. Each later Catalog tag is read as a RecordItem and
 * appended to it. getAudioClass returns the result, or null when no Data tag was seen.
 */
package com.lordetra.yiliangdian.audio;

import android.content.Context;

import com.lordetra.yiliangdian.common.RecordItem;
import com.lordetra.yiliangdian.common.XmlParserXXXX;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XmlParserAudioClass extends XmlParserXXXX {

    private final String TAG = XmlParserAudioClass.class.getSimpleName();

    private AudioClass mAudioClass;

    public XmlParserAudioClass(Context context, InputStream inputStream) {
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
            // A second Data tag replaces the earlier object, and the record items collected so far
            // go with it.
            mAudioClass = new AudioClass();
            parserXXXXClass(mAudioClass, xmlPullParser);
        } else if ("Catalog".equalsIgnoreCase(tagName)) {
            RecordItem item = parserRecordItem(xmlPullParser);
            // Catalog tags must come after a Data tag, because this appends to the object that the
            // Data tag created.
            mAudioClass.addRecordItems(item);
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser xmlPullParser) {

    }

    public AudioClass getAudioClass() {
        return mAudioClass;
    }
}
