package com.lordetra.yiliangdian.firstpage;

import com.lordetra.yiliangdian.data.IconInfo;

import java.util.ArrayList;

/**
 * Holds the icons of a MenuModeule section in parse order; getIconList() returns null if none were
 * added.
 */
public class TypeIcon {
    private ArrayList<IconInfo> mIconList;

    public void addIconInfo(IconInfo iconInfo){
        if(mIconList == null){
            mIconList = new ArrayList<IconInfo>();
        }
        mIconList.add(iconInfo);
    }
    public ArrayList<IconInfo> getIconList(){
        return mIconList;
    }

}
