/*
 * Holds one menu entry, a name, layout and tag with a growing list of IconData;
 * TMenuModule.addTMenuColl reads the tag to pick the group the entry joins.
 */
package com.lordetra.famous.yingyu.data;

import com.lordetra.famous.yingyu.tabhome.IconData;

import java.util.ArrayList;

public class TMenuColl{
    private String          mName;
    private String          mLayout;
    private String          mTag;

    /**
     * Null until the first addIconData; getIconList hands out this live list, or null for an entry
     * with no icons.
     */
    private ArrayList<IconData> mIconList;

    public TMenuColl() {}

    public void setName(String name) { mName = name; }
    public void setLayout(String layout) { mLayout = layout; }
    public void setTag(String tag) { mTag = tag; }

    public void addIconData(IconData iconData){
        if(mIconList == null){
            mIconList = new ArrayList<>();
        }
        mIconList.add(iconData);
    }

    public String getName() { return mName; }
    public String getLayout() { return mLayout; }
    public String getTag() { return mTag; }
    public ArrayList<IconData> getIconList() { return mIconList; }
}
