/*
 * Captures handwriting in a square drawing area and hands it to the GBHW recognizer. Each touch
 * stroke is kept twice: as a Path painted onto an offscreen bitmap of mWidth by mWidth, and as x,y
 * shorts appended to mPoint. Each stroke is closed by a -1,0 pair whose position is stored in
 * mPathIndex. Lifting the finger schedules finish() one second later, and a new touch-down cancels
 * it. finish() appends -1,-1, runs recognition on a copy of the buffer and reports the text to the
 * WritingListener, which must be set before any stroke ends or reset() runs.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oblaren.gbime.engine.GBHW;

import java.io.InputStream;
import java.util.ArrayList;

import xyh.lordetra.extprovisionexaminationhdres.R;

public class WritingQuestionView extends View {
    /**
     * Recognizer data, read from assets once per process and shared by every instance.
     */
    private static byte[] hwData = null;

    private Paint mPaint;
    private ArrayList<Path> mPathList = new ArrayList<Path>();
    private ArrayList<Path> mAnswerPathList = new ArrayList<Path>();
    private Bitmap mBitmap;
    private Canvas mCanvas;

    private Path mPath = new Path();
    private int mPreX = 0;
    private int mPreY = 0;
    /**
     * Starts at EXTRA_LENGTH shorts and grows or shrinks in steps of that size. Unused slots must
     * stay 0, because the whole buffer is passed to the recognizer.
     */
    private short[] mPoint = new short[EXTRA_LENGTH];
    private short[] mAnswerPoint = new short[EXTRA_LENGTH];
    /**
     * Next free slot in mPoint, which is also the count of shorts that hold data.
     */
    private int mIndex = 0;
    /**
     * Cleared once a touch leaves the square and set again only on the next ACTION_DOWN, so the
     * rest of that stroke adds no points even if it comes back in.
     */
    private boolean mIsInArea = true;
    private int mWidth;
    /**
     * Position in mPoint of each stroke's -1,0 end marker, one entry per path in mPathList.
     */
    private ArrayList<Integer> mPathIndex = new ArrayList<Integer>();
    private ArrayList<Integer> mAnswerPathIndex = new ArrayList<Integer>();

    private WritingListener mWritingListener;

    private static final int EXTRA_LENGTH = 50;
    private static final int MAX_EXTRA = 4;

    /**
     * Fires one second after a stroke ends unless another touch-down removes the message first.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    public WritingQuestionView(Context context) {
        super(context);
        init();
    }

    public WritingQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Loads the recognizer data only if no instance has done so yet, but initializes GBHW on every
     * construction.
     */
    private void init() {
        if (hwData == null) {
            hwData = readData(getContext().getAssets(), "data_hw.ebd");
        }
        GBHW.init(hwData, 0);

        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(10);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        setBackgroundResource(R.drawable.white_bg);
    }

    /**
     * Rebuilds the square bitmap from scratch and repaints every saved stroke; it needs mWidth
     * from onMeasure.
     */
    private void initBitmap() {
        recycle();
        mBitmap = Bitmap.createBitmap(mWidth, mWidth, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        for (int i = 0; i < mPathList.size(); i++) {
            mCanvas.drawPath(mPathList.get(i), mPaint);
        }
        invalidate();
    }

    /**
     * Restores the strokes saved by setAnswer and does nothing if none were saved; the lists
     * receive the same Path objects, not copies.
     */
    public void getAnswer() {
        if (mAnswerPathList.size() > 0) {
            mPathList.clear();
            for (int i = 0; i < mAnswerPathList.size(); i++) {
                mPathList.add(mAnswerPathList.get(i));
            }

            mPathIndex.clear();
            for (int i = 0; i < mAnswerPathIndex.size(); i++) {
                mPathIndex.add(mAnswerPathIndex.get(i));
            }

            mPoint = new short[EXTRA_LENGTH];
            mPoint = mAnswerPoint.clone();

            // Resumes writing just after the last stroke's end marker; for example, a marker at 20
            // makes the next point go to slot 22.
            mIndex = mPathIndex.get(mPathIndex.size() - 1) + 2;
        }
    }

    /**
     * Saves the current strokes, marker positions and a copy of the point buffer so that getAnswer
     * can bring them back.
     */
    public void setAnswer() {
        mAnswerPathList.clear();
        for (int i = 0; i < mPathList.size(); i++) {
            mAnswerPathList.add(mPathList.get(i));
        }

        mAnswerPathIndex.clear();
        for (int i = 0; i < mPathIndex.size(); i++) {
            mAnswerPathIndex.add(mPathIndex.get(i));
        }
        mAnswerPoint = mPoint.clone();
    }

    /**
     * Removes the last stroke, moves mIndex back to the end marker of the stroke before it, and
     * repaints.
     */
    public void clearPervious() {
        mIndex = 0;
        if (mPathList.size() > 0) {
            mPathList.remove(mPathList.size() - 1);
            mPathIndex.remove(mPathIndex.size() - 1);

            if (mPathIndex.size() == 0) {
                // With no stroke left, the buffer goes back to its starting size with every slot
                // zero.
                mPoint = new short[EXTRA_LENGTH];
            } else {
                mIndex = mPathIndex.get(mPathIndex.size() - 1);
                if ((mPoint.length - mIndex - MAX_EXTRA) >= EXTRA_LENGTH) {
                    // Drops whole blocks of EXTRA_LENGTH; for example, length 150 and mIndex 40
                    // leave 106 spare slots, so sub is 2 and the buffer shrinks to 50.
                    int sub = (mPoint.length - mIndex - MAX_EXTRA) / EXTRA_LENGTH;
                    reduceArray(sub * EXTRA_LENGTH);
                }
                // Keeps the previous marker at mIndex and mIndex+1 and zeroes the rest, so stale
                // points do not reach the recognizer.
                for (int i = mIndex + 2; i < mPoint.length; i++) {
                    mPoint[i] = 0;
                }
                mIndex += 2;
            }
        }
        initBitmap();
    }

    public void reset() {
        mPathList.clear();
        mPoint = new short[EXTRA_LENGTH];
        mPathIndex.clear();
        mIndex = 0;

        mWritingListener.reset();

        initBitmap();
    }

    /**
     * Steps back over the last two slots and zeroes them, undoing the -1,-1 pair that finish()
     * appends.
     */
    public void begin() {
        if (mIndex != 0) {
            mPoint[--mIndex] = 0;
            mPoint[--mIndex] = 0;
        }
    }

    /**
     * Closes the input with -1,-1 and asks the recognizer for at most eight characters; with no
     * points it resets the view instead.
     */
    public void finish() {
        if (mIndex != 0) {
            mPoint[mIndex++] = -1;
            mPoint[mIndex++] = -1;

            char[] retval = new char[9];
            // The recognizer gets a copy, so later edits to mPoint by begin() or the next
            // touch-down do not touch what was recognized.
            GBHW.recognize(getRecognizeArr(), retval, retval.length - 1, 32768);
            // The string keeps all nine chars, including any left as '\0' at the end.
            String answer = String.valueOf(retval);
            mWritingListener.getAnswer(answer);
        } else {
            reset();
        }
    }

    /**
     * Frees the old bitmap's pixels before a new one is created, then asks for garbage collection.
     */
    private void recycle() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        if (mBitmap != null) {
            mBitmap = null;
            System.gc();
        }
    }

    /**
     * Cuts sub slots off the end of mPoint and keeps the first length minus sub.
     */
    private void reduceArray(int sub) {
        short[] temp = new short[mPoint.length - sub];
        System.arraycopy(mPoint, 0, temp, 0, temp.length);
        mPoint = temp;
    }

    /**
     * Grows by EXTRA_LENGTH once mIndex passes four slots from the end, leaving room for the next
     * pair and the stroke marker.
     */
    private void expansionArray() {
        int length = mPoint.length;
        if (mIndex > length - MAX_EXTRA) {
            short[] temp = new short[length + EXTRA_LENGTH];
            System.arraycopy(mPoint, 0, temp, 0, length);
            mPoint = temp;
        }
    }

    private short[] getRecognizeArr() {
        return mPoint.clone();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the finished strokes from the bitmap, then the stroke in progress on top; mPath is
        // null between a touch-up and the next touch-down.
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Makes room before any branch writes; for example, length 50 with mIndex 47 grows to 100.
        expansionArray();

        if (x > mWidth || y > mWidth || x < 0 || y < 0) {
            mIsInArea = false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath = new Path();
                mPath.moveTo(x, y);
                mPreX = x;
                mPreY = y;

                // A touch after finish() but before a reset continues the same input by dropping
                // the -1,-1 end pair.
                if (mIndex >= 2 && mPoint[mIndex - 1] == -1 && mPoint[mIndex - 2] == -1) {
                    mPoint[--mIndex] = 0;
                    mPoint[--mIndex] = 0;
                }
                mPoint[mIndex++] = (short) x;
                mPoint[mIndex++] = (short) y;

                mIsInArea = true;

                mHandler.removeMessages(0);
                break;

            case MotionEvent.ACTION_MOVE:
                // Skips moves of 4 pixels or less, so slow drags do not fill the buffer with near
                // duplicates.
                if (Math.sqrt((x - mPreX) * (x - mPreX) + (y - mPreY) * (y - mPreY)) > 4 && mIsInArea) {
                    // Curves through the midpoint of the previous and current points to smooth the
                    // drawn line.
                    mPath.quadTo(mPreX, mPreY, (mPreX + x) / 2, (mPreY + y) / 2);
                    mPreX = x;
                    mPreY = y;
                    mPoint[mIndex++] = (short) x;
                    mPoint[mIndex++] = (short) y;
                }
                break;

            case MotionEvent.ACTION_UP:
                // The finished stroke is baked into the bitmap and mPath is cleared, so onDraw
                // stops drawing it separately.
                mPathList.add(mPath);
                mPreX = x;
                mPreY = y;

                mCanvas.drawPath(mPath, mPaint);
                mPath = null;

                if (mIsInArea) {
                    mPoint[mIndex++] = (short) x;
                    mPoint[mIndex++] = (short) y;
                }
                // Records where this stroke's end marker goes, before the marker itself is
                // written.
                mPathIndex.add(mIndex);

                // Checked again because the up point may have taken the last free slots.
                expansionArray();

                mPoint[mIndex++] = -1;
                mPoint[mIndex++] = 0;

                // Drops strokes that are too short: a first stroke with only its down and up
                // points ends at mIndex 6, and a later one ends 8 slots after the previous marker
                // (2 for the old marker, then the down point, the up point and the new marker).
                if ((mPathIndex.size() == 1 && mIndex <= 6) ||
                        (mPathIndex.size() > 1 && mIndex - mPathIndex.get(mPathIndex.size() - 2) <= 8)) {
                    clearPervious();
                }

                // Restarts the one-second wait, so recognition runs only after the writer pauses.
                if (mHandler.hasMessages(0)) {
                    mHandler.removeMessages(0);
                }
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessageDelayed(message, 1000);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The drawing area is a square whose side is the measured width.
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout discards the bitmap but redraws all saved strokes from mPathList.
        initBitmap();
    }

    public void setWritingListener(WritingListener l) {
        mWritingListener = l;
    }

    public interface WritingListener {
        void getAnswer(String answer);

        void reset();
    }

    /**
     * Reads a whole asset into memory, returning null if it cannot be opened, is empty or fails to
     * read.
     */
    private static byte[] readData(AssetManager am, String name) {
        try {
            InputStream inputStream = am.open(name);
            if (inputStream == null) {
                return null;
            }
            // Sizes the array from available() and reads it in one call.
            int size = inputStream.available();
            if (size <= 0) {
                return null;
            }
            byte[] m_pData = new byte[size];
            if (inputStream.read(m_pData, 0, size) == -1) {
                return null;
            }
            inputStream.close();
            return m_pData;
        } catch (Exception e) {
            return null;
        }
    }
}
