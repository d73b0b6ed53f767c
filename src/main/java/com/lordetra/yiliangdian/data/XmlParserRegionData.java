/*
 * Parses a region XML into one RegionData: the Data tag supplies its name and version, each
 * Province tag opens a new ProvinceInfo, and each City tag's text goes into the most recently
 * opened province. mProvinceInfo is the state linking City tags to their province, so a City tag
 * must follow a Province that has a Name attribute. Parsing runs in the constructor, reading the
 * stream as UTF-8.
 */
package com.lordetra.yiliangdian.data;

import android.content.Context;

import com.lordetra.yiliangdian.common.XmlParserXXXX;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 项目名称:yiliangdian
 * 解析APP所需省市区数据
 */
public class XmlParserRegionData extends XmlParserXXXX {
    private final String TAG_PROVINCE = "Province";
    private final String TAG_CITY = "City";

    private RegionData mRegionData;
    private RegionData.ProvinceInfo mProvinceInfo;

    public XmlParserRegionData(Context context, InputStream is) {
        super(context, is);

        parserXXXX(is, "UTF-8");
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser parser) {
        // Built fresh at the start of the document, so getRegionData returns null until a document
        // start has been handled.
        mRegionData = new RegionData();
        mProvinceInfo = null;
    }

    @Override
    public void eventTypeStartTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        String name = parser.getName();
        String attrName, attrValue;
        int count;

        // Tag names here are matched case-sensitively; only the Name attribute of Province ignores
        // case.
        if ("Data".equals(name)) {
            // 解析Data标签相关属性内容
            count = parser.getAttributeCount();
            for (int j = 0; j < count; j++) {
                attrName = parser.getAttributeName(j);
                attrValue = parser.getAttributeValue(j);
                if ("Name".equals(attrName)) {
                    mRegionData.setName(attrValue);
                } else if ("Version".equals(attrName)) {
                    mRegionData.setVersion(attrValue);
                }
            }
        } else if (TAG_PROVINCE.equals(name)) {
            count = parser.getAttributeCount();
            for (int j = 0; j < count; j++) {
                attrName = parser.getAttributeName(j);
                attrValue = parser.getAttributeValue(j);

                if ("Name".equalsIgnoreCase(attrName)) {
                    //创建省结构体
                    mProvinceInfo = mRegionData.createProvinceInfo(attrValue);
                    mRegionData.addProvince(mProvinceInfo);
                    // Stops at the first Name attribute. A Province without one opens nothing, so
                    // its City tags are added to the previous province.
                    break;
                }
            }
        } else if (TAG_CITY.equals(name)) {
            //为省结构体添加该省下所有市/区
            mProvinceInfo.addCityToProvince(parser.nextText());
        }
    }

    /**
     * End tags need no handling: nextText reads each City whole, and a province stays current
     * until the next Province tag.
     */
    @Override
    public void eventTypeEndTag(XmlPullParser parser) {

    }

    public RegionData getRegionData() {
        return mRegionData;
    }
}
