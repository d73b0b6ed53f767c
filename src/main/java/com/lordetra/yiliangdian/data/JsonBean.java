/*
 * Read-only two-level model: a province name, its cities, and each city's list of area strings.
 * There are no setters, and the getters return the stored lists as they are, which may be null.
 */
package com.lordetra.yiliangdian.data;

import java.util.List;

/**
 * 省市区选择项（province.json: [{"name":"省","city":[{"name":"市","area":["区",...]}]}]）
 */
public class JsonBean {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    /**
     * Returns the field named city, which is the key these objects carry.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * 选择器显示的文字
     */
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Static nested class, so it can be created without an outer JsonBean.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
