/*
 * Holds a parsed region tree: a name, a version and an ordered list of provinces, each with an
 * ordered list of city names. A parser gets each ProvinceInfo from createProvinceInfo, passes it
 * to addProvince, then adds that province's cities to it.
 */
package com.lordetra.yiliangdian.data;

import android.util.Log;

import java.util.ArrayList;

/**
 * 项目名称:yiliangdian
 * APP所需省市区数据对象
 */
public class RegionData {
    private String mVersion;
    private String mName;
    private ArrayList<ProvinceInfo> mProvinces;

    public RegionData() {
        mProvinces = new ArrayList<ProvinceInfo>();
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public void setName(String name) {
        mName = name;
    }

     /**
      * The province must not be null, because its name is read for the error-level log before it
      * is stored.
      */
     public void addProvince(ProvinceInfo province) {
        Log.e("RegionData", "addProvince : " + province.getName());
        mProvinces.add(province);
    }

     public String getVersion() {
        return mVersion;
    }

     public String getName() {
        return mName;
    }

     /**
      * Returns the live list, so any change a caller makes alters this object.
      */
     public ArrayList<ProvinceInfo> getProvinces() {
        return mProvinces;
    }

     /**
      * ProvinceInfo is an inner class and needs an enclosing RegionData, which this factory
      * supplies.
      */
     public ProvinceInfo createProvinceInfo(String name) {
        return new ProvinceInfo(name);
    }

    public class ProvinceInfo {
        private String mName;
        private ArrayList<String> mCitys;

        public ProvinceInfo(String name) {
            mName = name;
            Log.e("RegionData", "province : " + name);
            mCitys = new ArrayList<String>();
        }

        public void addCityToProvince(String city) {
            Log.e("RegionData", "city : " + city);
            mCitys.add(city);
        }

        public String getName() {
            return mName;
        }

        public ArrayList<String> getCitys() {
            return mCitys;
        }
    }
}
