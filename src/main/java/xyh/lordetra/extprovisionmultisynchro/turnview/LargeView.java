/*
 * Displays the current left and right page bitmaps of a TurnModel side by side as one zoomed strip
 * and lets the user pan it by dragging or flinging. Touch events go to a GestureDetector whose
 * scroll and fling callbacks move the offset LastX/LastY. ChangeRect turns that offset into source
 * and destination rectangles, and onDraw copies those regions to the canvas. The model must hold
 * bitmaps before the first size change or draw, since both read mBitmaps directly. Taps and
 * finished turns reach listeners through posts to a Handler.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 大页的显示视图
 */
public class LargeView extends View implements OnModelUpdatedListener {

	/**
	 * Indexes into mBitmaps of the two pages on screen; added to the model offset they also give
	 * page numbers, as in getCurrentPageNo and tap events.
	 */
	public static final int CURRENT_LEFT = 2;
	public static final int CURRENT_RIGHT = 3;

    /**
     * 显示区域宽度
     */
	public int mWidth;
	/**
     * 显示区域高度
	 */
	public int mHeight;
	
	private Paint mPaint;

	private Rect mSrcLeftRect;
	private Rect mDstLeftRect;

	private Rect mSrcRightRect;
	private Rect mDstRightRect;

	private List<TurnView.OnViewClickedListener> mOnViewClickedListeners;
	protected List<TurnView.OnTurningListener> mOnTurningListeners;
	private TurnModel mModel;
	protected TurnView.ViewMode mMode;
	private Handler mHandler;
	private GestureDetector mGestureDetector;
	protected CoordTracker mCoordTracker;

	/**
	 * 位图列表，CURRENT_LEFT 和 CURRENT_RIGHT 分别为当前的左页和右页
	 */
	public Bitmap[] mBitmaps;
	public Scroller mScroller;
	public float mdX = 0.0f, mdY = 0.0f;
	/**
	 * Scroll offset in scaled pixels from the top-left of the combined page strip; ChangeRect
	 * clamps it into the valid range.
	 */
	public int LastX = 0, LastY = 0; // 最后的位置
	/**
	 * Scroller position at the previous computeScroll step, so only the change since then is added
	 * to LastX/LastY.
	 */
	private int ScrollLastX = 0, ScrollLastY = 0;
	public float mLastRatio = 1.0f; // 当前的比例
	/**
	 * Set by ChangeRect to how far a requested offset went past either end, and to zero when it
	 * lies inside the range.
	 */
	public int mDistanceX = 0, mDistanceY = 0; // 屏幕位移
	public int mRectDistanceX = 0, mRectDistanceY = 0; // 矩形位移

	/** 空白页放大比例 */
	public static float mRatio = 1.3f;

	/** 空白页，用来填充视图 */
	public static final String EMPTY_PAGE_FILE = "empty.jpg";
	
	/** 缓存空白页对象，以加快读取速度 */
	public static Bitmap mEmptyBmp;

	public LargeView(Context context) {
		super(context);
		init();
	}
	
	public LargeView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init();
	}

    /**
     * 初始化操作
     */
	private void init() { // 初始化
		mMode = TurnView.ViewMode.TOUCH_READ;
		// The Handler is bound to the creating thread's looper; listener callbacks are posted to
		// it.
		mHandler = new Handler();
		// A placeholder model keeps mModel non-null until setTurnModel supplies the real one.
		mModel = new EmptyTurnModel();
		setDrawingCacheEnabled(true);
		mOnViewClickedListeners = new ArrayList<TurnView.OnViewClickedListener>();
		mOnTurningListeners = new ArrayList<TurnView.OnTurningListener>();
		mGestureDetector = new GestureDetector(getContext(),
				new MyGestureDetector());

		mPaint = new Paint(Paint.DITHER_FLAG);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1.0f);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);

		mSrcLeftRect = new Rect();
		mDstLeftRect = new Rect();
		mSrcRightRect = new Rect();
		mDstRightRect = new Rect();
		invalidate();
	}

    /**
     * protected void onDraw ( Canvas canvas )：调用该控件的 draw() 方法
     * 中，首先调用的的就是本方法，对该控件进行绘制。当调用控件的 setVisibility(VISIBLE)
     * 或者 invalidate() 方法后，将会触发本方法的执行。
     *参数：型参 Canvas 类型，该对象自带一个 Bitmap， 在复写该方法后，我们可以
     * 利用该它的 drawXXX() 一系列方法来完成我们的绘制工作。
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Both bitmaps are drawn every frame; when a page is outside the viewport, ChangeRect has
		// emptied its rectangles, so it draws nothing. A missing right page is replaced by the
		// cached blank page.
		canvas.drawBitmap(mBitmaps[CURRENT_LEFT], mSrcLeftRect, mDstLeftRect, mPaint);
		canvas.drawBitmap(mBitmaps[CURRENT_RIGHT] == null ? getEmptyBitmap() : mBitmaps[CURRENT_RIGHT],
				mSrcRightRect, mDstRightRect, mPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		// The model gets half the view width, one page's share. Size and bitmaps are stored before
		// ChangeRect because it reads mWidth, mHeight and mBitmaps; the call with 1,1 places the
		// viewport at the top-left of the strip.
		initModel(w / 2, h);
		initRender(w, h);
		ChangeRect(1, 1, mLastRatio);
	}

    /**
     * 初始化文档数据模型
     *
     * @param modelWidth   模型宽度
     * @param modelHeight  模型高度
     */
    public void initModel(int modelWidth, int modelHeight) { // 初始化文档数据模型
		mModel.setWidth(modelWidth);
		mModel.setHeight(modelHeight);
	}

	/**
	 * 当文档数据模型更新后，设置位图，刷新视图
	 */
	@Override
	public void onModelUpdated(TurnModel model) {
		// Reads bitmaps from the stored model, not the argument; resets the mode and uses
		// postInvalidate, which may be called from any thread.
		mBitmaps = mModel.getBitmaps();
		mMode = TurnView.ViewMode.TOUCH_READ;
		postInvalidate();
	}

	/**
	 * 文档数据模型刷新更新后，只刷新视图
	 */
	@Override
	public void onModelForceUpdated(TurnModel model) { // 当文档数据模型刷新更新后，只刷新视图
		// Unlike onModelUpdated, keeps the current mode and calls invalidate, which must run on
		// the UI thread.
		mBitmaps = mModel.getBitmaps();
		invalidate();
	}

	/**
	 * 设置显示区域尺寸并获取位图
	 * @param widthPx    显示区域宽度
	 * @param heightPx   显示区域高度
	 */
	public void initRender(int widthPx, int heightPx) { // 设置位图
		if (mWidth != widthPx || mHeight != heightPx) {
			mWidth = widthPx;
			mHeight = heightPx;
		}
		mBitmaps = mModel.getBitmaps();
	}

	/**
	 * 当前页前翻页
	 */
	protected void prev() { // 当前页前翻页
		if (mModel.hasPrev()) {   //只有前一页存在时，才会取前一页，避免越界
			mModel.prev();
		}
		invalidate();
	}

    /**
     * 当前页后翻页
     */
	protected void next() { // 当前页后翻页
		if (mModel.hasNext()) {  //只有后一页存在时，才会取下一页，避免越界
			mModel.next();
		}
		// Listeners are told a turn finished even when there was no next page; prev does not
		// notify them.
		fireTurningFinished();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the detector; its true result from onDown tells the framework to
		// keep sending the rest of the gesture.
		return mGestureDetector.onTouchEvent(event);
	}
	
	public Bitmap getEmptyBitmap() { // 获取空白位图
		// The blank page is cached in a static field shared by all instances and sized at the
		// first call from that view's mWidth and mHeight; it is rebuilt only after
		// clearEmptyBitmap.
		if (mEmptyBmp == null) {
			mEmptyBmp = getEmptyBitmap(getContext(), mWidth, mHeight);
		}
		return mEmptyBmp;
	}
	
	public void clearEmptyBitmap() {
		if(mEmptyBmp != null) {
			// recycle frees the pixel memory; the next getEmptyBitmap call loads a fresh copy.
			mEmptyBmp.recycle();
			mEmptyBmp = null;
		}
	}

	private Bitmap getEmptyBitmap(Context context, int widthPx, int heightPx) {
		try {
			InputStream is = context.getAssets().open(EMPTY_PAGE_FILE);
			try {
				// The buffer is sized by available() and filled with one read; the stretched
				// result is scaled by mRatio.
				byte[] bytes = new byte[is.available()];
				is.read(bytes);
				return BitmapUtils.LargeStretch(bytes, widthPx, heightPx, mRatio);
			} finally {
				is.close();
			}
		} catch (IOException ex) {
			// Read failures become unchecked exceptions, surfacing in whichever draw or scroll
			// call first needed the blank page.
			throw new RuntimeException(ex);
		}
	}

	// 改变矩形的绘制范围
	public void ChangeRect(int distanceX, int distanceY, float ratio) {
		// The horizontal range is 0 to the combined scaled widths of both pages minus the view
		// width; offsets inside it clear mDistanceX.
		if (distanceX > 0 && distanceX < mBitmaps[CURRENT_LEFT].getWidth()
				* mLastRatio + (mBitmaps[CURRENT_RIGHT] == null ? getEmptyBitmap() : mBitmaps[CURRENT_RIGHT]).getWidth()
				* mLastRatio - mWidth)
			mDistanceX = 0;
		if (distanceY > 0 && distanceY < mBitmaps[CURRENT_LEFT].getHeight() * mLastRatio - mHeight)
			mDistanceY = 0;
		// Offsets at or before the start clamp to 0 and keep the overshoot in mDistanceX; LastX is
		// reset too, so dragging past the edge does not pile up.
		if (distanceX <= 0) {
			mDistanceX = distanceX;
			LastX = 0;
			distanceX = 0;
		}
		// Past the far end the offset clamps to the maximum and LastX is set to it. Example: both
		// pages 500 wide, ratio 1, mWidth 600: the maximum is 400, so 450 becomes 400 with
		// mDistanceX 50.
		if (distanceX >= mBitmaps[CURRENT_LEFT].getWidth() * mLastRatio
				+ (mBitmaps[CURRENT_RIGHT] == null ? getEmptyBitmap() : mBitmaps[CURRENT_RIGHT]).getWidth() * mLastRatio - mWidth) {
			mDistanceX = (int) (distanceX - mBitmaps[CURRENT_LEFT].getWidth() * mLastRatio
					- (mBitmaps[CURRENT_RIGHT] == null ? getEmptyBitmap() : mBitmaps[CURRENT_RIGHT]).getWidth() * mLastRatio + mWidth);
			distanceX = (int) (mBitmaps[CURRENT_LEFT].getWidth() * mLastRatio
					+ (mBitmaps[CURRENT_RIGHT] == null ? getEmptyBitmap() : mBitmaps[CURRENT_RIGHT]).getWidth() * mLastRatio - mWidth);
			LastX = distanceX;
		}
		if (distanceY <= 0) {
			mDistanceY = distanceY;
			LastY = 0;
			distanceY = 0;
		}
		// The vertical range uses only the left page's height.
		if (distanceY >= mBitmaps[CURRENT_LEFT].getHeight() * mLastRatio - mHeight) {
			mDistanceY = (int) (distanceY - mBitmaps[CURRENT_LEFT].getHeight() * mLastRatio + mHeight);
			distanceY = (int) (mBitmaps[CURRENT_LEFT].getHeight() * mLastRatio - mHeight);
			LastY = distanceY;
		}
		// Viewport lies wholly in the left page: dividing by ratio maps it back to bitmap pixels,
		// it fills the view, and the right page's rectangles are emptied.
		if (distanceX <= mBitmaps[CURRENT_LEFT].getWidth() * ratio - mWidth) {
			mSrcLeftRect.left = (int) (distanceX / ratio);
			mSrcLeftRect.right = (int) (distanceX / ratio + mWidth / ratio);
			mSrcLeftRect.top = (int) (distanceY / ratio);
			mSrcLeftRect.bottom = (int) ((distanceY + mHeight) / ratio);
			mDstLeftRect.left = 0;
			mDstLeftRect.right = mWidth;
			mDstLeftRect.top = 0;
			mDstLeftRect.bottom = mHeight;
			mSrcRightRect.left = 0;
			mSrcRightRect.right = 0;
			mSrcRightRect.top = 0;
			mSrcRightRect.bottom = 0;
			mDstRightRect.left = 0;
			mDstRightRect.right = 0;
			mDstRightRect.top = 0;
			mDstRightRect.bottom = 0;

		} else if (distanceX > mBitmaps[CURRENT_LEFT].getWidth() * ratio - mWidth
				&& distanceX < mBitmaps[CURRENT_LEFT].getWidth() * ratio) {
			mSrcLeftRect.left = (int) (distanceX / ratio);
			mSrcLeftRect.right = mBitmaps[CURRENT_LEFT].getWidth();
			mSrcLeftRect.top = (int) (distanceY / ratio);
			mSrcLeftRect.bottom = (int) ((mHeight + distanceY) / ratio);

			mSrcRightRect.left = 0;
			mSrcRightRect.right = (int) ((distanceX) / ratio + mWidth / ratio - mBitmaps[CURRENT_LEFT].getWidth());
			mSrcRightRect.top = (int) (distanceY / ratio);
			mSrcRightRect.bottom = (int) ((distanceY + mHeight) / ratio);

			mDstLeftRect.left = 0;
			mDstLeftRect.right = mWidth * (mSrcLeftRect.right - mSrcLeftRect.left) / (mSrcLeftRect.right - mSrcLeftRect.left
					+ mSrcRightRect.right - mSrcRightRect.left);
			mDstLeftRect.top = 0;
			mDstLeftRect.bottom = mHeight;

			mDstRightRect.left = mDstLeftRect.right;
			mDstRightRect.right = mWidth;
			mDstRightRect.top = 0;
			mDstRightRect.bottom = mHeight;

		} else if (distanceX >= mBitmaps[CURRENT_LEFT].getWidth() * ratio
				&& distanceX <= mBitmaps[CURRENT_LEFT].getWidth() * ratio + (mBitmaps[CURRENT_RIGHT] == null ? getEmptyBitmap() : mBitmaps[CURRENT_RIGHT]).getWidth() * ratio - mWidth) {
			mSrcLeftRect.left = 0;
			mSrcLeftRect.right = 0;
			mSrcLeftRect.top = 0;
			mSrcLeftRect.bottom = 0;
			mDstLeftRect.left = 0;
			mDstLeftRect.right = 0;
			mDstLeftRect.top = 0;
			mDstLeftRect.bottom = 0;

			mSrcRightRect.left = (int) (distanceX / ratio - mBitmaps[CURRENT_LEFT].getWidth());
			mSrcRightRect.right = (int) (distanceX / ratio + mWidth / ratio - mBitmaps[CURRENT_LEFT].getWidth());
			mSrcRightRect.top = (int) (distanceY / ratio);
			mSrcRightRect.bottom = (int) ((distanceY + mHeight) / ratio);

			mDstRightRect.left = 0;
			mDstRightRect.right = mWidth;
			mDstRightRect.top = 0;
			mDstRightRect.bottom = mHeight;

		} else if (distanceX >= mBitmaps[CURRENT_LEFT].getWidth() * ratio
				+ (mBitmaps[CURRENT_RIGHT] == null ? getEmptyBitmap() : mBitmaps[CURRENT_RIGHT]).getWidth() * ratio - mWidth) {
			mSrcLeftRect.left = 0;
			mSrcLeftRect.right = 0;
			mSrcLeftRect.top = 0;
			mSrcLeftRect.bottom = 0;
			mDstLeftRect.left = 0;
			mDstLeftRect.right = 0;
			mDstLeftRect.top = 0;
			mDstLeftRect.bottom = 0;

			mSrcRightRect.left = (int) (mBitmaps[CURRENT_LEFT].getWidth()
					+ (mBitmaps[CURRENT_RIGHT] == null ?
					getEmptyBitmap() : mBitmaps[CURRENT_RIGHT]).getWidth() - mWidth / ratio);
			mSrcRightRect.right = mBitmaps[CURRENT_LEFT].getWidth()
					+ (mBitmaps[CURRENT_RIGHT] == null ? getEmptyBitmap()
					: mBitmaps[CURRENT_RIGHT]).getWidth();
			mSrcRightRect.top = (int) (distanceY / ratio);
			mSrcRightRect.bottom = (int) ((distanceY + mHeight) / ratio);

			mDstRightRect.left = 0;
			mDstRightRect.right = mWidth;
			mDstRightRect.top = 0;
			mDstRightRect.bottom = mHeight;
		}

	}

	private void fireTurningFinished() {
		// Posted rather than called directly, so listeners run after the current turn and
		// invalidate return.
		mHandler.post(new Runnable() {
			public void run() {
				for (TurnView.OnTurningListener listener : mOnTurningListeners) {
					listener.onTurningFinished();
				}
			}
		});
	}

	/**
	 * 设置数据模型
	 * @param model
     */
	public void setTurnModel(TurnModel model) { // 设置数据模型
		mModel = model;
		// Registers this view for the model's update callbacks, which refresh mBitmaps.
		mModel.addOnModelUpdatedListener(this);
	}
	
	public void addOnViewClickedListener(TurnView.OnViewClickedListener listener) {
		mOnViewClickedListeners.add(listener);
	}
	
	public void removeOnViewClickedListener(TurnView.OnViewClickedListener listener) {
		mOnViewClickedListeners.remove(listener);
	}
	
	private void fireViewClicked(final ClickEvent e) {
		mHandler.post(new Runnable() {
			public void run() {
				for (TurnView.OnViewClickedListener listener : mOnViewClickedListeners) {
					listener.onViewClicked(LargeView.this, e);
				}
			}
		});
	}
	
	public void addOnTurningListener(TurnView.OnTurningListener listener) {
		mOnTurningListeners.add(listener);
	}

    /**
     * 获取当前页码，即当前显示的页码对应的页码
     * @return
     */
    public int getCurrentPageNo() { // 获得当前页码
		// Number of the left page on screen. Example: offset 4 gives page 6.
		return mModel.getOffset() + CURRENT_LEFT; //模型的数据索引偏移量+当前PAGE的修正PAGE_NO
	}

	// 最大速度
	private final static float MAX_VELOCITY = 4000;

	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * 用户在触屏上猛烈滑动再松开后产生，由一个down，多个move和一个up组成一个完整的event。
         *参数e1：第1个ACTION_DOWN MotionEvent
         *参数e2：最后一个ACTION_MOVE MotionEvent
         *参数velocityX：X轴上的移动速度，pixels/second
         *参数velocityY：Y轴上的移动速度，pixels/second
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {
			super.onFling(e1, e2, velocityX, velocityY);

			//最大速度MAX_VELOCITY =4000 ，控制最大速度
			if (velocityX > MAX_VELOCITY)
				velocityX = MAX_VELOCITY;
			if (velocityX < -MAX_VELOCITY)
				velocityX = -MAX_VELOCITY;
			if (velocityY > MAX_VELOCITY)
				velocityY = MAX_VELOCITY;
			if (velocityY < -MAX_VELOCITY)
				velocityY = -MAX_VELOCITY;

			// 用 Scroller 实现惯性滑动，范围限制在两页内容之内
			mScroller = new Scroller(getContext());
			// Velocities are negated because the offset grows as content moves against the finger;
			// the fling starts at LastX, LastY and is bounded by the strip size scaled by mRatio.
			// Example: velocityX 6000 is clamped above to 4000, giving a Scroller velocity of
			// -4000.
			mScroller.fling(LastX, LastY, -(int) velocityX, -(int) velocityY, 0, (int) (mBitmaps[CURRENT_LEFT].getWidth() * mRatio
					+ (mBitmaps[CURRENT_RIGHT] == null ? getEmptyBitmap() : mBitmaps[CURRENT_RIGHT]).getWidth()
					* mRatio - mWidth), 0,
					(int) (mBitmaps[CURRENT_LEFT].getHeight() * mRatio - mHeight));
			// Seeds the previous position so the first computeScroll step adds only movement since
			// the fling began.
			ScrollLastX = LastX;
			ScrollLastY = LastY;
			postInvalidate();//刷新
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// distanceX is the previous minus the current finger position, so dragging left raises
			// LastX; the int fields truncate each fractional step.
			LastX += distanceX;
			LastY += distanceY;

			// mRectDistanceX/Y hold the last step only while the offset is inside the scroll
			// range.
			if (LastX > 0 && LastX < mBitmaps[CURRENT_LEFT].getWidth() * mLastRatio
					+ (mBitmaps[CURRENT_RIGHT] == null ? getEmptyBitmap() : mBitmaps[CURRENT_RIGHT]).getWidth() * mLastRatio - mWidth)
				mRectDistanceX = (int) distanceX;
			if (LastY > 0 && LastY < mBitmaps[CURRENT_LEFT].getHeight() * mLastRatio - mHeight)
				mRectDistanceY = (int) distanceY;
			// ChangeRect clamps LastX/LastY in place before the redraw.
			ChangeRect(LastX, LastY, mLastRatio);
			invalidate();
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			super.onDown(e);

			// A touch during a fling stops it; true is returned so the later events of the gesture
			// are delivered.
			if (mScroller != null) {
				mRectDistanceX = 0;
				mRectDistanceY = 0;
				mScroller.forceFinished(true);
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			PointF pointF = new PointF(e.getX(), e.getY());
			int pageNo = mModel.getOffset();
			// Taps on the right half report the right page. Example: offset 4, view 1000 wide, tap
			// at x 700 gives page 7.
			if (pointF.x > getWidth() / 2) {
				pageNo += CURRENT_RIGHT;
			} else {
				pageNo += CURRENT_LEFT;
			}
			ClickEvent clickEvent = new ClickEvent(pointF.x, pointF.y, pageNo, LargeView.this);
			fireViewClicked(clickEvent);
			return super.onSingleTapUp(e);
		}

	}
	@Override
	public void computeScroll() {
		if (mScroller != null) {
			// computeScroll runs while drawing; each invalidate schedules another frame, so the
			// fling continues until the Scroller finishes and mScroller is cleared.
			if (mScroller.computeScrollOffset()) {//返回true表示滚动没有结束
				// Only the step since the last frame is added, so any clamping ChangeRect applied
				// to LastX is kept.
				LastX += mScroller.getCurrX() - ScrollLastX;
				LastY += mScroller.getCurrY() - ScrollLastY;
				ScrollLastX = mScroller.getCurrX();
				ScrollLastY = mScroller.getCurrY();
				ChangeRect(LastX, LastY, mLastRatio);
				invalidate();//调用onDraw()
			} else {
				mScroller = null;
			}
		} else {
			super.computeScroll();
		}
	}
}
