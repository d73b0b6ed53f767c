/*
 * Holds a user module's content and view-info strings, filled through setters, plus a public
 * constant holding the "MyBook" type string.
 */
package com.lordetra.famous.yingyu.tabhome;

public class UserModule {

    public static final String USER_TYPE_MYBOOK = "MyBook";

    private String mContent;
    private String mViewInfo;

    public UserModule() {
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setViewInfo(String viewInfo) {
        mViewInfo = viewInfo;
    }

    public String getContent() {
        return mContent;
    }

    public String getViewInfo() {
        return mViewInfo;
    }

}
