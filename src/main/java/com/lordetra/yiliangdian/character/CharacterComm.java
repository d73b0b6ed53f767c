/*
 * Holds app-wide static state (an index, a name, a URL path and an object list) behind static
 * accessors, with no synchronization. The list starts out null, so clearArrayList must be called
 * before addArrayList.
 */
package com.lordetra.yiliangdian.character;

import java.util.ArrayList;

public class CharacterComm {
    private static int mIndex;
    private static String mName;
    private static String mUrlPath;
    private static ArrayList<Object> mArrayList;

    public static void setIndex(int index) {
        mIndex = index;
    }

    public static void setName(String name) {
        mName = name;
    }

    public static void setUrlPath(String urlPath) {
        mUrlPath = urlPath;
    }

    public static void clearArrayList() {
        if (mArrayList != null) {
            mArrayList.clear();
        }

        // The old list is emptied before being replaced, so any caller still holding the old
        // reference sees it empty.
        mArrayList = new ArrayList<>();
    }

    public static void addArrayList(Object data) {
        mArrayList.add(data);
    }

    public static int getIndex() {
        return mIndex;
    }

    public static String getName() {
        return mName;
    }

    public static String getUrlPath() {
        return mUrlPath;
    }

    public static ArrayList<Object> getArrayList() {
        return mArrayList;
    }
}
