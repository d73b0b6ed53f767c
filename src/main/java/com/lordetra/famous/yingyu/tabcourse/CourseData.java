/*
 * Holds one parsed course document: a name, version and URL path, plus an ordered list of
 * TitleModule entries appended one at a time.
 */
package com.lordetra.famous.yingyu.tabcourse;

import com.lordetra.yiliangdian.firstpage.TitleModule;

import java.util.ArrayList;

public class CourseData {
    private String mName;
    private String mVersion;
    private String mUrlPath;
    private ArrayList<TitleModule> mDataModule;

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
     * Despite its name, this method appends rather than replaces; the list is created on the first
     * call.
     */
    public void setDataModule(TitleModule module) {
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
    /**
     * Returns null until a module has been added, otherwise the live list itself.
     */
    public ArrayList<TitleModule> getDataModule() {
        return mDataModule;
    }
}
