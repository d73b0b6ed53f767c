/*
 * Holds one shared instance that switches a ContentView between eraser, line-paint and plain pen
 * modes by setting the view's mIsErase, mIslErase and mIslPaint flags and configuring its Paint
 * objects. setPaintView must run before any mode call. Until then, or after onDestroy clears the
 * reference, changeErase and getErase return false, and setlPaint and setPaintColor only log.
 * onDestroy also releases PaintUtil's bitmap and the stroke info PaintUtil keeps in slot 0.
 */
package xyh.lordetra.extprovisionmultisynchro.paint;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;
import java.util.Map;

import xyh.lordetra.extprovisionmultisynchro.common.Logger;
import xyh.lordetra.extprovisionmultisynchro.view.ContentView;

public class TouchReadPaintUtil {
    private final String TAG = "TouchReadPaintUtil";
    public ContentView mPaintView;
    /**
     * Stroke width for line-paint mode, applied by setlPaint.
     */
    public int mPaintSize = 28;
    /**
     * Stroke width for the eraser, applied each time changeErase builds a new eraser paint.
     */
    public int mEPaintSize = 25;
    /**
     * Created by getInstance on its first call and reused afterwards.
     */
    public static TouchReadPaintUtil mTouchReadPaintUtil;
    public String mCurrentTableName = "";

    public String getCurrentTableName() {
        return mCurrentTableName;
    }

    public void setCurrentTableName(String mCurrentTableName) {
        this.mCurrentTableName = mCurrentTableName;
    }

    public static TouchReadPaintUtil getInstance() {
        if (null == mTouchReadPaintUtil) {
            mTouchReadPaintUtil = new TouchReadPaintUtil();
        }
        return mTouchReadPaintUtil;
    }

    /**
     * A null argument is ignored and leaves any earlier view in place; only onDestroy clears the
     * reference.
     */
    public void setPaintView(ContentView paintView) {
        if (null == paintView) {
            Logger.v(TAG, "mPaintView = null");
            return;
        }
        mPaintView = paintView;
    }
    private ContentValues getContentValues(Stroke stroke, String bookName, String bookPage, int orient) {
        Logger.v(TAG, " getContentValues start");
        ContentValues values = new ContentValues();
        return values;
    }
    private ContentValues getLContentValues(int startx, int starty, int stopx, int stopy, String bookName,
                                            String bookPage, int orient) {
        Logger.v(TAG, " getContentValues start");
        ContentValues values = new ContentValues();
        return values;
    }

    private ContentValues getNContentValues(String note, String bookName, String bookPage, int orient) {
        Logger.v(TAG, " getContentValues start");
        ContentValues values = new ContentValues();
        return values;
    }

    private StrokeInfo getStrokeInfo(Cursor cursor) {
        return null;
    }

    public void saveCurrentPageLPaint(int startx, int starty, int stopx, int stopy, Context context,
                                      String bookName, String bookPage) {

    }


    /**
     * Returns a new empty list on each call, never null.
     */
    public ArrayList<Map<String, String>> GetCurrentPageLPaint(Context context, String bookName, String bookPage) {
        ArrayList<Map<String, String>> mPenLpaintinfo = new ArrayList<Map<String, String>>();
        return mPenLpaintinfo;
    }
    public void deleteCurrentLineLPaint(Context context, String bookName, String bookPage, int orient) {

    }
    public void saveCurrentPageNPaint(String content, Context context, String bookName, String bookPage) {

    }
    public void updateCurrentPageNPaint(String content, Context context, String bookName, String bookPage) {

    }
    /**
     * Turns on both erase flags and turns off line paint, then builds a new eraser Paint on every
     * call instead of reusing the old one. Returns true when a view is set and false otherwise.
     */
    public boolean changeErase() {
        if (null == mPaintView) {
            Logger.v(TAG, "mPaintView = null");
            return false;
        }
        mPaintView.mIsErase = true;
        mPaintView.mIslErase = true;
        mPaintView.mIslPaint = false;
        mPaintView.mEPaint = new Paint();
        mPaintView.mEPaint.setAlpha(0);
        // Under DST_IN the result is the destination multiplied by the source alpha. With the
        // alpha of 0 set above, every pixel under the stroke becomes fully transparent, so this
        // paint erases.
        mPaintView.mEPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaintView.mEPaint.setAntiAlias(true);
        mPaintView.mEPaint.setDither(true);
        mPaintView.mEPaint.setStyle(Paint.Style.STROKE);
        mPaintView.mEPaint.setStrokeJoin(Paint.Join.MITER);
        mPaintView.mEPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaintView.mEPaint.setStrokeWidth(mEPaintSize);
        Logger.v(TAG, "mIsErase = " + mPaintView.mIsErase);
        return mPaintView.mIsErase;
    }
    /**
     * Reports the view's erase flag, or false when no view is set.
     */
    public boolean getErase() {
        if (null == mPaintView) {
            Logger.v(TAG, "mPaintView = null");
            return false;
        }
        return mPaintView.mIsErase;
    }
    /**
     * Selects line-paint mode and clears both erase flags. An existing mLPaint is reused, so any
     * setting on it that is not overwritten here carries over.
     */
    public void setlPaint() {
        if (null == mPaintView) {
            Logger.v(TAG, "mPaintView = null");
            return;
        }
        mPaintView.mIsErase = false;
        mPaintView.mIslErase = false;
        mPaintView.mIslPaint = true;
        if (null == mPaintView.mLPaint) {
            mPaintView.mLPaint = new Paint();
        }
        mPaintView.mLPaint.setAntiAlias(true);
        mPaintView.mLPaint.setAlpha(127);
        mPaintView.mLPaint.setStyle(Paint.Style.STROKE);
        mPaintView.mLPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaintView.mLPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaintView.mLPaint.setStrokeWidth(mPaintSize);
        // setColor also takes alpha from the colour's top byte, so the paint ends with alpha 0x77
        // (119 of 255) and RGB 0x9933ff, replacing the 127 set above.
        mPaintView.mLPaint.setColor(0x779933ff);
    }
    /**
     * Clears all three mode flags so the view draws with its normal pen, then passes the colour on
     * to the view.
     */
    public void setPaintColor(int penColor) {
        if (null == mPaintView) {
            Logger.v(TAG, "mPaintView = null");
            return;
        }
        mPaintView.mIsErase = false;
        mPaintView.mIslErase = false;
        mPaintView.mIslPaint = false;
        mPaintView.setPenColor(penColor);
    }

    public void DrawPaint(Context context, String bookName2, String bookPage) {

    }

    public void deleteCurrentPageLPaint(Context context, String bookName, String bookPage, int orient) {

    }

    public void deleteCurrentPagePaint(Context context, String bookName, String bookPage, int orient) {

    }

    public void saveCurrentPagePaint(Context paintUtilContext, String mCurrentTableName, String updateBookPageName) {
        Logger.v(TAG, "save  start");

    }

    /**
     * PaintUtil resources are released only while a view is attached, but the view reference is
     * cleared either way, so later mode calls just log.
     */
    public void onDestroy() {
        if (null != mPaintView) {
            PaintUtil.getInstance().recycleBitmap();
            // Slot 0 is checked before onDestroy is called on it, and the slot is emptied
            // afterwards so the destroyed object is not handed out again.
            if (null != PaintUtil.getInstance().getStrokeInfo(0)) {
                PaintUtil.getInstance().getStrokeInfo(0).onDestroy();
            }
            PaintUtil.getInstance().setStrokeInfo(null, 0);
        }
        mPaintView = null;
    }
}
