/*
 * Holds one parsed home-page document: a name, version and URL path, plus an ordered list of
 * modules of any type, appended one by one.
 */
package com.lordetra.famous.yingyu.tabhome;

import java.util.ArrayList;

public class HomeData {
    private String mName;
    private String mVersion;
    private String mUrlPath;
    private ArrayList<Object> mDataModule;

    public void setVersion(String version) {
        mVersion = version;
    }
    public void setName(String name) {
        mName = name;
    }
    public void setUrlPath(String urlPath) {
        mUrlPath = urlPath;
    }
    /**
     * The list is created on the first add, so getDataModule returns null when no module was ever
     * added; items are kept as Object and callers must check their type.
     */
    public void addModule(Object module) {
        if (mDataModule == null) {
            mDataModule = new ArrayList<>();
        }
        mDataModule.add(module);
    }

    public String getVersion() {
        return mVersion;
    }
    public String getName() {
        return mName;
    }
    public String getUrlPath() {
        return mUrlPath;
    }
    public ArrayList<Object> getDataModule() {
        return mDataModule;
    }
}
