/*
 * Pairs a name with a string value and an int value, each set on its own; an unset int reads 0,
 * unset strings read null, and toString prints all three.
 */
package com.lordetra.yiliangdian.common;

public class NameAndValue {
    private String mName;
    private String mStrValue;
    private int mIntValue;

    public void setName(String name){
        mName = name;
    }

    public void setStrValue(String strValue){
        mStrValue = strValue;
    }

    public void setIntValue(int intValue){
        mIntValue = intValue;
    }

    public String getName(){
        return mName;
    }

    public String getStrValue(){
        return mStrValue;
    }

    public int getIntValue(){
        return mIntValue;
    }

    @Override
    public String toString() {
        return "name : " + mName + ", intValue : " + mIntValue + ", strValue : " + mStrValue;
    }
}
