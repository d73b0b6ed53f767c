/*
 * Holds the strings and index for one menu icon, filled through setters. getIconSize turns a
 * "width_height" string into a Point and caches the result in mIconSize.
 */
package com.lordetra.famous.yingyu.tabhome;

import android.graphics.Point;
import android.text.TextUtils;

public class IconData {

    private String mIconBtn;
    private String mIconInfo;

    private String mIconUrl;

    private String mDataUrl;
    private String mDataType;
    private String mXmlType;

    private int mIconIndex;

    private Point mIconSize;

    public IconData() {
    }

    public void setDataType(String dataType) {
        mDataType = dataType;
    }

    public void setXmlType(String xmlType) {
        mXmlType = xmlType;
    }

    public void setDataUrl(String dataUrl) {
        mDataUrl = dataUrl;
    }

    public void setIconBtn(String iconBtn) {
        mIconBtn = iconBtn;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setIconInfo(String iconInfo) {
        mIconInfo = iconInfo;
    }

    public void setIconIndex(int index) {
        mIconIndex = index;
    }

    public String getDataType() {
        return mDataType;
    }

    public String getXmlType() {
        return mXmlType;
    }

    public String getDataUrl() {
        return mDataUrl;
    }

    public String getIconBtn() {
        return mIconBtn;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getIconInfo() {
        return mIconInfo;
    }

    public int getIconIndex(){
        return mIconIndex;
    }

    /**
     * Parses only on the first call; every later call returns the cached Point and ignores
     * iconStr. For example, "48_32" gives (48, 32), and "48_32_5" uses only the first two parts.
     */
    public Point getIconSize(String iconStr) {

        if (null == mIconSize) {

            mIconSize = new Point();

            // On a parse error the Point is still cached. "48_ab" gives (48, 0), "ab_32" gives (0,
            // 0), and "_5" throws on the empty first part, giving (0, 0).
            try {

                if (!TextUtils.isEmpty(iconStr) && iconStr.contains("_")) {

                    String[] strings = iconStr.split("_");

                    // split drops trailing empty strings, so "5_" yields one part and the size
                    // stays (0, 0).
                    if (null != strings && 2 <= strings.length) {

                        mIconSize.x = Integer.parseInt(strings[0]);

                        mIconSize.y = Integer.parseInt(strings[1]);

                    }
                }

            } catch (Exception e) {

                e.printStackTrace();

            }
        }

        return mIconSize;
    }


}
