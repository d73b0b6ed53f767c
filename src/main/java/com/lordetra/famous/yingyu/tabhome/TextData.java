/*
 * Holds one text entry's title type, icon info and data fields, filled through setters.
 * TextModule.addTextData uses the title type to choose the TextColl group for the entry.
 */
package com.lordetra.famous.yingyu.tabhome;

public class TextData {

    private String mIconInfo;
    private String mTitleType;

    private String mDataUrl;
    private String mDataType;
    private String mXmlType;

    public TextData() {
    }

    /**
     * Compared case-insensitively in TextModule.addTextData. A null value there throws
     * NullPointerException once that module has at least one group.
     */
    public void setTitleType(String titleType) {
        mTitleType = titleType;
    }

    public void setXmlType(String xmlType) {
        mXmlType = xmlType;
    }

    public void setDataType(String dataType) {
        mDataType = dataType;
    }

    public void setDataUrl(String dataUrl) {
        mDataUrl = dataUrl;
    }

    public void setIconInfo(String iconInfo) {
        mIconInfo = iconInfo;
    }

    public String getTitleType() {
        return mTitleType;
    }

    public String getXmlType() {
        return mXmlType;
    }

    public String getDataType() {
        return mDataType;
    }

    public String getDataUrl() {
        return mDataUrl;
    }

    public String getIconInfo() {
        return mIconInfo;
    }

    @Override
    public String toString() {

        // mDataType is left out of this text.
        return "type : " + mTitleType + ", xml : " + mXmlType + ", url : " + mDataUrl + ", icon : " + mIconInfo;

    }

}
