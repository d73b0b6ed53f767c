/*
 * Holds one grade name, and toString returns that name so a picker shows it directly (null if it
 * was never set).
 */
package com.lordetra.yiliangdian.data;

/**
 * 年级选择项（Grade.json: [{"name":"一年级"},...]）
 */
public class GradeBean {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * 选择器显示的文字
     */
    @Override
    public String toString() {
        return name;
    }
}
