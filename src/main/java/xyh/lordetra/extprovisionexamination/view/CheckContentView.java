/*
 * Wraps one ContentView as a tappable option that toggles when a tap is completed inside the
 * content area. onTouchEvent moves mStatus through pressed states, and mLastStatus keeps the
 * settled value to restore on cancel or when the finger leaves. onDraw then maps mStatus to the
 * child's text colour and selected image. Touches are ignored unless setCanTouch allows them and
 * the shared ExaminationViewState.mEnableWork flag is set.
 */
package xyh.lordetra.extprovisionexamination.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.interfaceapi.IContentView;
import xyh.lordetra.extprovisionexamination.interfaceapi.ISelectedListener;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;
import xyh.creativityidea.extprovisionexamination.view.ContentView;

public class CheckContentView extends LinearLayout implements IContentView {
	public static final int CHECK_OFF = 0; // 初始对勾状态
	public static final int CHECK_OFF_PRESSED = 1; // 初始对勾状态的触摸状态
	public static final int CHECK_OFF_SELECTED = 2; // 点击之后的确定状态
	public static final int CHECK_ON = 3; // 非初始对勾状态
	public static final int CHECK_ON_PRESSED = 4; // 非初始对勾状态的触摸状态
	public static final int CHECK_ON_SELECTED = 5; // 非初始对勾状态的确定状态
	private static String TAG = "CheckContentView";
	private ContentView mContentView;
	private int mTextColor = Color.BLACK;
	private int mStatus = CHECK_OFF;
	/**
	 * The settled state. Only CHECK_OFF or CHECK_ON are ever assigned. A press reverts to it, and
	 * a completed tap toggles away from it.
	 */
	private int mLastStatus = mStatus;
	private boolean mIsCanTouch = true;
	private ISelectedListener mSelectedListener;

	public CheckContentView(Context context) {
		super(context);
		init(context);
	}

	public CheckContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	void init(Context context) {
		mContentView = new ContentView(context);
		mContentView.setEnableSaveContentRegion(true);
		// LinearLayout skips onDraw by default. Clearing this flag lets onDraw run and restyle the
		// child.
		setWillNotDraw(false);
		addView(mContentView);
		
	}

	@Override
	public void setTextSize(int textSize) {
		mContentView.setTextSize(textSize);
	}

	@Override
	public void setTextColor(int textColor) {
		// onDraw sets the child's colour again on every draw, so this value shows only until the
		// next redraw.
		mTextColor = textColor;
		mContentView.setTextColor(mTextColor);
	}

	@Override
	public void setContentList(ArrayList<ContentItem> contentList,HashMap map) {
		mContentView.setContentList(contentList, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mStatus == CHECK_OFF_PRESSED || mStatus == CHECK_ON_PRESSED) {
			mContentView.setTextColor(ExaminationViewState.PRESSED_COLOR);
			mContentView.setEnableSelectedImage(true);
		} else if (mStatus == CHECK_ON) {
			mContentView.setTextColor(ExaminationViewState.SELECTED_COLOR);
			mContentView.setEnableSelectedImage(true);
		} else {
			mContentView.setTextColor(Color.BLACK);
			mContentView.setEnableSelectedImage(false);
		}
		mContentView.invalidate();
	}

	@Override
	public void setCanTouch(boolean canTouch) {
		mIsCanTouch = canTouch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mIsCanTouch) {
			return false;
		}
		int action = event.getAction();
		if (event.getPointerCount() > 1) {
			return false;
		}
		if (!ExaminationViewState.mEnableWork) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		boolean isIn = mContentView.isContentRect(x, y);
		if (action == MotionEvent.ACTION_CANCEL) {
			if (mStatus != mLastStatus) {
				mStatus = mLastStatus;
				postInvalidate();
				return true;
			} else {
				return false;
			}
		} else {
			if (mStatus == CHECK_OFF || mStatus == CHECK_ON) {
				// Returning false for a down outside the content means this view gets no further
				// events for that gesture.
				if (isIn && action == MotionEvent.ACTION_DOWN) {
					if (mStatus == CHECK_OFF) {
						mStatus = CHECK_OFF_PRESSED;
					} else {
						mStatus = CHECK_ON_PRESSED;
					}
					postInvalidate();
					return true;
				}
			} else if (mStatus == CHECK_OFF_PRESSED
					|| mStatus == CHECK_ON_PRESSED) {
				if (isIn) {
					// Example: from CHECK_OFF with mLastStatus CHECK_OFF, a down inside gives
					// CHECK_OFF_PRESSED. This up then gives CHECK_ON, which becomes the new
					// mLastStatus. The listener is always told index 0.
					if (action == MotionEvent.ACTION_UP
							&& mStatus != mLastStatus) {
						if (mLastStatus == CHECK_ON) {
							mStatus = CHECK_OFF;
						} else {
							mStatus = CHECK_ON;
						}
						postInvalidate();
						mLastStatus = mStatus;
						if (mSelectedListener != null) {
							mSelectedListener.selected(0);
						}
						return true;
					}
				} else {
					// Moving or lifting outside the content while pressed drops back to the
					// settled state without toggling.
					if (mStatus != mLastStatus) {
						mStatus = mLastStatus;
						postInvalidate();
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isChecked() {
		// True for CHECK_ON and the two states numbered above it.
		return (mStatus >= CHECK_ON);
	}

	/**
	 * Sets both states so the next touch toggles from here. No redraw is requested, so callers
	 * must invalidate to show it.
	 */
	public void setChecked(boolean checked) {
		if (checked) {
			mStatus = CHECK_ON;
		} else {
			mStatus = CHECK_OFF;
		}
		mLastStatus = mStatus;
	}

	public void setSelectedListener(ISelectedListener listener) {
		mSelectedListener = listener;
	}

}
