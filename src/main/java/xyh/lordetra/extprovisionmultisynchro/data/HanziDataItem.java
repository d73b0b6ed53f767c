/*
 * Record for one Chinese character with its pinyin, stroke, structure, meaning and example fields.
 * Every string field starts explicitly null and the int fields start at zero, so readers must
 * check for null before use.
 */
package xyh.lordetra.extprovisionmultisynchro.data;

/**
 * @description: 汉字实体
 */
public class HanziDataItem {
    public String mHanzi = null;
    public String mName = null;
    public String mPinyin = null;
    public String mGbk = null;
    public int mIndex;
    public String mBishun = null;
    public String mPinyinShow = null;
    public String mComponent = null;
    public int mGroupId;
    public String mStrokeCount = null;
    public String mCharStruct = null;
    public int mGradeId;
    public String mCommonWord = null;
    public String mWubiCode = null;
    public String mSimilarChar = null;
    public String mPinyinIndex = null;
    public String mEnglish = null;
    public String mMeaning = null;
    public String mWordClass = null;
    public String mWords = null;
    public String mSentences = null;
    public String mGoodSentences = null;
}
