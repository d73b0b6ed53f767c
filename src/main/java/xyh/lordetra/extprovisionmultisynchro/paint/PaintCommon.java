/*
 * Static facade over one ContentView used as the drawing canvas, plus loading of saved strokes
 * from a database Cursor. setPaintView must be called first. Until then, every other method checks
 * the stored view and does nothing, or returns false, while it is null. drawPaint deserializes the
 * saved data into a Stroke, wraps it in a StrokeInfo and puts it in slot 0 of the PaintUtil
 * singleton. onDestroy releases that slot and the bitmap, then drops the view.
 */
package xyh.lordetra.extprovisionmultisynchro.paint;

import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import xyh.lordetra.extprovisionmultisynchro.common.Logger;
import xyh.lordetra.extprovisionmultisynchro.view.ContentView;

public class PaintCommon {

    /**
     * Turns erasing on and returns the flag, so the result is true whenever a view is set.
     */
    public static boolean changeErase() {
        if (mPaintView == null) {
            Logger.e(TAG, "mPaintView = null");
            return false;
        }
        mPaintView.mIsErase = true;
        return mPaintView.mIsErase;
    }

    public static boolean getErase() {
        if (mPaintView == null) {
            Logger.e(TAG, "mPaintView = null");
            return false;
        }
        return mPaintView.mIsErase;
    }

    /**
     * A null argument is ignored, so this cannot clear the view; only onDestroy does that.
     */
    public static void setPaintView(ContentView mPaintView) {
        if (mPaintView == null) {
            Logger.e(TAG, "mPaintView = null");
            return;
        }
        PaintCommon.mPaintView = mPaintView;
    }

    /**
     * Choosing a colour also leaves erase mode, so the next stroke draws instead of erasing.
     */
    public static void setPaintColor(int color) {
        if (mPaintView == null) {
            Logger.e(TAG, "mPaintView = null");
            return;
        }
        mPaintView.mIsErase = false;
        mPaintView.setPenColor(color);
    }

    /**
     * Returns false in both cases: either no view is set, or the flag was just cleared.
     */
    public static boolean cancelErase() {
        if (mPaintView == null) {
            return false;
        }
        mPaintView.mIsErase = false;
        return mPaintView.mIsErase;
    }

    public static void startNewPaint() {
        if (mPaintView == null) {
            Logger.e(TAG, "mPaintView = null");
            return;
        }
        mPaintView.clearCanvas();
        mPaintView.invalidate();
    }

    /**
     * 读取笔迹数据，没有笔迹时清空画布
     *
     */
    public static void drawPaint(Cursor cursor, int columnIndex) {
        if (mPaintView == null) {
            return;
        }
        // The result is stored even when it is null. If slot 0 then holds nothing, the canvas is
        // cleared instead.
        StrokeInfo strokeInfo = getStrokeInfo(cursor, columnIndex);
        PaintUtil.getInstance().setStrokeInfo(strokeInfo, 0);
        if (PaintUtil.getInstance().getStrokeInfo(0) == null) {
            startNewPaint();
        }
    }

    public static void onDestroy() {
        if (mPaintView != null) {
            PaintUtil.getInstance().recycleBitmap();
            if (PaintUtil.getInstance().getStrokeInfo(0) != null) {
                PaintUtil.getInstance().getStrokeInfo(0).onDestroy();
            }
            PaintUtil.getInstance().setStrokeInfo(null, 0);

        }
        // Cleared even when no view was set, so the static reference does not outlive the screen
        // that set it.
        mPaintView = null;
    }

    public static void setCanvasColor(int color) {
        if (mPaintView != null) {
            mPaintView.setBackgroundColor(color);
        }
    }

    /**
     * This only changes an existing background drawable; calling setCanvasColor first gives the
     * view one. Drawable alpha runs from 0 to 255.
     */
    public static void setCanvasAlpha(int alpha) {
        if (mPaintView != null) {
            if (mPaintView.getBackground() != null) {
                mPaintView.getBackground().setAlpha(alpha);
            }
        }
    }

    /**
     * The stroke parameter is a column index. Only the first row's blob is read. A null or empty
     * cursor yields null, and an empty cursor is not closed. Any stream or class-loading failure
     * is logged and also yields null.
     */
    private static StrokeInfo getStrokeInfo(Cursor c, int stroke) {
        StrokeInfo object = null;
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            byte buf[] = c.getBlob(stroke);
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            bais = new ByteArrayInputStream(buf);
            // Closed before deserializing, so the caller's cursor cannot be used after drawPaint.
            c.close();
            try {
                ois = new ObjectInputStream(bais);
                try {
                    object = new StrokeInfo((Stroke) ois.readObject());
                    ois.close();
                    bais.close();
                } catch (ClassNotFoundException e) {
                    Logger.e(TAG, "", e);
                }
            } catch (StreamCorruptedException e) {
                Logger.e(TAG, "", e);
            } catch (IOException e) {
                Logger.e(TAG, "", e);
            }
        }
        return object;
    }

    private static final String TAG = "Util";
    private static ContentView mPaintView;

}
