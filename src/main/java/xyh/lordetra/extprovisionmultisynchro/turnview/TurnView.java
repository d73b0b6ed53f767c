/*
 * Shows a two-page spread and turns pages by dragging from a corner or by calling performTurnOver.
 * onTouchEvent drives a mode state machine. A press records its point and primes the render for
 * that corner. A move near a corner with a page available becomes a turn. Each turning point goes
 * to the render through catchTouch, and only the dirty rectangle is redrawn. On release, a
 * TurningDetector chooses between animating to the opposite corner and animating back. A finished
 * turn advances the model on a worker thread, and onModelUpdated reloads bitmaps and returns the
 * view to TOUCH_READ.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TurnView extends View implements OnModelUpdatedListener {
	private static final String TAG = "TurnView";
	public static final String EMPTY_PAGE_FILE = "empty.jpg";

	public static final int DIRECTION_LR = 0;
	public static final int DIRECTION_RL = 1;
	public static final int SPEED_SLOW = 0;
	public static final int SPEED_FAST = 1;

	/**
	 * Pixels the finger may move from the down point in either axis. Beyond it a drag becomes a
	 * turn; below it on both axes a release counts as a click.
	 */
	private static final float TURNING_TORLERANCE = 12.0f;

	protected enum ViewMode {
		TOUCH_READ, TURNING, DETECT_CLICK, TURNING_OVER, TURNING_BACK, DETECT, DETECT_TURNING
	};

	/**
	 * Maximum distance in each axis from the nearest view corner at which a first move may start a
	 * turn.
	 */
	private static final float TOLERANCE = 100.0f;

	private Handler mHandler;

	private TurnViewRender mRender;
	private TurnModel mModel;

	/**
	 * TOUCH_READ is the only state in which a new press or a programmatic turn is accepted.
	 */
	protected ViewMode mMode;

	private List<OnViewClickedListener> mOnViewClickedListeners;
	protected List<OnTurningListener> mOnTurningListeners;

	private float mDownX;
	private float mDownY;
	private VelocityTracker mVelocityTracker;
	private Boolean mDebugDirty;

	private TurningDetector mTurningDetector;

	public TurnView(Context context) {
		super(context);
		init();
	}

	public TurnView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		init();
		// Read after init because init resets mDebugDirty to false; Boolean.valueOf gives false
		// for a missing attribute.
		this.mDebugDirty = Boolean.valueOf(attrSet.getAttributeValue(null,
				"debug_dirty"));
	}

	private void init() {
		mMode = ViewMode.TOUCH_READ;
		mHandler = new Handler();
		mVelocityTracker = VelocityTracker.obtain();
		mModel = new EmptyTurnModel();
		setDrawingCacheEnabled(true);
		mDebugDirty = false;
		mOnViewClickedListeners = new ArrayList<OnViewClickedListener>();
		mOnTurningListeners = new ArrayList<OnTurningListener>();
		mTurningDetector = new DefaultTurningDetector();

	}

	/**
	 * An existing render, such as one passed to setRender, is kept and only refreshed. The empty
	 * page is half the view wide because each bitmap fills one half.
	 */
	public void initRender(int w, int h) {
		mRender = mRender == null ? new TurnViewRender() : mRender;
		mRender.setViewSize(w, h);
		mRender.setBitmaps(mModel.getBitmaps());
		mRender.setDebugDirty(mDebugDirty);
		mRender.setEmptyBmp(TurnView.getEmptyBitmap(getContext(), w / 2, h));
	}

	/**
	 * The whole asset is read into a buffer sized by available() and scaled to w by h; an
	 * IOException becomes an unchecked RuntimeException.
	 */
	public static Bitmap getEmptyBitmap(Context context, int w, int h) {
		try {
			InputStream is = context.getAssets().open(EMPTY_PAGE_FILE);
			try {
				int len = is.available();
				byte[] buffer = new byte[len];
				is.read(buffer);
				return BitmapUtils
						.stretch(buffer, w, h);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The model gets half the width since each page is one half. It is sized before
		// initRender, which reads the model's bitmaps.
		initModel(w / 2, h);
		initRender(w, h);
	}

	public void initModel(int w, int h) {
		mModel.setWidth(w);
		mModel.setHeight(h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		PointF current = new PointF(event.getX(), event.getY());
		// Only y is clamped here; x is clamped later, in the turning branches.
		current.y = Math.min(getHeight(), current.y);
		current.y = Math.max(0, current.y);

		boolean handled = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (mMode == ViewMode.TOUCH_READ) {
				mDownX = current.x;
				mDownY = current.y;

				// Choosing the corner now lets hasPages check the right direction on the first
				// move. While an animation runs, DOWN returns false, so the rest of that gesture
				// is not delivered here.
				CornerType corner = wichCorner(current);
				beforeTurning(corner);
				mMode = ViewMode.DETECT;
				break;
			}
			return handled;
		case MotionEvent.ACTION_MOVE:
			if (mMode == ViewMode.DETECT) {
				// Uses the raw event coordinates. A first move that is not near a corner, or that
				// has no page in that direction, locks the gesture into DETECT_CLICK.
				if (hasPages() && isInTurningUpRange(event.getX(), event.getY())) {
					mMode = ViewMode.DETECT_TURNING;
				} else {
					mMode = ViewMode.DETECT_CLICK;
				}

			}

			if (mMode == ViewMode.DETECT_TURNING) {
				float deltaX = current.x - mDownX;
				float deltaY = current.y - mDownY;
				// Example: down at (700, 1100) and moved to (690, 1105) gives deltas of 10 and 5,
				// so the mode stays DETECT_TURNING; a delta of 13 starts the turn. The tracker is
				// cleared so the velocity covers only turning motion.
				if (Math.abs(deltaX) > TURNING_TORLERANCE
						|| Math.abs(deltaY) > TURNING_TORLERANCE) {
					mMode = ViewMode.TURNING;
					fireTurningStart();
					mVelocityTracker.clear();
				}
				break;
			}

			if (mMode == ViewMode.TURNING) {
				if (current.x < 0) {
					current.x = 0;
				}
				if (current.x > getWidth()) {
					// An x past the right edge is placed 5 pixels inside it, not on it.
					current.x = getWidth() - 5;
				}
				if (current.y < 0) {
					current.y = 0;
				}
				if (current.y > getHeight()) {
					current.y = getHeight();
				}
				mVelocityTracker.addMovement(event);
				onTurning(current);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (current.x < 0) {
				current.x = 0;
			}
			if (current.x > getWidth()) {
				current.x = getWidth() - 5;
			}
			if (current.y < 0) {
				current.y = 0;
			}
			if (current.y > getHeight()) {
				current.y = getHeight();
			}

			if (mMode == ViewMode.TURNING) {
				// Units of 1 give velocity in pixels per millisecond, the scale the detector's
				// limit of 5 and the speed clamp below use.
				mVelocityTracker.computeCurrentVelocity(1);
				float xVelocity = mVelocityTracker.getXVelocity();

				// 判断是否真的翻页

				if (mRender == null) {
					return false;
				}

				// Direction 0 means a turn started from a left corner. Progress is the fraction of
				// the width covered from the starting side: from a right corner with width 1000, a
				// release at x 700 gives 1 - 0.7 = 0.3.
				int direction = mRender.isFromLeftCorners() ? 0 : 1;
				double progress = mRender.isFromLeftCorners() ? current.x
						/ getWidth()
						: 1.0D - current.x / getWidth();

				if (mTurningDetector.detect(direction, xVelocity, progress)) {
					mMode = ViewMode.TURNING_OVER;
					mVelocityTracker.computeCurrentVelocity(1);
					// Speed is clamped to 1..10 pixels per millisecond and later divides the
					// distance. A release 700 pixels from the target at speed 2 gives a 350 ms
					// animation.
					float turnOverSpeed = Math.min(10.0f,
							Math.max(
									Math.abs(mVelocityTracker.getXVelocity()),
									1.0f));
					turnOver(current, mRender.getTargetCorner(), turnOverSpeed,
							mVelocityTracker.getYVelocity());
				} else {
					mMode = ViewMode.TURNING_BACK;
					turnBack(current);
				}
			} else {
				// Any gesture that did not become a turn ends here, including DETECT_TURNING below
				// tolerance. The click direction is the model offset plus 3 for the right half or
				// plus 2 for the left. For example, offset 4 tapped on the right gives 7.
				float distanceX = current.x - mDownX;
				if (Math.abs(current.y - mDownY) < TURNING_TORLERANCE
						&& Math.abs(distanceX) < TURNING_TORLERANCE) {
					// 点击事件
					int direction = mModel.getOffset();
					if (current.x > getWidth() / 2) {
						direction += 3;
					} else {
						direction += 2;
					}

					fireViewClicked(new ClickEvent(current.x, current.y,
							direction, this));
				}
				mMode = ViewMode.TOUCH_READ;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel during a turn animates back; detect states simply return to idle.
			if (mMode == ViewMode.TURNING) {
				mMode = ViewMode.TURNING_BACK;
				turnBack(current);
			} else if (mMode == ViewMode.DETECT_CLICK || mMode == ViewMode.DETECT
					|| mMode == ViewMode.DETECT_TURNING) {
				mMode = ViewMode.TOUCH_READ;
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Animates from the release point back to the render's starting corner over 300 ms. It reuses
	 * onTurning for each frame and restores TOUCH_READ only when the animation ends.
	 */
	private void turnBack(PointF src) {
		if (mRender == null) {
			return;
		}

		PointF dst = mRender.getCorner();

		TurningEvaluator evaluator = new TurningEvaluator(0, 300L, getHeight());
		ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator,
				new Object[] { src, dst });
		valueAnimator.setDuration(300L);
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public void onAnimationUpdate(ValueAnimator animation) {
						PointF point = (PointF) animation.getAnimatedValue();
						TurnView.this.onTurning(point);
					}

				});
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				mMode = ViewMode.TOUCH_READ;
				fireTurningCanceled();
				invalidate();
			}

		});
		valueAnimator.start();
	}

	/**
	 * Programmatic turn, accepted only when idle and on a horizontal path. Moving right needs a
	 * previous page and moving left needs a next one. The render is primed at src before the
	 * animation starts, and no turning-start event is fired.
	 */
	public void performTurnOver(PointF src, PointF dst, float turnOverSpeed,
			float actualVY) {
		if (mMode != ViewMode.TOUCH_READ) {
			return;
		}

		if (dst.y != src.y) {
			return;
		}

		boolean mustbe = (dst.x > src.x && mModel.hasPrev())
				|| (dst.x < src.x && mModel.hasNext());

		if (!mustbe) {
			return;
		}

		CornerType corner = wichCorner(src);

		beforeTurning(corner);

		if (mRender == null) {
			return;
		}

		mRender.catchTouch(src);
		mMode = ViewMode.TURNING;
		turnOver(src, dst, turnOverSpeed, actualVY);
	}

	/**
	 * Both points sit on the bottom edge. With width 1000, slow gives a 1000 ms animation and fast
	 * about 333 ms. The sign of s only follows direction, because turnOver takes its absolute
	 * value.
	 */
	public void performTurnOver(int direction, int speed) {
		PointF src = new PointF();
		PointF dst = new PointF();

		src.y = dst.y = getHeight();

		if (direction == 0) {
			src.x = 0.0F;
			dst.x = getWidth();
		} else {
			src.x = getWidth();
			dst.x = 0.0F;
		}
		int s;
		if (speed == 0) {
			s = 1;
			if (src.x > dst.x)
				s = -1;
		} else {
			s = 3;
			if (src.x > dst.x)
				s = -3;
		}

		performTurnOver(src, dst, s, -1.0F);
	}

	private void turnOver(PointF src, PointF dst, float turnOverSpeed,
			float actualVY) {
		// Duration is the horizontal distance divided by speed, truncated to whole milliseconds.
		long duration = (long) Math.abs((src.x - dst.x) / turnOverSpeed);
		TurningEvaluator evaluator = new TurningEvaluator(actualVY, duration,
				getHeight());
		ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator,
				new Object[] { src, dst });
		valueAnimator.setDuration(duration);
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public void onAnimationUpdate(ValueAnimator animation) {
						PointF point = (PointF) animation.getAnimatedValue();
						TurnView.this.onTurning(point);
					}
				});
		// The mode stays in its turning state after the animation. In this path only
		// onModelUpdated sets it back to TOUCH_READ.
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				afterTurning();
			}

		});
		valueAnimator.start();
	}

	/**
	 * The dirty range is reset to the full view before the corner is set, and the corner chooses
	 * the bitmaps.
	 */
	private void beforeTurning(CornerType corner) {
		if (mRender == null) {
			return;
		}
		mRender.reset();
		mRender.setCornerType(corner);
	}

	private void onTurning(PointF point) {
		if (mRender == null) {
			return;
		}
		mRender.catchTouch(point);
		// Invalidates only the union of the previous and current curl ranges.
		invalidate(mRender.getDirty());
	}

	private void afterTurning() {
		new UpdateModelThread().start();
	}

	/**
	 * Moves the model one spread: back for a left-corner turn, forward otherwise. The finished
	 * event is posted to the handler, not run on this thread.
	 */
	private class UpdateModelThread extends Thread {
		private static final String NAME = "UpdateModelThread";

		private UpdateModelThread() {
			setName(NAME);
		}

		public void run() {
			if (mRender == null) {
				return;
			}

			if (mRender.isFromLeftCorners()) {
				mModel.prev();
			} else {
				mModel.next();
			}
			fireTurningFinished();
		}
	}

	/**
	 * False until a render exists; otherwise checks for a page in the direction of the primed
	 * corner.
	 */
	private boolean hasPages() {
		boolean result = false;
		if (mRender == null) {
			return result;
		}
		result = (mRender.isFromLeftCorners() && mModel.hasPrev())
				|| (!mRender.isFromLeftCorners() && mModel.hasNext());
		return result;
	}

	/**
	 * Picks the quadrant: with a 1000 by 1600 view, (300, 1200) gives LB.
	 */
	private CornerType wichCorner(PointF point) {
		if (point.x < getWidth() / 2) {
			if (point.y < getHeight() / 2) {
				return CornerType.LT;
			}
			return CornerType.LB;
		}
		if (point.y < getHeight() / 2) {
			return CornerType.RT;
		}
		return CornerType.RB;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mRender == null) {
			return;
		}
		// The turning drawer is used during the turn and both of its animations; otherwise the
		// plain spread is drawn.
		if (isInTurningModes()) {
			mRender.drawTurning(canvas);
		} else {
			mRender.draw(canvas);
		}
	}

	protected boolean isInTurningModes() {
		return mMode == ViewMode.TURNING || mMode == ViewMode.TURNING_BACK
				|| mMode == ViewMode.TURNING_OVER;
	}

	/**
	 * Measures from the nearest corner. With a 1000 by 1600 view, (950, 1550) is 50 by 50 from
	 * (1000, 1600) and passes; (850, 1550) is 150 away in x and fails.
	 */
	private boolean isInTurningUpRange(float x, float y) {
		float gx = getWidth() / 2;
		gx = x < gx ? 0 : getWidth();
		float gy = y < getHeight() / 2 ? 0 : getHeight();
		float dx = Math.abs(x - gx);
		float dy = Math.abs(y - gy);
		return dx < TOLERANCE && dy < TOLERANCE;
	}

	public Boolean getDebugDirty() {
		return mDebugDirty;
	}

	/**
	 * Registers this view for updates. The render receives the new bitmaps only on the next size
	 * change or model update.
	 */
	public void setTurnModel(TurnModel turnModel) {
		mModel = turnModel;
		mModel.addOnModelUpdatedListener(this);
	}

	public void addOnViewClickedListener(OnViewClickedListener listener) {
		mOnViewClickedListeners.add(listener);
	}

	public void removeOnViewClickedListener(OnViewClickedListener listener) {
		mOnViewClickedListeners.remove(listener);
	}

	private void fireViewClicked(final ClickEvent event) {
		// Listeners run later on the looper of the thread that built the view, where mHandler was
		// created.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (OnViewClickedListener listener : mOnViewClickedListeners) {
					listener.onViewClicked(TurnView.this, event);
				}
			}
		});

	}

	@Override
	public void onModelUpdated(TurnModel model) {
		if (mRender == null) {
			return;
		}
		Bitmap[] bitmaps = mModel.getBitmaps();
		mRender.setBitmaps(bitmaps);
		mMode = ViewMode.TOUCH_READ;
		postInvalidate();
	}

	public TurnViewRender getRender() {
		return mRender;
	}

	public void setRender(TurnViewRender render) {
		mRender = render;
	}

	private void fireTurningStart() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (OnTurningListener listener : mOnTurningListeners) {
					listener.onTurningStart();
				}
			}
		});
	}

	private void fireTurningCanceled() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (OnTurningListener listener : mOnTurningListeners) {
					listener.onTurningCanceled();
				}
			}
		});
	}

	private void fireTurningFinished() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (OnTurningListener listener : mOnTurningListeners) {
					listener.onTurningFinished();
				}
			}
		});
	}

	public void addOnTurningListener(OnTurningListener listener) {
		mOnTurningListeners.add(listener);
	}

	public int getCurrentPageNo() {
		// The page number is the model offset plus 2, the same base used for a left-half click
		// direction.
		return mModel.getOffset() + 2;
	}

	public static interface OnViewClickedListener {
		public void onViewClicked(View view, ClickEvent event);
	}

	public static interface OnTurningListener {
		/**
		 * Called when start turning. it will invoked in main thread,so we use
		 * this callback when we need change view or something.
		 */
		public void onTurningStart();

		/**
		 * Called when turning canceled by user
		 */
		public void onTurningCanceled();

		/**
		 * Called when turning finished, posted through the view's handler.
		 */
		public void onTurningFinished();
	}

	/**
	 * Reloads the model's bitmaps into the render and redraws.
	 */
	public void onModelForceUpdated(TurnModel model) {
		// Unlike onModelUpdated it leaves mMode unchanged and calls invalidate, which Android
		// requires on the UI thread.
		if (mRender == null) {
			return;
		}
		Bitmap[] bitmaps = mModel.getBitmaps();
		mRender.setBitmaps(bitmaps);
		invalidate();

	}

	public void setTurningDetector(TurningDetector turningDetector) {
		mTurningDetector = turningDetector;
	}

	/**
	 * Turns over when a release is fast toward the target or has passed a quarter of the width.
	 * For example, direction 1 with velocity -6 turns even at progress 0.1.
	 */
	private class DefaultTurningDetector implements TurningDetector {
		private static final float VELOCITY_LIMIT = 5.0f;
		private static final double PASS_LIMIT = 0.25D;

		private DefaultTurningDetector() {
		}

		@Override
		public boolean detect(int direction, float velocity, double progress) {
			boolean detectByVelocity = direction == 0 ? velocity > VELOCITY_LIMIT
					: velocity < -VELOCITY_LIMIT;
			boolean detectByProgress = progress > PASS_LIMIT;
			return (detectByVelocity) || (detectByProgress);
		}
	}

}
