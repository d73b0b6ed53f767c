/*
 * Holds one book entry of a title section. XmlParserFirstPage fills its XML type, name, picture
 * URL and data URL from the children of a Book tag. Unlike banner URLs, Picurl and Dataurl are
 * stored as read, without the page's Urlpath prefix. Every field starts null and is only stored
 * and returned, so a getter returns null until its setter is called.
 */
package com.lordetra.yiliangdian.firstpage;

public class BookModule {
    private String mXmlType;
    private String mBookName;
    private String mPicUrl;
    private String mDataUrl;
    private String mBookInfo;
    private String mSubject;
    private String mIconBtn;
    private String mIconUrl;
    /**
     * Untyped slot for a value the caller attaches; this class only stores and returns it.
     */
    private Object mObject;

    public void setXmlType(String xmlType){
        mXmlType = xmlType;
    }
    public void setBookName(String bookName){
        mBookName = bookName;
    }
    public void setPicUrl(String picUrl){
        mPicUrl = picUrl;
    }
    public void setDataUrl(String dataUrl){
        mDataUrl = dataUrl;
    }
    public void setBookInfo(String bookInfo){
        mBookInfo = bookInfo;
    }
    public void setSubject(String subject){
        mSubject = subject;
    }
    public void setIconBtn(String iconBtn){
        mIconBtn = iconBtn;
    }
    public void setIconUrl(String iconUrl){
        mIconUrl = iconUrl;
    }
    public void setObject(Object object){
        mObject = object;
    }

    public String getXmlType(){
        return mXmlType;
    }
    public String getBookName(){
        return mBookName;
    }
    public String getPicUrl(){
        return mPicUrl;
    }
    public String getDataUrl(){
        return mDataUrl;
    }
    public String getBookInfo(){
        return mBookInfo;
    }
    public String getSubject(){
        return mSubject;
    }
    public String getIconBtn(){
        return mIconBtn;
    }
    public String getIconUrl(){
        return mIconUrl;
    }
    public Object getObject(){
        return mObject;
    }
}
