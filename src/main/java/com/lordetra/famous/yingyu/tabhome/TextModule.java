/*
 * Holds the settings of a text module card: name, sort, "more" value, layout, title sizes and
 * colors, and a background string. addTextData sorts entries into TextColl groups by title type,
 * keeping the order in which each type first appears. The color getters parse their stored strings
 * and fall back to fixed ARGB constants when a string is empty.
 */
package com.lordetra.famous.yingyu.tabhome;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;

public class TextModule {

    private String mName;
    private String mSort;
    private String mMore;
    private String mLayout;

    private String mType;

    private int mMTitleSize;
    private String mMTitleColor;

    private int mSTitleSize;
    private String mSTitleColor;

    private String mUrlPath;

    private String mBackground;

    private ArrayList<TextColl> mTextColl;

    public TextModule() {
    }

    public void setName(String name) {
        mName = name;
    }

    public void setSort(String sort) {
        mSort = sort;
    }

    public void setMore(String more) {
        mMore = more;
    }

    public void setLayout(String layout) {
        mLayout = layout;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setMTitleSize(int MTitleSize) {
        mMTitleSize = MTitleSize;
    }

    public void setMTitleColor(String MTitleColor) {
        mMTitleColor = MTitleColor;
    }

    public void setSTitleSize(int STitleSize) {
        mSTitleSize = STitleSize;
    }

    public void setSTitleColor(String STitleColor) {
        mSTitleColor = STitleColor;
    }

    public void setUrlPath(String urlPath) {
        mUrlPath = urlPath;
    }

    public void setBackground(String background) {
        mBackground = background;
    }

    /**
     * Finds a group by linear search with equalsIgnoreCase, so "News" followed by "news" both go
     * into one group. That group keeps the type of the first entry, "News". If no group matches, a
     * new group is appended.
     */
    public void addTextData(TextData data) {

        if (null == mTextColl) {
            mTextColl = new ArrayList<>();
        }

        TextColl textColl = null;
        for (TextColl item : mTextColl) {

            // data's title type is the receiver here. A null type passes only while the list is
            // empty, because the loop body does not run; after that it throws
            // NullPointerException.
            if (data.getTitleType().equalsIgnoreCase(item.getTitleType())) {
                textColl = item;
                break;
            }
        }

        if (null == textColl) {
            textColl = new TextColl();
            textColl.setTitleType(data.getTitleType());
            mTextColl.add(textColl);
        }

        textColl.addTextData(data);
    }

    public String getName() {
        return mName;
    }

    public String getSort() {
        return mSort;
    }

    public String getMore() {
        return mMore;
    }

    public String getLayout() {
        return mLayout;
    }

    public String getType() {
        return mType;
    }

    public String getUrlPath() {
        return mUrlPath;
    }

    public int getMTitleSize() {
        return mMTitleSize;
    }

    public int getSTitleSize() {
        return mSTitleSize;
    }

    public String getBackground() {
        return mBackground;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse; a null or
     * empty string returns the fixed default instead.
     */
    public int getMTitleColor() {

        if (!TextUtils.isEmpty(mMTitleColor)) {
            return Color.parseColor(mMTitleColor);
        }

        return 0xff212121;
    }

    /**
     * Same rules as getMTitleColor, with a different default constant.
     */
    public int getSTitleColor() {

        if (!TextUtils.isEmpty(mSTitleColor)) {
            return Color.parseColor(mSTitleColor);
        }

        return 0xff6f99ff;

    }

    /**
     * Returns null until the first addTextData; HomeTextModuleItem checks for null before building
     * rows.
     */
    public ArrayList<TextColl> getTextColl() {
        return mTextColl;
    }

}
