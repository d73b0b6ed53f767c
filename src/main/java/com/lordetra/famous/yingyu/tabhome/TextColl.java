/*
 * Groups the TextData entries that share one title type. TextModule.addTextData creates these
 * groups and fills them.
 */
package com.lordetra.famous.yingyu.tabhome;

import java.util.ArrayList;

public class TextColl {

    private String mTitleType;

    private ArrayList<TextData> mDataList;

    public TextColl() {

    }

    public void setTitleType(String type) {
        mTitleType = type;
    }

    /**
     * The list is created on the first add, so getDataList returns null for a group that was never
     * filled.
     */
    public void addTextData(TextData data) {
        if (null == mDataList) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(data);
    }

    public void setDataList(ArrayList<TextData> textDataList) {
        mDataList = textDataList;
    }

    public String getTitleType() {
        return mTitleType;
    }

    public ArrayList<TextData> getDataList() {
        return mDataList;
    }

    @Override
    public String toString() {

        // The list is printed with ArrayList.toString, which uses each TextData's own toString.
        return "type : " + mTitleType + ", list : " + mDataList;

    }

}
