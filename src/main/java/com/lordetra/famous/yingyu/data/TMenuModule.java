/*
 * Models a menu module's settings plus a list of TTextIcon groups. Groups come from setIconList or
 * addTTextIcon, and addTMenuColl files each TMenuColl into the group whose tag info matches the
 * entry's tag, or into the first group when the tag is empty.
 */
package com.lordetra.famous.yingyu.data;

import android.text.TextUtils;

import java.util.ArrayList;

public class TMenuModule {

    private String      mSubject;
    private String      mName;
    private String      mMenuType;
    private String      mLayout;
    private String      mUrlPath;
    private boolean     mEncrypt;

    /**
     * Null until set or first added to; getIconList returns this live list.
     */
    private ArrayList<TTextIcon> mIconList;

    public TMenuModule() {}

    public void setSubject(String subject) { mSubject = subject; }

    public void setUrlPath(String urlPath) { mUrlPath = urlPath; }

    public void setMenuType(String menuType) { mMenuType = menuType; }

    public void setName(String name) { mName = name; }

    public void setLayout(String layout) { mLayout = layout; }

    public void setEncrypt(boolean encrypt) { mEncrypt = encrypt; }

    public void setIconList(ArrayList<TTextIcon> iconList){
        mIconList = iconList;
    }

    public void addTTextIcon(TTextIcon textIcon){
        if(mIconList == null){
            mIconList = new ArrayList<>();
        }
        mIconList.add(textIcon);
    }

    public void addTMenuColl(TMenuColl menuColl){
        // An empty or null tag, or no list yet, sends the entry to index 0; a list supplied
        // through setIconList must then be non-empty, or get(0) throws.
        if(mIconList == null || TextUtils.isEmpty(menuColl.getTag())){
            if(mIconList == null){
                // With no groups yet, a placeholder tagged NONE becomes index 0, so even a tagged
                // first entry lands there.
                mIconList = new ArrayList<>();

                TTextIcon  textIcon = new TTextIcon();
                textIcon.setTagInfo("NONE");
                textIcon.setIconInfo("NONE");
                textIcon.setXmlType("");
                mIconList.add(textIcon);
            }

            mIconList.get(0).addObject(menuColl);
        } else {
            for (TTextIcon textIcon: mIconList){

                // Case-insensitive; only the first matching group receives the entry, and a tag
                // matching no group, such as b against groups A and C, leaves the entry stored
                // nowhere.
                if(menuColl.getTag().equalsIgnoreCase(textIcon.getTagInfo())){
                    textIcon.addObject(menuColl);
                    break;
                }
            }
        }
    }

    public String getSubject() { return mSubject; }
    public String getName() { return mName; }
    public String getMenuType() { return mMenuType; }
    public String getLayout() { return mLayout; }
    public String getUrlPath() { return mUrlPath; }
    public ArrayList<TTextIcon> getIconList() { return mIconList; }
    public boolean getEncrypt() { return mEncrypt; }
}
