/*
 * Draws a page-turn animation onto a Canvas, using geometry from a SingleBaserCoordTracker: the
 * turned-page and back-face paths, the back bitmap's translation and rotation, and the shadow
 * bounds. Calls must come in order. setViewSize creates the tracker and the shadow strips,
 * setBitmaps supplies the array indexed by the slot constants, and only then may setCornerType,
 * ChangeRect, catchTouch or drawing run. ChangeRect fills the source and destination rects that
 * both draw and drawTurning reuse. reset seeds mPrevRect, which getDirty then advances on each
 * call.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;

/**
 * 负责翻页动画的绘制<br>
 * 计算显示的Bitmap<br>
 * 对外提供所需计算点<br>
 */
public class SingleTurnViewRender {

    public static final int CURRENT_LEFT = 2;
    public static final int CURRENT_RIGHT = 3;

    private static final int PREV_LEFT = 0;
    private static final int PREV_RIGHT = 1;
    private static final int NEXT_LEFT = 4;
    private static final int NEXT_RIGHT = 5;
    private static final String TAG = "TurnViewRender";
    /**
     * Gradient from translucent black to fully transparent, shared by the drop shadows.
     */
    private static final int[] SHADOW_COLOR = { 0xAA000000, 0 };
    private static final int[] BOOK_SHADOW_COLOR_L = { 0, 0xAA000000 };
    private static final int[] BOOK_SHADOW_COLOR_R = { 0xAA000000, 0 };

    /**
     * Source rect is a vertical window into the current left bitmap. The destination rect always
     * spans the whole view, so the window is stretched to fit.
     */
    private Rect mSrcLeftRect;
    private Rect mDstLeftRect;

    private Paint mPaint = new Paint(Paint.DITHER_FLAG);
    protected SingleBaserCoordTracker mCoordTracker;

    public Bitmap mEmptyBmp;

    public int mWidth;
    public int mHeight;
    private CornerType mCornerType;
    private Rect mPrevRect;
    private Matrix mMatrix;
    public Bitmap mBackBmp;
    public Bitmap mBelowBmp;
    public Bitmap[] mBitmaps;

    private GradientDrawable mShadowRL;
    private GradientDrawable mShadowLR;
    private GradientDrawable mBookShadowL;
    private GradientDrawable mBookShadowR;

    private boolean mDebugDirty;

    public SingleTurnViewRender() {

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setFilterBitmap(true);

        mMatrix = new Matrix();

        mSrcLeftRect = new Rect();
        mDstLeftRect = new Rect();

        mShadowRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, SHADOW_COLOR);
        mShadowLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, SHADOW_COLOR);

        mBookShadowL = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, BOOK_SHADOW_COLOR_L);
    }

    public void setViewSize(int width, int height) {

        this.mWidth = width;
        this.mHeight = height;

        // Strips 10 px wide on either side of the vertical center line. During turning,
        // getRLShadow overwrites mBookShadowL's bounds.
        mBookShadowL.setBounds(mWidth / 2 - 10, 0, mWidth / 2, mHeight);
        mBookShadowR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, BOOK_SHADOW_COLOR_R);
        mBookShadowR.setBounds(mWidth / 2, 0, mWidth / 2 + 10, mHeight);

        // Each call replaces the tracker, so its corner type and touch state are lost and
        // setCornerType must run again after a resize.
        mCoordTracker = new SingleBaserCoordTracker();
        mCoordTracker.setCoordSysSize(mWidth, mHeight);
    }

    public void setEmptyBmp(Bitmap bmp) {
        this.mEmptyBmp = bmp;
    }

    /**
     * sy is a scroll offset in scaled pixels. It is clamped first to 0, then to bitmapHeight*scale
     * - mHeight; the upper clamp is applied last and wins. Example: bitmap height 1000, scale 2,
     * view height 800 gives a limit of 1200, so sy 1500 becomes 1200 and the source rows are
     * 600..1000.
     */
    public void ChangeRect(float sy, int scale) {
        if (sy <= 0) {
            sy = 0;
        }
        if (sy >= mBitmaps[CURRENT_LEFT].getHeight() * scale - mHeight) {
            sy = (mBitmaps[CURRENT_LEFT].getHeight() * scale - mHeight);
        }

        mSrcLeftRect.left = 0;
        mSrcLeftRect.right = mBitmaps[CURRENT_LEFT].getWidth();
        // sy is cast to int before the integer division, so fractional offsets are truncated.
        mSrcLeftRect.top = (int) sy / scale;
        mSrcLeftRect.bottom = ((int) sy + mHeight) / scale;

        mDstLeftRect.left = 0;
        mDstLeftRect.right = mWidth;
        mDstLeftRect.top = 0;
        mDstLeftRect.bottom = mHeight;
    }

    protected void drawTurning(Canvas canvas) {
        Path pagePath = mCoordTracker.getPagePath();
        Path backPath = mCoordTracker.getBackPath();

        PointF toBigBackTranslate = mCoordTracker.getToBigBackTranslate();
        PointF touch = mCoordTracker.getTouch();
        float bigBackBmpRotateDeg = mCoordTracker.getBackRotate();

        // 渲染翻起区域以外的页面
        canvas.save();
        // XOR with the full canvas clip leaves only the area outside the turned region, which
        // shows the page that stays in place.
        canvas.clipPath(pagePath, Region.Op.XOR);
        if (isFromLeftCorners()) {
            canvas.drawBitmap(mBitmaps[PREV_RIGHT], mSrcLeftRect, mDstLeftRect, mPaint);
        } else {
        	// This is an exact float comparison. getTargetCorner gives x = -mWidth for right
        	// corners, so once the touch lands exactly on that target, the right page is shown.
        	if (mCoordTracker.touch.x == -mWidth || mCoordTracker.touch.x == 0) {
             canvas.drawBitmap(mBitmaps[CURRENT_RIGHT], mSrcLeftRect, mDstLeftRect, mPaint);
        	} else {
                canvas.drawBitmap(mBitmaps[CURRENT_LEFT], mSrcLeftRect, mDstLeftRect, mPaint);
			}
        }
        canvas.restore();

        // 渲染阴影
        canvas.save();
        // Keeps the part of the page path not covered by the back face, which is the uncovered
        // area beneath the lifted page.
        canvas.clipPath(pagePath);
        canvas.clipPath(backPath, Region.Op.DIFFERENCE);
        int x = mWidth / 2;
        if (mCornerType == CornerType.LT || mCornerType == CornerType.LB) {
            x = -mWidth / 2;
        }
        // mBelowBmp stays null until setCornerType runs; until then the empty bitmap is drawn
        // instead.
        canvas.drawBitmap(mBelowBmp == null ? mEmptyBmp : mBelowBmp, 0, 0, mPaint);
        GradientDrawable lrShadow = getLRShadow();
        PointF inter1 = mCoordTracker.getInter1();
        // Rotating the canvas about inter1 lines the axis-aligned shadow bounds up with the fold.
        canvas.rotate(mCoordTracker.getShadowRotateDegree(), inter1.x, inter1.y);
        lrShadow.draw(canvas);
        canvas.restore();

        // 渲染大返回面
        canvas.save();
        canvas.clipPath(pagePath);
        // The intersection of the page path and the back path is the visible back face of the
        // lifted page.
        canvas.clipPath(backPath, Region.Op.INTERSECT);
        mMatrix.reset();
        // The translation is applied first and the rotation after it. The rotation therefore
        // pivots around the touch point in view coordinates, not around the bitmap's origin.
        mMatrix.postTranslate(toBigBackTranslate.x, toBigBackTranslate.y);
        mMatrix.postRotate(bigBackBmpRotateDeg, touch.x, touch.y);
        canvas.drawBitmap(mBackBmp, mMatrix, mPaint);
        // getRLShadow returns the book shadow drawable resized to the tracker's small back-shadow
        // bounds.
        GradientDrawable rlShadow = getRLShadow();
        PointF inter11 = mCoordTracker.getInter1();
        canvas.rotate(mCoordTracker.getShadowRotateDegree(), inter11.x, inter11.y);
        rlShadow.draw(canvas);
        canvas.restore();

        // Outlines the dirty rect using the white 1px stroke paint. Each getDirty call advances
        // mPrevRect.
        if (mDebugDirty) {
            getDirty();
            Rect dirty = getDirty();
            canvas.drawRect(dirty, mPaint);
        }
    }

    /**
     * Reuses one drawable instance and mutates its bounds on every frame instead of allocating a
     * new one.
     */
    private GradientDrawable getLRShadow() {
        GradientDrawable shadowLR = mShadowLR;
        Rect bounds = mCoordTracker.getBackShadowBounds();
        shadowLR.setBounds(bounds);
        return shadowLR;
    }

    private GradientDrawable getRLShadow() {
        GradientDrawable bookShadowL = mBookShadowL;
        Rect bounds = mCoordTracker.getBackSmallShadowBounds();
        bookShadowL.setBounds(bounds);
        return bookShadowL;
    }

    private GradientDrawable getAHShadow() {
        GradientDrawable rlShadow = mShadowLR;
        Rect bounds = mCoordTracker.getCurrentAHShadowBounds();
        rlShadow.setBounds(bounds);
        return rlShadow;
    }

    private GradientDrawable getADShadow() {
        GradientDrawable shadowLR = mShadowLR;
        Rect rect = mCoordTracker.getBackShadowBounds();
        shadowLR.setBounds(rect);
        return shadowLR;
    }

    /**
     * Static frame with no turn in progress: only the current left window is drawn.
     */
    protected void draw(Canvas canvas) {
        canvas.drawBitmap(mBitmaps[CURRENT_LEFT], mSrcLeftRect, mDstLeftRect, mPaint);
    }

    protected void catchTouch(PointF touch) {
        // The tracker recomputes the paths and points that the next drawTurning reads.
        mCoordTracker.trace(touch);
    }

    protected void setBitmaps(Bitmap[] bmps) {
        this.mBitmaps = bmps;
    }

    /**
     * Needs setViewSize for the tracker and setBitmaps for the array. Left corners put the current
     * left page beneath, right corners the current right page. The back face is the empty bitmap
     * in every case, and any other value leaves both bitmaps unchanged.
     */
    protected void setCornerType(CornerType ctype) {
        this.mCornerType = ctype;
        mCoordTracker.setCornerType(ctype);
        switch (ctype) {
        case LB:
        case LT:
            mBelowBmp = mBitmaps[CURRENT_LEFT];
            mBackBmp = mEmptyBmp;
            break;

        case RB:
        case RT:
            mBelowBmp = mBitmaps[CURRENT_RIGHT];
            mBackBmp = mEmptyBmp;
            break;
        default:
            break;
        }
    }

    /**
     * Returns the union of the previous range and the current one, then stores the current range.
     * Example: previous (0,0,100,100) and current (50,50,200,200) give (0,0,200,200), and the next
     * call starts from (50,50,200,200).
     */
    protected Rect getDirty() {
        Rect coordRect = mCoordTracker.getRange();
        Rect old = new Rect(mPrevRect);
        old.union(coordRect);
        mPrevRect = coordRect;
        return old;
    }

    protected void reset() {
        // Seeds the first dirty rect with the full view, so the first getDirty after a reset
        // covers everything.
        mPrevRect = new Rect(0, 0, mWidth, mHeight);
    }

    protected boolean isFromLeftCorners() {
        return mCornerType == CornerType.LB || mCornerType == CornerType.LT;
    }

    /**
     * Left corners head to x = mWidth and right corners to x = -mWidth, a full width past the left
     * edge, keeping their top or bottom y. Returns null when no case matches.
     */
    protected PointF getTargetCorner() {
        PointF res = null;
        switch (mCornerType) {
        case LT:
            res = new PointF(mWidth, 0);
            break;
        case LB:
            res = new PointF(mWidth, mHeight);
            break;
        case RT:
            res = new PointF(-mWidth, 0);
            break;
        case RB:
            res = new PointF(-mWidth, mHeight);
            break;
        }
        return res;
    }

    protected PointF getCorner() {
        PointF corner = mCoordTracker.getCorner();
        return corner;
    }

    public void setDebugDirty(boolean debugDirty) {
        mDebugDirty = debugDirty;
    }

    protected int getWidth() {
        return mWidth;
    }

    protected int getHeight() {
        return mHeight;
    }

    protected Bitmap cloneCurrentLeftBitmap() {
        // Bitmap.createBitmap(Bitmap) returns an immutable bitmap and may return the source
        // itself, so the result is not guaranteed to be a separate copy.
        return Bitmap.createBitmap(mBitmaps[CURRENT_LEFT]);
    }

    protected Bitmap cloneCurrentRightBitmap() {
        return Bitmap.createBitmap(mBitmaps[CURRENT_RIGHT]);
    }

    protected Bitmap getCurrentLeftBitmap() {
        return mBitmaps[CURRENT_LEFT];
    }

    protected Bitmap getCurrentRightBitmap() {
        return mBitmaps[CURRENT_RIGHT];
    }
}
