/*
 * Holds search settings: whether a view is shown, its type, and the path and extension used to
 * build a per-book lookup URL.
 */
package com.lordetra.yiliangdian.data;

/**
 * 中文/英文搜索模块对象
 */
public class SearchModule {
    private boolean mViewDisplay;
    private String mViewType;
    private String mSearchExt;
    private String mSearchPath;
    public static final String TYPE_CHINESE = "Chinese";
    public static final String TYPE_ENGLISH = "English";

    public SearchModule() {
    }

    public void setSearchExt(String ext) {
        this.mSearchExt = ext;
    }

    public void setSearchPath(String path) {
        this.mSearchPath = path;
    }

    public void setViewDisplay(boolean display) {
        this.mViewDisplay = display;
    }

    public void setViewType(String type) {
        this.mViewType = type;
    }

    public boolean getViewDisplay() {
        return this.mViewDisplay;
    }

    public String getViewType() {
        return this.mViewType;
    }

    /**
     * Plain concatenation: path "p/", bookName "b" and ext ".x" give "p/b.x". A part that was
     * never set appears as the text "null".
     */
    public String getSearchInfoUrl(String bookName) {
        return this.mSearchPath + bookName + this.mSearchExt;
    }

    public String getSearchPath() {
        return this.mSearchPath;
    }

    /**
     * Only the type and the display flag are printed.
     */
    @Override
    public String toString() {
        return "type : " + mViewType + ", display : " + mViewDisplay;
    }
}
