/*
 * Plain holder for one textbook's paths, stage, grade, volume and index fields, plus a cover
 * lookup that ignores those fields.
 */
package xyh.lordetra.extprovisionmultisynchro.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import xyh.lordetra.extprovisionmultisynchro.R;

/**
 * @description 获取教学光盘中的课本封面
 */
public class BookDataSet {
    public String mPath = "";
    public String mTFPath = "";
    public String mCoverPath = "";
    public int mId;
    public String mBookName;
    public String mStage;//小学初中等阶段字段
    public String mGradeStage;//8年级等年级字段
    public String mBookPublishing;//上册、下册
    public String mBookIndex;//第几册字段

    /**
     * Always decodes the same bundled drawable, creating a new bitmap on every call with nothing
     * cached.
     */
    public Bitmap getBookBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.default_book_cover);
    }
}
