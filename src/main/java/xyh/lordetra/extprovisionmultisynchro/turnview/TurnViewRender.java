/*
 * Paints the two-page spread and, during a turn, the curled page, from six bitmaps for the
 * previous, current and next spreads. setCornerType picks which spread shows beneath the curl and
 * which page forms its back. A CoordTracker, created in setViewSize, turns each touch from
 * catchTouch into clip paths, a back transform, a shadow angle and a dirty range. setViewSize must
 * run before setCornerType or catchTouch, and setBitmaps before setCornerType. drawTurning paints
 * in three clip passes, and getDirty keeps the last range so each redraw covers old and new curl
 * areas.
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

public class TurnViewRender {
	private static final int[] SHADOW_COLOR;
	private static final int[] BOOK_SHADOW_COLOR_L;
	private static final int[] BOOK_SHADOW_COLOR_R;
	/**
	 * Index layout of mBitmaps: previous, current and next spreads, each as a left page then a
	 * right page.
	 */
	private static final int PREV_LEFT = 0;
	private static final int PREV_RIGHT = 1;
	private static final int CURRENT_LEFT = 2;
	private static final int CURRENT_RIGHT = 3;
	private static final int NEXT_LEFT = 4;
	private static final int NEXT_RIGHT = 5;
	private static final String TAG = "TurnViewRender";
	private Bitmap mBackBmp;
	private Bitmap mBelowBmp;

	protected CoordTracker mCoordTracker;
	private Rect mSrcLeftRect;
	private Rect mSrcRightRect;
	private Rect mDstLeftRect;
	private Rect mDstRightRect;
	private Paint mPaint;
	private Bitmap[] mBitmaps;
	private int mWidth;
	private int mHeight;
	private CornerType mCornerType;
	private Rect mPrevRect;
	private Matrix mMatrix;
	private GradientDrawable mShadowRL;
	private GradientDrawable mShadowLR;
	private GradientDrawable mBookShadowL;
	private GradientDrawable mBookShadowR;
	private boolean mDebugDirty;
	private Bitmap mEmptyBmp;

	public TurnViewRender() {
		mPaint = new Paint(Paint.DITHER_FLAG);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1.0F);
		// This paint also outlines the debug dirty rect.
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mMatrix = new Matrix();
		mShadowRL = new GradientDrawable(
				GradientDrawable.Orientation.RIGHT_LEFT, SHADOW_COLOR);
		mShadowLR = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, SHADOW_COLOR);
		mBookShadowL = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, BOOK_SHADOW_COLOR_L);
	}

	protected void draw(Canvas canvas) {
		// Draws nothing unless both current pages are present; the current left page goes at x 0
		// and the right page at half the width.
		if ((mBitmaps == null) || (mBitmaps[CURRENT_LEFT] == null)
				|| (mBitmaps[CURRENT_RIGHT] == null)) {
			return;
		}
		canvas.drawBitmap(mBitmaps[CURRENT_LEFT], 0.0F, 0.0F, this.mPaint);
		canvas.drawBitmap(mBitmaps[CURRENT_RIGHT] == null ? mEmptyBmp : mBitmaps[CURRENT_RIGHT],
				mWidth / 2, 0.0F, mPaint);
	}

	public void setViewSize(int w, int h) {
		mWidth = w;
		mHeight = h;
		// Spine shadows span 10 pixels on each side of the centre. The tracker is rebuilt here, so
		// any tracked touch is discarded on resize.
		mBookShadowL.setBounds(mWidth / 2 - 10, 0, mWidth / 2, mHeight);
		mBookShadowR = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, BOOK_SHADOW_COLOR_R);
		mBookShadowR.setBounds(mWidth / 2, 0, mWidth / 2 + 10, mHeight);
		mCoordTracker = new CoordTracker();
		mCoordTracker.setCoordSysSize(mWidth, mHeight);
	}

	public void setEmptyBmp(Bitmap bitmap) {
		mEmptyBmp = bitmap;
	}

	protected void drawTurning(Canvas canvas) {
		if (mCoordTracker == null) {
			return;
		}

		Path pagePath = mCoordTracker.getPagePath();
		Path backPath = mCoordTracker.getBackPath();
		PointF backTranslate = mCoordTracker.getBackTranslate();
		PointF touch = mCoordTracker.getTouch();
		if ((pagePath == null) || (backPath == null) || (backTranslate == null)
				|| (touch == null)) {
			return;
		}
		float backRotate = mCoordTracker.getBackRotate();
		canvas.save();
		// Difference against the full clip leaves everything outside the curled region.
		canvas.clipPath(pagePath, Region.Op.DIFFERENCE);
		// Missing pages are replaced by the empty bitmap in every turning pass.
		canvas.drawBitmap(mBitmaps[CURRENT_LEFT] == null ? mEmptyBmp : mBitmaps[CURRENT_LEFT], 0.0F,
				0.0F, this.mPaint);
		canvas.drawBitmap(mBitmaps[CURRENT_RIGHT] == null ? mEmptyBmp : mBitmaps[CURRENT_RIGHT],
				mWidth / 2, 0.0F, this.mPaint);
		canvas.restore();

		canvas.save();
		// Second pass: inside the curl but outside its back, showing the page beneath plus the
		// shadow rotated about the tracker's first intersection.
		canvas.clipPath(pagePath);
		canvas.clipPath(backPath, Region.Op.DIFFERENCE);

		float y = 0.0F;
		// Left-corner turns reveal the previous left page at x 0; right-corner turns reveal the
		// next right page at half the width.
		float x = (mCornerType != CornerType.LT)
				&& (mCornerType != CornerType.LB) ? mWidth / 2 : 0.0F;
		canvas.drawBitmap(mBelowBmp == null ? mEmptyBmp : mBelowBmp, x, y,
				this.mPaint);

		GradientDrawable shadow = getShadow();
		PointF inter1 = mCoordTracker.getInter1();
		canvas.rotate(mCoordTracker.getShadowRotateDegree(), inter1.x, inter1.y);

		shadow.draw(canvas);

		canvas.restore();

		// Third pass: the back of the turning page, translated, then rotated about the touch
		// point.
		canvas.save();
		canvas.clipPath(pagePath);
		canvas.clipPath(backPath, Region.Op.INTERSECT);
		mMatrix.reset();
		mMatrix.postTranslate(backTranslate.x, backTranslate.y);
		mMatrix.postRotate(backRotate, touch.x, touch.y);
		canvas.drawBitmap(mBackBmp, mMatrix, this.mPaint);

		canvas.restore();

		if (mDebugDirty) {
			// the first call moves the previous rect forward, so only the
			// current range gets outlined
			getDirty();
			Rect dirty = getDirty();
			canvas.drawRect(dirty, mPaint);
		}
	}

	/**
	 * Left-corner turns use the right-to-left gradient. Bounds are taken from the tracker on each
	 * call, so the shared drawables are mutated.
	 */
	private GradientDrawable getShadow() {
		GradientDrawable shadow;

		if (isFromLeftCorners()) {
			shadow = mShadowRL;
		} else {
			shadow = mShadowLR;
		}
		shadow.setBounds(mCoordTracker.getBackShadowBounds());
		return shadow;
	}

	protected void catchTouch(PointF point) {
		mCoordTracker.trace(point);
	}

	protected void setBitmaps(Bitmap[] bitmaps) {
		mBitmaps = bitmaps;
	}

	/**
	 * For example, RB shows the next right page beneath and the next left page on the back; LT and
	 * LB use the previous spread.
	 */
	protected void setCornerType(CornerType type) {
		mCornerType = type;
		mCoordTracker.setCornerType(type);
		switch (type) {
		case LT:
			mBelowBmp = mBitmaps[PREV_LEFT];
			mBackBmp = mBitmaps[PREV_RIGHT];
			break;
		case LB:
			mBelowBmp = mBitmaps[PREV_LEFT];
			mBackBmp = mBitmaps[PREV_RIGHT];
			break;
		case RT:
			mBelowBmp = mBitmaps[NEXT_RIGHT];
			mBackBmp = mBitmaps[NEXT_LEFT];
			break;
		case RB:
			mBelowBmp = mBitmaps[NEXT_RIGHT];
			mBackBmp = mBitmaps[NEXT_LEFT];
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the union of the stored range and the tracker's current one, and stores the current
	 * range. Right after reset the first result is the whole view, since the stored range then
	 * covers it.
	 */
	protected Rect getDirty() {
		Rect range = mCoordTracker.getRange();
		Rect union = new Rect(mPrevRect);
		union.union(range);
		mPrevRect = range;
		return union;
	}

	protected void reset() {
		// Seeds the stored range with the full view so the first dirty rect of a turn repaints
		// everything.
		mPrevRect = new Rect(0, 0, mWidth, mHeight);
	}

	protected boolean isFromLeftCorners() {
		return (mCornerType == CornerType.LB) || (mCornerType == CornerType.LT);
	}

	/**
	 * The target is the corner on the other side at the same edge: LB goes to (width, height) and
	 * RT to (0, 0).
	 */
	protected PointF getTargetCorner() {
		PointF corner = null;
		switch (mCornerType) {
		case LT:
			corner = new PointF(mWidth, 0.0F);
			break;
		case LB:
			corner = new PointF(mWidth, mHeight);
			break;
		case RT:
			corner = new PointF(0.0F, 0.0F);
			break;
		case RB:
			corner = new PointF(0.0F, mHeight);
			break;
		}
		return corner;
	}

	protected PointF getCorner() {
		return mCoordTracker.getCorner();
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

	public void setCurrentRightBitmap(Bitmap bitmap) {
		// Writes into the array given to setBitmaps, which is stored without copying.
		mBitmaps[CURRENT_RIGHT] = bitmap;
	}

	static {
		// Gradient colour pairs for the curl shadow and the two spine shadows, used by the
		// constructor and setViewSize.
		SHADOW_COLOR = new int[] { 1140850688, 0 };
		BOOK_SHADOW_COLOR_L = new int[] { 0, -1442840576 };
		BOOK_SHADOW_COLOR_R = new int[] { -1442840576, 0 };
	}

}
