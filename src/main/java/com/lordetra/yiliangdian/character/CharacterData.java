/*
 * Holds the data for one character: several URL strings, an arbitrary object, and a list of
 * HanZiData. Attributes arrive through addCommAttr. The base class gets every attribute, and for
 * the types "duyin", "shuxie" and "bishun" the matching URL field is set to getUrlPath() followed
 * by the attribute's value.
 */
package com.lordetra.yiliangdian.character;

import android.text.TextUtils;

import com.lordetra.yiliangdian.common.CommAttr;
import com.lordetra.yiliangdian.common.CommData;
import com.lordetra.yiliangdian.hanzi.HanZiData;

import java.util.List;

public class CharacterData extends CommData {

    private String mParentUrl;
    private String mCharacterUrl;
    private String mSoundUrl;
    private String mShuXieUrl;
    private Object mCharacterObject;
    private String mBiShunUrl;

    private List<HanZiData> mHanZiList;

    public void setParentUrl(String parentUrl) {
        mParentUrl = parentUrl;
    }

    public void setCharacterUrl(String character) {
        mCharacterUrl = character;
    }

    public void setSoundUrl(String soundUrl) {
        mSoundUrl = soundUrl;
    }

    public void setShuXieUrl(String shuXieUrl) {
        mShuXieUrl = shuXieUrl;
    }

    public void setCharacterObject(Object characterObject) {
        mCharacterObject = characterObject;
    }

    public void setBiShunUrl(String biShunUrl) {
        mBiShunUrl = biShunUrl;
    }

    public void setHanZiList(List<HanZiData> hanZiList) {
        mHanZiList = hanZiList;
    }

    public String getParentUrl() {
        return mParentUrl;
    }

    public String getCharacterUrl() {
        return mCharacterUrl;
    }

    public String getSoundUrl() {
        return mSoundUrl;
    }

    public String getShuXieUrl() {
        return mShuXieUrl;
    }

    public Object getCharacterObject() {
        return mCharacterObject;
    }

    public String getBiShunUrl() {
        return mBiShunUrl;
    }

    public List<HanZiData> getHanZiList() {
        return mHanZiList;
    }

    /**
     * The data counts as empty only when both the attribute list and the HanZi list are null or
     * empty. One entry in either list makes it non-empty.
     */
    public boolean isDataEmpty() {
        return (((getAttrList() == null) || (getAttrList().size() == 0)))
                && ((mHanZiList == null) || (mHanZiList.size() == 0));
    }

    @Override
    public void addCommAttr(CommAttr attr) {
        // The base class handles every attribute first, whatever its type.
        super.addCommAttr(attr);

        // "duyin" is matched case-sensitively and taken even when its value is empty, which leaves
        // just the URL path. "shuxie" and "bishun" ignore case and skip empty values, so an
        // earlier URL survives. With path "p/", type "SHUXIE" and value "a.gif" give "p/a.gif",
        // while "DUYIN" matches nothing.
        if ("duyin".equals(attr.getType())) {
            mSoundUrl = getUrlPath() + attr.getStrValue();
        } else if ("shuxie".equalsIgnoreCase(attr.getType())) {
            if (!TextUtils.isEmpty(attr.getStrValue())) {
                mShuXieUrl = getUrlPath() + attr.getStrValue();
            }
        } else if ("bishun".equalsIgnoreCase(attr.getType())) {
            if (!TextUtils.isEmpty(attr.getStrValue())) {
                mBiShunUrl = getUrlPath() + attr.getStrValue();
            }
        }
    }
}
