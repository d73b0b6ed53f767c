/*
 * Holds a menu's URL path, four integer layout values and its list of IconData. The list is
 * created when the first icon is added, so getIconData returns null until addIconData or
 * setIconData is called.
 */
package com.lordetra.famous.yingyu.tabhome;

import java.util.ArrayList;

public class MenuModule {

    private String mUrlPath;

    private ArrayList<IconData> mIconData;

    private int mArow;
    private int mSizew;
    private int mSizeh;
    private int mLineh;

    public MenuModule() {
    }

    public void setUrlPath(String urlPath) {
        mUrlPath = urlPath;
    }

    public void setmArow(int arow) {
        mArow = arow;
    }

    public void setSizew(int sizew) {
        mSizew = sizew;
    }

    public void setSizeh(int sizeh) {
        mSizeh = sizeh;
    }

    public void setLineh(int lineh) {
        mLineh = lineh;
    }

    /**
     * Creates the list on first use; duplicates are kept, and icons stay in insertion order.
     */
    public void addIconData(IconData data) {

        if (null == mIconData) {
            mIconData = new ArrayList<>();
        }

        mIconData.add(data);

    }

    /**
     * Stores the caller's list itself, so the caller's later changes show here, and a later
     * addIconData appends to that same list.
     */
    public void setIconData(ArrayList<IconData> data) {

        mIconData = data;

    }

    public String getUrlPath() {
        return mUrlPath;
    }

    public ArrayList<IconData> getIconData() {
        return mIconData;
    }

    public int getArow() {
        return mArow;
    }

    public int getSizew() {
        return mSizew;
    }

    public int getSizeh() {
        return mSizeh;
    }

    public int getLineh() {
        return mLineh;
    }

}
