/*
 * A NameAndValue that also keeps the Show attribute of a Relation element as an unparsed string.
 */
package com.lordetra.yiliangdian.pointread;

import com.lordetra.yiliangdian.common.NameAndValue;

public class PointReadRelation extends NameAndValue{
    private String mShow; //是否显示

    public void setShow(String show){
        mShow = show;
    }

    public String getShow(){
        return  mShow;
    }
}
