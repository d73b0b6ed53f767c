/*
 * Mutable holder, built on CommClass, for a subject string and two page counters that
 * XmlParserPictureClass fills from MoreInfo elements; each field stays null or 0 until its setter
 * runs.
 */
package com.lordetra.yiliangdian.picture;

import com.lordetra.yiliangdian.common.CommClass;

public class PictureClass extends CommClass{
    private String mSubject;
    private int mTotalPage;
    private int mFirstPage;

    public void setSubject(String subject){
        mSubject = subject;
    }

    public void setTotalPage(int totalPage){
        mTotalPage = totalPage;
    }

    public void setFirstPage(int firstPage){
        mFirstPage = firstPage;
    }

    public String getSubject(){
        return  mSubject;
    }

    public int getTotalPage(){
        return  mTotalPage;
    }

    public int getFirstPage(){
        return  mFirstPage;
    }
}
