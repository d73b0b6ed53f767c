/*
 * Per-item data for a word entry: URLs for the word, its parent and its sound, a recording path
 * and score, and a list of vocabulary entries. Attributes passed to addCommAttr are stored by the
 * base class, and a "duyin" attribute also sets the sound URL. isDataEmpty treats an item with
 * neither attributes nor vocabulary entries as empty.
 */
package com.lordetra.yiliangdian.word;

import com.lordetra.yiliangdian.common.CommAttr;
import com.lordetra.yiliangdian.common.CommData;
import com.lordetra.yiliangdian.danci.DanCiData;

import java.util.List;

/**
 * 数据信息类
 */

public class WordData extends CommData {
   private String mParentUrl;
   private String mWordUrl;
   private String mSoundUrl;
   private Object mWordObject;
   private String mRecordPath;
    private int mRecordScore;
   private List<DanCiData> mDanCiList;

    public void setParentUrl(String parentUrl) {
        mParentUrl = parentUrl;
    }

    public void setWordUrl(String wordUrl) {
        mWordUrl = wordUrl;
    }

    public void setSoundUrl(String soundUrl) {
        mSoundUrl = soundUrl;
    }

    public void setWordObject(Object wordObject) {
        mWordObject = wordObject;
    }

    public void setRecordPath(String recordPath) {
        mRecordPath = recordPath;
    }

    public void setRecordScore(int recordScore) {
        mRecordScore = recordScore;
    }

    public void setDanciList(List<DanCiData> danciList) {
        mDanCiList = danciList;
    }

    public String getParentUrl() {
        return mParentUrl;
    }

    public String getWordUrl() {
        return mWordUrl;
    }

    public String getSoundUrl() {
        return mSoundUrl;
    }

    public Object getWordObject() {
        return mWordObject;
    }

    public String getRecordPath() {
        return mRecordPath;
    }

    public int getRecordScore() {
        return mRecordScore;
    }

    public List<DanCiData> getDanCiList() {
        return mDanCiList;
    }

    public boolean isDataEmpty(){
        // Returns true only when both the inherited attribute list and the vocabulary list are
        // null or empty; one non-empty list makes it false.
        if((getAttrList()==null||getAttrList().size()==0)&&(mDanCiList==null||mDanCiList.size()==0)){
            return true;
        }else
            return false;
    }

    @Override
    public void addCommAttr(CommAttr value) {
        // The base class stores the attribute first, so it appears in getAttrList whatever its
        // type.
        super.addCommAttr(value);
        // Comparing from the constant means a null type just fails the match, though a null
        // attribute would throw at getType.
        if("duyin".equals(value.getType())){
            // A later "duyin" attribute overwrites the sound URL set by an earlier one.
            mSoundUrl=this.getUrlPath()+value.getStrValue();
        }
    }
}
