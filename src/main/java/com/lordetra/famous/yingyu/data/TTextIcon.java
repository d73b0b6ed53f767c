/*
 * A tagged group carrying XML type, data URL, icon info and tag info, plus an untyped object list;
 * TMenuModule matches entries to groups by tag info and appends TMenuColl objects here.
 */
package com.lordetra.famous.yingyu.data;

import java.util.ArrayList;

public class TTextIcon {
    private String mXmlType;
    private String mDataUrl;
    private String mIconInfo;
    private String mTagInfo;

    /**
     * Created on the first addObject; getObjectList returns null before that and the live list
     * after.
     */
    private ArrayList<Object> mObjectList;

    public TTextIcon() {}

    public void setXmlType(String xmlType) { mXmlType = xmlType; }
    public void setDataUrl(String dataUrl) {
        mDataUrl = dataUrl;
    }
    public void setIconInfo(String iconInfo) {
        mIconInfo = iconInfo;
    }
    public void setTagInfo(String tagInfo) {
        mTagInfo = tagInfo;
    }

    public void addObject(Object object){
        if(mObjectList == null){
            mObjectList = new ArrayList<>();
        }
        mObjectList.add(object);
    }

    public String getXmlType() { return mXmlType; }
    public String getDataUrl() { return mDataUrl; }
    public String getIconInfo() { return mIconInfo; }
    public String getTagInfo() { return mTagInfo; }
    public ArrayList<Object> getObjectList() { return mObjectList; }
}
