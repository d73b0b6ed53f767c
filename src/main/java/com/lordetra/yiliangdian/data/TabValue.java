/*
 * Holds one tab entry: an int type, a normal-state string and an untyped payload that callers must
 * cast when they read it back.
 */
package com.lordetra.yiliangdian.data;

/**
 * 描述:标签项数据结构
 */
public class TabValue {
    private Object mTabObject;
    private String mTabNormal;
    private int mTabType;

    public TabValue() {
    }

    /**
     * Reads 0 until set.
     */
    public void setTabType(int type) {
        this.mTabType = type;
    }

    public void setTabNormal(String normal) {
        this.mTabNormal = normal;
    }

    public void setTabObject(Object obj) {
        this.mTabObject = obj;
    }

    public int getTabType() {
        return this.mTabType;
    }

    public String getTabNormal() {
        return this.mTabNormal;
    }

    public Object getTabObject() {
        return this.mTabObject;
    }

}
