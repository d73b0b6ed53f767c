/*
 * Static holder of state shared by the language screens: a base URL path, a name, an index and an
 * object list. The values are process-wide, so every caller sees whatever was set last. The list
 * starts null, so clearArrayList must run before addArrayList.
 */
package com.lordetra.yiliangdian.word;

import java.util.ArrayList;

/***
 * 语文存储的一些数据
 */

public class WordComm {
    private static String mUrlPath;
    private static String mName;
    private static int mIndex;
    private static ArrayList<Object> mArrayList;

    public static void setUrlPath(String mUrlPath) {
        WordComm.mUrlPath = mUrlPath;
    }

    public static void setName(String mName) {
        WordComm.mName = mName;
    }

    public static void setIndex(int mIndex) {
        WordComm.mIndex = mIndex;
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

    public static void clearArrayList(){
        if(mArrayList!=null)
            mArrayList.clear();
        // The old list is emptied before it is replaced, so any reference taken earlier from
        // getArrayList also ends up empty.
        mArrayList=new ArrayList<Object>();
    }

    public static void addArrayList(Object o){
        mArrayList.add(o);
    }

    public static ArrayList<Object> getArrayList() {
        return mArrayList;
    }
}
