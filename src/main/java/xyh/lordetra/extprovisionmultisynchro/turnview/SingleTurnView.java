/*
 * Shows book pages and turns them by dragging a corner, driven by a touch state machine held in
 * mMode: TOUCH_READ, then DETECT, then DETECT_TURNING or DETECT_CLICK, then TURNING, then
 * TURNING_OVER or TURNING_BACK. The turn is drawn by a SingleTurnViewRender, which receives the
 * touch point through onTurning and the page bitmaps from a TurnModel. When a turn completes, a
 * background thread moves the model to the previous or next page. The model then calls
 * onModelUpdated, which reloads the bitmaps and returns the view to TOUCH_READ. Listener callbacks
 * are posted through a Handler created in init.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SingleTurnView extends View implements OnModelUpdatedListener
{

	/**
	 * Upper bound, in each axis, on the fling velocity handed to the Scroller; GestureDetector
	 * reports velocities in pixels per second.
	 */
	private static final float MAX_VELOCITY = 4000;

	/**
	 * Argument values for performTurnOver(int, int); the DIRECTION values are also what
	 * TurningDetector.detect receives.
	 */
	public static final int SPEED_SLOW = 0;
	public static final int SPEED_FAST = 1;

	public static final int DIRECTION_LR = 0;
	public static final int DIRECTION_RL = 1;

	public static final String EMPTY_PAGE_FILE = "empty1.jpg";
	/**
	 * A press must move more than this many pixels in either axis to become a turn; a release that
	 * moved less in both axes counts as a click.
	 */
	private static final float TURNING_TORLERANCE = 12;
	/**
	 * Half the side of the square at each view corner inside which a drag may start a turn.
	 */
	private static final float TOLERANCE = 100;

	protected List<TurnView.OnViewClickedListener> mOnViewClickedListeners;
	protected List<TurnView.OnTurningListener> mOnTurningListeners;
	protected ViewMode mMode;

	private TurnModel mModel;
	public SingleTurnViewRender mRender;

	public float mdX = 0f;
	public float mdY = 0f;

	/**
	 * Offsets built up by scrolling and flinging; only LastY is passed on to the render through
	 * ChangeRect.
	 */
	private int LastX = 0;
	private int LastY = 0;

	/**
	 * Scales the bitmap sizes used as scroll bounds and is passed to ChangeRect.
	 */
	public int mRatio = 1;

	public Scroller mScroller;

	// Last scroller position, used to compute the scroll delta
	private int ScrollLastX = 0;
	private int ScrollLastY = 0;

	public int mWidth = 0;

	private float mDownX;
	private float mDownY;

	/**
	 * Set on ACTION_DOWN; decides the left-corner handling when the finger moves and when it is
	 * released.
	 */
	public CornerType cornerType = null;

	private VelocityTracker mVelocityTracker;

	private GestureDetector mGestureDetector;

	private Handler mHandler;

	private Boolean mDebugDirty;

	private TurningDetector mTurningDetector;

	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
								float distanceY) {
			// distanceY is positive when the finger moves up, so LastY grows; it is clamped to [0,
			// 2 × bitmap height − view height], e.g. 800 px pages in a 1000 px view give at most
			// 600. The upper clamp runs last, so LastY ends negative when twice the bitmap height
			// is below the view height.
			LastY += distanceY;
			if (LastY <= 0)
			{
				LastY = 0;
			}

			if (LastY >= (mRender.mBitmaps[SingleTurnViewRender.CURRENT_LEFT].getHeight()*2 - mRender.mHeight))
			{
				LastY = mRender.mBitmaps[SingleTurnViewRender.CURRENT_LEFT].getHeight()*2 - mRender.mHeight;
			}
			mRender.ChangeRect(LastY, mRatio);
			invalidate();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {
			super.onFling(e1, e2, velocityX, velocityY);

			// Each axis is clamped to ±MAX_VELOCITY, so a 9000 px/s flick moves like a 4000 px/s
			// one.
			if (velocityX > MAX_VELOCITY)
			{
				velocityX = MAX_VELOCITY;
			}
			else if (velocityX < -MAX_VELOCITY)
			{
				velocityX = -MAX_VELOCITY;
			}

			if (velocityY > MAX_VELOCITY)
			{
				velocityY = MAX_VELOCITY;
			}
			else if (velocityY < -MAX_VELOCITY)
			{
				velocityY = -MAX_VELOCITY;
			}

			// A new Scroller replaces any running one. Velocities are negated because content
			// moves against the finger. X is bounded by the combined width of the left page and
			// the right page (or the empty page when there is no right page), times mRatio, minus
			// the view width.
			mScroller = new Scroller(getContext());
			mScroller.fling((int) e2.getX(), (int) e2.getY(), -(int) velocityX,
					-(int) velocityY, 0,
					mRender.mBitmaps[SingleTurnViewRender.CURRENT_LEFT].getWidth() * mRatio
							+ (mRender.mBitmaps[SingleTurnViewRender.CURRENT_RIGHT] == null ? mRender.mEmptyBmp
							: mRender.mBitmaps[SingleTurnViewRender.CURRENT_RIGHT]).getWidth() * mRatio -
							mRender.mWidth, 0,
					mRender.mBitmaps[SingleTurnViewRender.CURRENT_LEFT].getHeight() * mRatio - mRender.mHeight);

			// Starting from the fling origin makes the first delta in computeScroll measure from
			// where the Scroller begins.
			ScrollLastX = (int) e2.getX();
			ScrollLastY = (int) e2.getY();

			postInvalidate();
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onDown(MotionEvent e) {
			super.onDown(e);
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			super.onSingleTapUp(e);
			return false;
		}
	}

	public SingleTurnView(Context context)
	{
		super(context);
		init();
	}

	public SingleTurnView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
		// Runs after init, so the XML attribute overrides the false set there; Boolean.valueOf
		// gives false for a missing attribute.
		mDebugDirty=Boolean.valueOf(attrs.getAttributeValue(null,"debug_dirty"));
	}

	/**
	 * On each frame of a fling, adds the movement since the last Scroller position to LastX and
	 * LastY and invalidates, which schedules the next frame. Once the Scroller finishes it is
	 * dropped, and later calls fall through to super.
	 */
	@Override
	public void computeScroll() {
		if (mScroller != null)
		{
			if (mScroller.computeScrollOffset())
			{
				LastX += mScroller.getCurrX() - ScrollLastX;
				LastY += mScroller.getCurrY() - ScrollLastY;
				ScrollLastX = mScroller.getCurrX();
				ScrollLastY = mScroller.getCurrY();

				mRender.ChangeRect(LastY, mRatio);

				invalidate();
			}
			else
				mScroller = null;

		}
		else
			super.computeScroll();
	}

	private void init()
	{
		mMode = ViewMode.TOUCH_READ;
		mHandler = new Handler();
		mVelocityTracker = VelocityTracker.obtain();
		mModel = new EmptyTurnModel();
		setDrawingCacheEnabled(true);
		mDebugDirty = false;
		mOnViewClickedListeners = new ArrayList<TurnView.OnViewClickedListener>();
		mOnTurningListeners = new ArrayList<TurnView.OnTurningListener>();
		// Default turn-completion rule; setTurningDetector can replace it.
		mTurningDetector = new DefaultTurningDetector();
		mGestureDetector = new GestureDetector(getContext(),
				new MyGestureDetector());
	}

	/**
	 * Reuses a render already supplied through setRender. The point (1,1) lies in the top-left
	 * quarter of any view wider and taller than 2 px, so the render starts in the LT corner state.
	 */
	public void initRender(int w, int h)
	{
		mRender = mRender == null ? new SingleTurnViewRender() : mRender;
		mRender.setViewSize(w, h);
		mRender.setBitmaps(mModel.getBitmaps());
		mRender.setDebugDirty(mDebugDirty);
		mRender.setEmptyBmp(getEmptyBitmap(getContext(), w, h));
		beforeTurning(wichCorner(new PointF(1,1)));
		// Place the touch point near the top-left corner as the initial state
		mRender.catchTouch(new PointF(1,1));
	}

	/**
	 * Reads the whole asset into memory and stretches it to w × h. The stream is closed even if
	 * stretching throws, and IOException is rethrown unchecked so callers need no handler.
	 */
	public static Bitmap getEmptyBitmap(Context context, int w, int h)
	{
		try
		{
			InputStream is = context.getAssets().open(EMPTY_PAGE_FILE);
			try
			{
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				return BitmapUtils.stretch(buffer, w, h);
			}
			finally
			{
				is.close();
			}
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The model gets its size before initRender asks it for bitmaps.
		initModel(w, h);
		initRender(w, h);

		mWidth = w;
		mRender.ChangeRect(0, mRatio);

		invalidate();
	}

	public void initModel(int w, int h)
	{
		mModel.setWidth(w);
		mModel.setHeight(h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		@SuppressWarnings("deprecation")
		int action = event.getAction();
		boolean proc = true;
		// Only y is clamped into [0, height]; x may fall outside the view.
		PointF downPointF = new PointF(event.getX(), event.getY());
		downPointF.y = Math.min(getHeight(),downPointF.y);
		downPointF.y = Math.max(0,downPointF.y);

		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				// A press during an animation or detection returns false, so Android delivers no
				// more events of that gesture to this view.
				if((mMode == ViewMode.TOUCH_READ))
				{
					mDownX = downPointF.x;
					mDownY = downPointF.y;

					cornerType = wichCorner(downPointF);
					beforeTurning(cornerType);
					mMode = ViewMode.DETECT;
				}
				else
				{
					proc=false;
					break;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// The first move picks the path: a turn needs a page on that side and the current
				// raw touch within TOLERANCE of a corner; otherwise the gesture can only end as a
				// click.
				if(mMode == ViewMode.DETECT)
				{
					if (hasPages() && isInTurningUpRange(event.getX(),event.getY())){
						mMode = ViewMode.DETECT_TURNING;
					}
					else
					{
						mMode = ViewMode.DETECT_CLICK;
					}
				}
				if(mMode == ViewMode.DETECT_TURNING)
				{
					float x = downPointF.x-mDownX;
					float y = downPointF.y-mDownY;
					// Start turning once the finger moved beyond the tolerance
					if((Math.abs(x) > TURNING_TORLERANCE)||(Math.abs(y) > TURNING_TORLERANCE))
					{
						mMode = ViewMode.TURNING;
						fireTurningStart();
						// Clearing here makes the release velocity cover only the turning moves.
						mVelocityTracker.clear();
					}
				}
				else if(mMode == ViewMode.TURNING)
				{
					mVelocityTracker.addMovement(event);
					if(cornerType == CornerType.LT || cornerType == CornerType.LB)
					{
						// Pages dragged from a left corner move farther than the finger
						downPointF.x = downPointF.x +(downPointF.x- mWidth)/2;
						onTurning(downPointF);
					}
					else
					{
						onTurning(downPointF);
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				if(mMode == ViewMode.TURNING)
				{
					// Units of 1 ms give pixels per millisecond, the scale
					// DefaultTurningDetector's limit of 5 expects.
					mVelocityTracker.computeCurrentVelocity(1);
					float vX = mVelocityTracker.getXVelocity();

					int direction   = mRender.isFromLeftCorners() ? DIRECTION_LR : DIRECTION_RL;
					// Fraction of the width the finger has crossed: from the right, releasing at x
					// = 300 in a 1000 px view gives 1 − 0.3 = 0.7.
					double passRatio = mRender.isFromLeftCorners() ? downPointF.x/getWidth() : 1.0-downPointF.x/getWidth();

					boolean turningOver = mTurningDetector.detect(direction, vX, passRatio );

					mMode = ViewMode.TURNING_OVER;
					mVelocityTracker.computeCurrentVelocity(1);
					float vY = mVelocityTracker.getYVelocity();

					// Clamp the horizontal speed used for the turning animation
					float speed = Math.abs(mVelocityTracker.getXVelocity());
					// Speed is kept in [1, 10] px/ms; turnOver divides the distance by it to get
					// the duration, so it is never zero here.
					speed = Math.min(10, Math.max(speed, 1));
					// Left-corner turns always animate through turnToBack, whatever the detector
					// returned, and so always end in afterTurning.
					if((cornerType == CornerType.LT || cornerType == CornerType.LB))
					{
						turnToBack(downPointF);
					}
					else if(turningOver)
					{
						turnOver(downPointF, mRender.getTargetCorner(), speed, vY);
					}
					else
					{
						mMode = ViewMode.TURNING_BACK;
						turnBack(downPointF);
					}
				}
				else
				{
					// Uses the whole movement from the down point; a tap on the right half reports
					// page offset + 3, on the left half offset + 2.
					float x = downPointF.x-mDownX;
					float y = downPointF.y-mDownY;
					// A small movement counts as a click
					if((Math.abs(y) < TURNING_TORLERANCE)&&(Math.abs(x) < TURNING_TORLERANCE))
					{
						int page = mModel.getOffset();
						if(downPointF.x > getWidth()/2)
						{
							page += 3;
						}
						else
						{
							page += 2;
						}
						fireViewClicked(new ClickEvent(downPointF.x, downPointF.y, page, this));
					}
					mMode = ViewMode.TOUCH_READ;
				}
				break;


			// A turn in progress animates back; detection states return to idle; states that are
			// already animating are left to finish.
			case MotionEvent.ACTION_CANCEL:{
				if(mMode == ViewMode.TURNING)
				{
					mMode = ViewMode.TURNING_BACK;
					turnBack(downPointF);
				}else if(mMode == ViewMode.DETECT_CLICK || mMode == ViewMode.DETECT
						|| mMode == ViewMode.DETECT_TURNING){
					mMode = ViewMode.TOUCH_READ;
				}
				break;
			}

			default:
				break;
		}
		return proc;
	}



	/**
	 * Animates from the release point to the render's corner over 300 ms. Unlike turnBack, it ends
	 * in afterTurning, which changes the model's page.
	 */
	private void turnToBack(PointF target)
	{
		PointF start = mRender.getCorner();
		TurningEvaluator turningEvaluator = new TurningEvaluator(0, 300, getHeight());
		ValueAnimator turningAnimator = ValueAnimator.ofObject(turningEvaluator,
				target, start);
		turningAnimator.setDuration(300);
		turningAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						PointF point = (PointF) animation.getAnimatedValue();
						onTurning(point);
					}
				});
		turningAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(android.animation.Animator animation) {

				afterTurning();
			}
		});
		turningAnimator.start();
	}

	/**
	 * Same 300 ms animation back to the render's corner, but it ends by restoring TOUCH_READ and
	 * reporting a cancel; the model is not changed.
	 */
	private void turnBack(PointF target)
	{
		PointF start = mRender.getCorner();
		TurningEvaluator turningEvaluator = new TurningEvaluator(0, 300, getHeight());
		ValueAnimator turningAnimator = ValueAnimator.ofObject(turningEvaluator,
				target, start);
		turningAnimator.setDuration(300);
		turningAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						PointF point = (PointF) animation.getAnimatedValue();
						onTurning(point);
					}
				});
		turningAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(android.animation.Animator animation) {
				mMode = ViewMode.TOUCH_READ;
				fireTurningCanceled();
				invalidate();
			}
		});
		turningAnimator.start();
	}

	/**
	 * Programmatic turn: it runs only when idle, along a horizontal path, and when a page exists
	 * that way (moving right needs a previous page, moving left a next one). It prepares the
	 * render as a touch would.
	 */
	public void performTurnOver(PointF from, PointF to, float speed, float vY)
	{
		if (mMode != ViewMode.TOUCH_READ)
		{
			return;
		}

		if (to.y != from.y)
		{
			return;
		}
		boolean valid = (to.x > from.x && mModel.hasPrev())
				|| (to.x < from.x && mModel.hasNext());

		if (!valid)
		{
			return;
		}
		CornerType cornerType = wichCorner(from);
		beforeTurning(cornerType);
		mRender.catchTouch(from);
		mMode = ViewMode.TURNING;


		if((cornerType == CornerType.LT || cornerType == CornerType.LB))
		{
			turnToBack(from);
		}
		else
		{
			turnOver(from, to, speed, vY);
		}
	}

	/**
	 * Builds a path at y = height from one view width beyond one side to one width beyond the
	 * other; slow gives 1 px/ms and fast 3, signed by direction, and vertical speed is −1.
	 */
	public void performTurnOver(int which, int speed)
	{
		PointF start = new PointF();
		PointF target = new PointF();
		start.y = target.y = getHeight();

		if (which == DIRECTION_LR)
		{
			start.x = -getWidth();
			target.x = getWidth();
		}
		else
		{
			start.x = getWidth();
			target.x = -getWidth();
		}

		int flag = 1;
		int angle = 3;
		if (speed == SPEED_SLOW)
		{
			// Example for DIRECTION_RL and FAST in an 800 px view: start 800, target −800, flag
			// −3; turnOver moves the target to −790 and runs |800 + 790| / 3 = 530 ms.
			// DIRECTION_LR starts left of centre, so it takes the turnToBack path and the speed
			// goes unused.
			flag = start.x > target.x ? -1 * flag : 1 * flag;
		}
		else
		{
			flag = start.x > target.x ? -1 * angle : 1 * angle;
		}
		performTurnOver(start, target, flag, -1);
	}

	private void turnOver(PointF start, PointF target, float speed, float vertivalSpeed)
	{
		// Shifts the caller's target point 10 px in each axis before the duration is worked out.
		target.x += 10;
		target.y += 10;
		// Duration in ms is the horizontal distance divided by speed in px/ms; the sign of speed
		// does not matter.
		final long timeInterval = (long)Math.abs((start.x - target.x) / speed);
		TurningEvaluator turningEvaluator = new TurningEvaluator(vertivalSpeed, timeInterval, getHeight());
		ValueAnimator turningAnimator = ValueAnimator.ofObject(turningEvaluator,
				start, target);

		turningAnimator.setDuration(timeInterval);
		turningAnimator
			.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					PointF point = (PointF) animation.getAnimatedValue();
					onTurning(point);
				}
			});
		turningAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(android.animation.Animator animation) {

				afterTurning();
			}


		});
		turningAnimator.start();
	}

	private void beforeTurning(CornerType cornerType)
	{
		mRender.reset();
		mRender.setCornerType(cornerType);
	}

	private void onTurning(PointF point)
	{
		mRender.catchTouch(point);
		// Only the render's dirty region is redrawn on each animation step.
		invalidate(mRender.getDirty());
	}

	/**
	 * The page change runs on a new thread for each turn; the mode stays in a turning state, and
	 * touches are ignored, until onModelUpdated resets it.
	 */
	private void afterTurning()
	{
		Thread t = new UpdateModelThread();
		t.start();
	}

	private boolean hasPages() {
		return (mRender.isFromLeftCorners() && mModel.hasPrev())
				|| (!mRender.isFromLeftCorners() && mModel.hasNext());
	}

	/**
	 * Picks the quarter of the view containing the point; a point exactly on a midline counts as
	 * right or bottom.
	 */
	private CornerType wichCorner(PointF point)
	{
		if (point.x < getWidth() / 2)
		{
			if (point.y < getHeight() / 2)
			{
				return CornerType.LT;
			}
			else
			{
				return CornerType.LB;
			}
		}
		else
		{
			if (point.y < getHeight() / 2)
			{
				return CornerType.RT;
			}
			else
			{
				return CornerType.RB;
			}
		}
	}


	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.WHITE);
		// The turning render is used only while mode is TURNING, TURNING_BACK or TURNING_OVER.
		if (isInTurningModes())
		{
			mRender.drawTurning(canvas);
		}
		else
		{
			mRender.draw(canvas);
		}
	}

	protected boolean isInTurningModes()
	{
		return mMode == ViewMode.TURNING || mMode == ViewMode.TURNING_BACK
				|| mMode == ViewMode.TURNING_OVER;
	}

	private boolean isInTurningUpRange(float x, float y)
	{
		// Distance to the nearest corner of the view
		final float ix = x < getWidth()/2 ? 0 : getWidth();
		final float iy = y < getHeight()/2 ? 0 : getHeight();
		// Example: in a 1000 × 1600 view, a touch at (950, 1550) is 50 px from corner (1000, 1600)
		// on both axes, so it is in range.
		float dx = Math.abs(x-ix);
		float dy = Math.abs(y-iy);
		return (dx < TOLERANCE) && (dy < TOLERANCE);
	}

	public Boolean getDebugDirty()
	{
		return mDebugDirty;
	}

	public void setTurnModel(TurnModel model)
	{
		// Bitmaps from the new model reach the render on the next initRender or model update
		// callback.
		mModel = model;
		mModel.addOnModelUpdatedListener(this);
	}

	public void addOnViewClickedListener(TurnView.OnViewClickedListener listener)
	{
		mOnViewClickedListeners.add(listener);
	}

	public void removeOnViewClickedListener(TurnView.OnViewClickedListener listener)
	{
		mOnViewClickedListeners.remove(listener);
	}

	private void fireViewClicked(final ClickEvent e)
	{
		// The Handler was created in init on the view's thread, so listeners run there even when
		// called from UpdateModelThread.
		mHandler.post(new Runnable() {

			@Override
			public void run()
			{
				for(TurnView.OnViewClickedListener listener : mOnViewClickedListeners)
				{
					listener.onViewClicked(SingleTurnView.this, e);
				}
			}
		});
	}

	/**
	 * Reached after prev or next run on UpdateModelThread, hence postInvalidate; this is where a
	 * finished turn returns to TOUCH_READ.
	 */
	@Override
	public void onModelUpdated(TurnModel model)
	{
		Bitmap[] bmps = mModel.getBitmaps();
		mRender.setBitmaps(bmps);
		mMode = ViewMode.TOUCH_READ;
		postInvalidate();
	}

	private class UpdateModelThread extends Thread
	{
		private static final String NAME = "UpdateModelThread";

		private UpdateModelThread()
		{
			setName(NAME);
		}

		@Override
		public void run()
		{
			// The side the turn started from decides the direction: a left corner goes to the
			// previous page.
			if (mRender.isFromLeftCorners())
			{
				mModel.prev();
			}
			else
			{
				mModel.next();
			}
			fireTurningFinished();
		}

	}

	public SingleTurnViewRender getRender()
	{
		return mRender;
	}

	public void setRender(SingleTurnViewRender render)
	{
		mRender = render;
	}

	private void fireTurningStart()
	{
		mHandler.post(new Runnable() {

			@Override
			public void run()
			{
				for(TurnView.OnTurningListener listener : mOnTurningListeners)
				{
					listener.onTurningStart();
				}
			}
		});
	}

	private void fireTurningCanceled()
	{
		mHandler.post(new Runnable() {

			@Override
			public void run()
			{
				for(TurnView.OnTurningListener listener : mOnTurningListeners)
				{
					listener.onTurningCanceled();
				}
			}
		});
	}
	private void fireTurningFinished()
	{
		mHandler.post(new Runnable() {

			@Override
			public void run()
			{
				for(TurnView.OnTurningListener listener : mOnTurningListeners)
				{
					listener.onTurningFinished();
				}
			}
		});
	}

	public void addOnTurningListener(TurnView.OnTurningListener listener)
	{
		mOnTurningListeners.add(listener);
	}


	public int getCurrentPageNo()
	{
		// CURRENT_LEFT is used as an index offset from the model's offset.
		return mModel.getOffset() + SingleTurnViewRender.CURRENT_LEFT;
	}

	@Override
	public void onModelForceUpdated(TurnModel model)
	{
		Bitmap[] bmps = mModel.getBitmaps();
		mRender.setBitmaps(bmps);
		// Unlike onModelUpdated, this leaves the mode unchanged and redraws directly.
		invalidate();
	}

	public void setTurningDetector(TurningDetector detector)
	{
		mTurningDetector = detector;
	}

	/**
	 * Touch and animation states; only TURNING, TURNING_OVER and TURNING_BACK draw the turning
	 * page.
	 */
	protected static enum ViewMode
	{
		TOUCH_READ,
		TURNING,
		DETECT_CLICK,
		TURNING_OVER,
		TURNING_BACK,
		DETECT,
		DETECT_TURNING
	}

	private class DefaultTurningDetector implements TurningDetector
	{
		private static final float VELOCITY_LIMIT = 5;

		private static final double PASS_LIMIT = 0.25;

		@Override
		public boolean detect(int direction, float velocityX, double passedRatio)
		{
			// A turn completes if the horizontal velocity exceeds 5 px/ms in the turning
			// direction, or if more than a quarter of the width was crossed. Example: DIRECTION_LR
			// with vX = 2 and ratio 0.3 still returns true.
			boolean val1 = direction == DIRECTION_LR ? velocityX > VELOCITY_LIMIT : velocityX < -VELOCITY_LIMIT;
			val1 = val1 || (passedRatio > PASS_LIMIT);
			return val1;
		}

	}

}
