/*
 * Adds a type string, with a plain setter and getter, to the name and value inherited from
 * NameAndValue.
 */
package com.lordetra.yiliangdian.common;

public class CommAttr extends NameAndValue {
    private String mType;

    public void setType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
