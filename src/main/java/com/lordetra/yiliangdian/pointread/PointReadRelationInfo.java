/*
 * Collects what is parsed from a point-read relation XML: plain string attributes of the Data
 * element, PointReadValue entries from MoreInfo elements, and ordered lists of relations and
 * catalog entries. XmlParserPointReadRelationInfo creates one per document and calls the setters
 * and add methods as tags arrive. Getters return the stored references directly.
 */
package com.lordetra.yiliangdian.pointread;

import java.util.ArrayList;

public class PointReadRelationInfo {
    private String mVersion;
    private String mIndexNum;
    private String mZipSize;
    private String mZipMD5;
    private String mZipDown;
    private String mImg;
    private String mUrlPath;

    private String mBookName;
    /**
     * These hold the name, the string value and, for the page counts, the integer value of each
     * MoreInfo entry; each stays null until its MoreInfo key is parsed.
     */
    private PointReadValue mSubjectValue;
    private PointReadValue mTotalPage;
    private PointReadValue mFirstPage;
    private PointReadValue mUpData;


    /**
     * The add methods create these lazily, so a list stays null, not empty, when no element of
     * that kind was added; callers must check for null.
     */
    private ArrayList<PointReadRelation> mRelationList;
    private ArrayList<PointReadCatalog> mCatalogList;

    public void setVersion(String version){
        mVersion = version;
    }
    public void setIndexNum(String indexNum){
        mIndexNum = indexNum;
    }
    public void setZipSize(String zipSize){
        mZipSize = zipSize;
    }
    public void setZipMD5(String zipMD5){
        mZipMD5 = zipMD5;
    }

    public void setZipDown(String zipDown){ mZipDown = zipDown; }
    public void setImg(String img){
        mImg = img;
    }
    public void setUrlPath(String urlPath){
        mUrlPath = urlPath;
    }
    public void setBookName(String BookName){
        mBookName = BookName;
    }
    public void setSubjectValue(PointReadValue subjectValue){
        mSubjectValue = subjectValue;
    }
    public void  setTotalPage(PointReadValue totalPage){
        mTotalPage = totalPage;
    }
    public void setFirstPage(PointReadValue firstPage){
        mFirstPage = firstPage;
    }
    public void setUpData(PointReadValue upData){
        mUpData = upData;
    }

    /**
     * Appends in call order and keeps duplicates.
     */
    public void addRelation(PointReadRelation newRelation){
        if(mRelationList == null)
            mRelationList = new ArrayList<PointReadRelation>();
        mRelationList.add(newRelation);
    }

    public void addCatalog(PointReadCatalog newCatalog){
        if(mCatalogList == null)
            mCatalogList = new ArrayList<PointReadCatalog>();
        mCatalogList.add(newCatalog);
    }

    public String getVersion(){
        return  mVersion;
    }

    public String getIndexNum(){
        return  mIndexNum;
    }

    public String getZipSize(){
        return  mZipSize;
    }

    public String getZipMD5(){
        return  mZipMD5;
    }

    public String getZipDown(){
        return mZipDown;
    }

    public String getImg(){
        return  mImg;
    }

    public String getUrlPath(){
        return  mUrlPath;
    }

    public String getBookName(){
        return  mBookName;
    }

    public PointReadValue getSubjectValue(){
        return  mSubjectValue;
    }

    public PointReadValue getTotalPage(){
        return  mTotalPage;
    }

    public PointReadValue getFirstPage(){
        return  mFirstPage;
    }

    public PointReadValue getUpData(){
        return  mUpData;
    }

    /**
     * Returns the live list, so changes made by the caller affect this object.
     */
    public ArrayList<PointReadRelation> getRelationList(){
        return  mRelationList;
    }

    public ArrayList<PointReadCatalog> getCataloList(){
        return  mCatalogList;
    }

    /**
     * Compares the subject's string value with a fixed literal. It requires setSubjectValue to
     * have been called, and a null string value yields false.
     */
    public boolean isEnglishSubject(){
        return "\u82f1\u8bed".equals(mSubjectValue.getStrValue());
    }
}
