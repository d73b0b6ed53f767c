/*
 * Node of a display tree with parent and child links, holding the many attributes an entry may
 * carry: drawing position, colour and font, sound and image names, page data, download state, book
 * grade and subject, related files and knowledge video paths. Only mChildrem and mSoundStart get
 * non-default starting values; every other field is left for the filling code to set. toString
 * prints a few identifying fields for logging.
 */
package xyh.lordetra.extprovisionmultisynchro.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * @description 保存二级目录显示
 */
public class DataItem {
    public DataItem mParent;
    public String mType;
    public String mName;
    public int mIntType;
    public float mCoordinateX;
    public float mCoordinateY;
    public String mQName;
    public String mPath;
    public String mFilePath;
    public int mPage;
    public int mPageNum;
    public String mValue;
    public String mColor;
    public int mDrawColor;
    public String mTypeface;
    public String mAlign;
    public String mSound;
    public String mImage;
    public String mFileName;
    public String mFileImage;
    public int mTextOff;
    public boolean mIsDownload;
    public String mGrade;
    public String mStage;
    public String mSubject;
    public String mPublishingHouse;
    public String mAddTime;
    public String mIndex;
    public String mGradeStage;
    public String mRelationFileName;
    public String mRelationFileCourse;
    public String mKnowledgePosition;
    public String mVideoLocalPath;
    public String mVideoOnlinePath;
    public String mKnowledgeName;
    public String mKnowledgeRelationFile;
    /**
     * Starts at -1 rather than 0, so a start of 0 set later stays distinguishable from never
     * having been set.
     */
    public long mSoundStart = -1;

    public int mX;
    public int mY;
    public Bitmap mBitmap;

    public int mIndexInData;
    /**
     * epidList and mNames stay null until assigned, unlike mChildrem, which starts as an empty
     * list so children can be added at once.
     */
    public ArrayList<Integer> epidList;
    public ArrayList<String> mNames;
    public ArrayList<DataItem> mChildrem = new ArrayList<DataItem>();

    @Override
    public String toString() {
        return "name : " + mName + ", type : " + mType + ", path : " + mPath
                + ", filePath : " + mFilePath + ", indexInData : " + mIndexInData
                + ", value : " + mValue + ", color : " + mColor;
    }
}
