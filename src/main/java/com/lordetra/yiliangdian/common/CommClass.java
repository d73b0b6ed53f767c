/*
 * Holds one catalog node: descriptive strings (name, edition, type, version, synopsis, image,
 * index number, URL path, total and display text) plus a list of RecordItem children. Setters
 * store values as given. addRecordItems appends to the list, and getRecordItems returns that same
 * list, so changes made through it affect this object. mType is a string while the TYPE_ constants
 * are ints, and nothing in the class compares them.
 */
package com.lordetra.yiliangdian.common;

import java.util.ArrayList;

public class CommClass {
    private String mName;
    private String mEdition;
    private String mType;
    private String mVersion;
    private String mSynopsis;
    
    private String mImg;
    private String mIndexNum;
    private String mUrlPath;
    private String mTotal;
    private String mTextShow;

    /**
     * Created along with the object, so getRecordItems never returns null. Null and duplicate
     * items are appended as they come.
     */
    private ArrayList<RecordItem> mRecordItems = new ArrayList<RecordItem>();

    /**
     * Int codes for kinds of entries; this class never reads them.
     */
    public static final int TYPE_CATALOG = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_CHARACTER = 3;
    public static final int TYPE_WORD = 4;


    public void setName(String name) {
        mName = name;
    }
    
    public void setIndexNum(String indexNum) {
        mIndexNum = indexNum;
    }
    
    public void setUrlPath(String urlPath) {
        mUrlPath = urlPath;
    }
    
    public void addRecordItems(RecordItem string) {
        mRecordItems.add(string);
    }
    
    public void setEdition(String edition) {
        mEdition = edition;
    }
    
    public void setImg(String img) {
        mImg = img;
    }
    
    public void setType(String type) {
        mType = type;
    }

    public void setSynopsis(String synopsis) {
        mSynopsis = synopsis;
    }
    
    public void setTotal(String total) {
        mTotal = total;
    }

    public void setVersion(String version) {
        mVersion = version;
    }
    
    public void setTextShow(String textShow) {
        mTextShow = textShow;
    }
    
    public String getEdition() {
        return mEdition;
    }
    
    public String getName() {
        return mName;
    }
    
    public String getType() {
        return mType;
    }
    
    public String getSynopsis() {
        return mSynopsis;
    }
    
    public String getImg() {
        return mImg;
    }

    public String getIndexNum() {
        return mIndexNum;
    }

    public String getUrlPath() {
        return mUrlPath;
    }

    public String getTotal() {
        return mTotal;
    }
    
    public ArrayList<RecordItem> getRecordItems() {
        return mRecordItems;
    }

    public String getVersion() {
        return mVersion;
    }
    
    public String getTextShow() {
        return mTextShow;
    }
}
