/*
 * Holds one list entry: seven strings (name, path, size, time, index number, type, value) and two
 * ints (item type and item state), each written by its setter and returned by its getter. Size,
 * time and index number stay strings exactly as given. The ints read 0 until set and the strings
 * read null.
 */
package com.lordetra.yiliangdian.common;

public class RecordItem {
    private String mName;
    private String mPath;
    private String mSize;
    private String mTime;
    private String mIndexNum;
    private String mType;
    private String mValue;
    private int mItemType;
    private int mItemState;

    public void setName(String name){
        mName = name;
    }

    public void setPath(String path){
        mPath = path;
    }

    public void setSize(String size){
        mSize = size;
    }

    public void setTime(String time){
        mTime = time;
    }

    public void setIndexNum(String indexNum){
        mIndexNum = indexNum;
    }

    public void setType(String type){
        mType = type;
    }

    public void setItemType(int itemType){
        mItemType = itemType;
    }

    public void setValue(String value){
        mValue = value;
    }

    public void setItemState(int state){
        mItemState = state;
    }

    public String getName(){
        return mName;
    }

    public String getPath(){
        return mPath;
    }

    public String getSize(){
        return mSize;
    }

    public String getTime(){
        return mTime;
    }

    public String getIndexNum() {
        return mIndexNum;
    }

    public String getType() {
        return mType;
    }

    public int getItemType() {
        return mItemType;
    }

    public String getValue() {
        return mValue;
    }

    public int getItemState() {
        return mItemState;
    }

    @Override
    public String toString() {
        return "name : " + mName +  ", path : " + mPath;
    }
}
