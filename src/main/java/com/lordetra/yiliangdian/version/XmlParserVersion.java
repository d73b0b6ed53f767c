/*
 * Reads update information from an XML stream into a VersionInfo. The constructor first records
 * the local version string and channel from CommUtils, and only then runs parserXXXX as UTF-8, so
 * both are set before any Version element is compared. A Data element creates the VersionInfo and
 * takes its Urlpath attribute. Each Version element then copies its attributes into that same
 * object, so a later Version element overwrites fields set by an earlier one.
 */
package com.lordetra.yiliangdian.version;

import android.content.Context;

import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.XmlParserXXXX;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParserVersion extends XmlParserXXXX {


    private VersionInfo mVersionInfo;

    private String mCurrVersion;
    private String mCurrChannel;

    public XmlParserVersion(Context context, InputStream inputStream){
        super(context, inputStream);

        mCurrVersion = CommUtils.getLocalVersionNameAndCode(context, false);
        mCurrChannel = CommUtils.getChannelData(context);

        parserXXXX(inputStream, "UTF-8");
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser parser) {

    }

    @Override
    public void eventTypeStartTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        String strName = parser.getName();

        /** 首次解析，需要获取相关属性 **/
        if("Data".equalsIgnoreCase(strName)){
            mVersionInfo = new VersionInfo();

            int count = parser.getAttributeCount();
            for(int i = 0; i < count; ++i){
                String name = parser.getAttributeName(i);
                String value = parser.getAttributeValue(i);

                // Stops at the first Urlpath attribute; other Data attributes are ignored.
                if("Urlpath".equalsIgnoreCase(name)){
                    mVersionInfo.setUrlPath(value);
                    break;
                }
            }

        } else if("Version".equalsIgnoreCase(strName)){

            int count = parser.getAttributeCount();
            for(int i = 0; i < count; ++i){
                String name = parser.getAttributeName(i);
                String value = parser.getAttributeValue(i);

                if("Name".equalsIgnoreCase(name)){
                    // A Name that differs from the local version, ignoring case, ends the loop.
                    // Attributes listed after it are skipped, while those read before it stay set:
                    // for Path, Name=other, Size, Path is kept and Size is dropped.
                    if(!mCurrVersion.equalsIgnoreCase(value)){
                        break;
                    }
                    mVersionInfo.setName(value);
                } else if("Channel".equalsIgnoreCase(name)){
                    // Same early exit as for Name, checked against the local channel.
                    if(!mCurrChannel.equalsIgnoreCase(value)){
                        break;
                    }
                    mVersionInfo.setChannel(value);
                } else if("Path".equalsIgnoreCase(name)){
                    mVersionInfo.setPath(value);
                } else if("Size".equalsIgnoreCase(name)){
                    mVersionInfo.setSize(value);
                } else if("Type".equalsIgnoreCase(name)){
                    mVersionInfo.setType(value);
                } else if("MD5".equalsIgnoreCase(name)){
                    mVersionInfo.setMd5(value);
                } else if("Content".equalsIgnoreCase(name)){
                    // The pattern matches the two characters backslash and n, turning escaped
                    // sequences in the attribute into real line breaks.
                    mVersionInfo.setContent(value.replaceAll("\\\\n", "\n"));
                }
            }
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser parser) {

    }

    public VersionInfo getVersionInfo(){
        return mVersionInfo;
    }

}
