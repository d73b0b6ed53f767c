/*
 * Shows a true/false item: a status icon drawn at the left edge beside a ContentView that holds
 * the statement. Tapping near the icon cycles the status, writes it as a string under key 0 of the
 * result map passed to setContentList, and notifies the completion listener; a horizontal drag is
 * passed on as a screen swipe instead. setCanTouch(false) or the shared mEnableWork flag turns
 * touch handling off.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import xyh.lordetra.extprovisionexaminationhdres.R;
import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.interfaceapi.IContentView;
import xyh.creativityidea.extprovisionexamination.util.DisplayQuestion;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;

public class JudgeContentView extends LinearLayout implements
		IContentView {
	private static String TAG = "JudgeContentView";
	private ContentView mContentView;
	/**
	 * Indexed by mStatus, so the order must match JUDGE_NONE, JUDGE_ON and JUDGE_OFF.
	 */
	private Bitmap mBitmap[] = new Bitmap[3];
	private HashMap mResultMap = null;
	private int mStatus = 0;
	public static final int JUDGE_NONE = 0;
	public static final int JUDGE_ON = 1;
	public static final int JUDGE_OFF = 2;
	private float mDownX;
	private boolean mIsAnswer = false;
	private ContentView.CompletedQuestionItemListener mCompletedQuestionItemListener;
	private DisplayQuestion.OnMoveScreenListener mMoveScreenListener = null;

	private int mQuestionIndex;

	private boolean mIsCanTouch = true;

	public JudgeContentView(Context context) {
		super(context);
		init(context);
	}

	public JudgeContentView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	void init(Context context) {
		mContentView = new ContentView(context);
		mContentView.setEnableSaveContentRegion(true);
		Resources res = context.getResources();
		mBitmap[0] = BitmapFactory.decodeResource(res,
				R.drawable.btn_judge_none);
		mBitmap[1] = BitmapFactory.decodeResource(res, R.drawable.btn_judge_on);
		mBitmap[2] = BitmapFactory
				.decodeResource(res, R.drawable.btn_judge_off);

		// Shifts the text right by one and a half icon widths to leave room for the icon drawn in
		// onDraw.
		mContentView.setViewLeft((int) (1.5 * mBitmap[1].getWidth()));

		mContentView.setMinHeight(mBitmap[1].getHeight());
		mContentView.setIsHuanHang(false);

		this.setWillNotDraw(false);
		addView(mContentView);
	}

	@Override
	public void setTextSize(int textSize) {
		mContentView.setTextSize(textSize);
	}

	@Override
	public void setTextColor(int color) {
		mContentView.setTextColor(color);
	}

	@Override
	public void setContentList(ArrayList<ContentItem> mItemList,
			HashMap resultMap) {
		// The inner ContentView gets no result map; only this view records the answer.
		mContentView.setContentList(mItemList, null);
		mResultMap = resultMap;

	}

	public void setCompletedQuestionItemListener(
			ContentView.CompletedQuestionItemListener listener) {
		mCompletedQuestionItemListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The icon is drawn over the children at a fixed spot, two pixels above the top edge.
		canvas.drawBitmap(mBitmap[mStatus], 0, -2, null);
	}

	public void setOnMoveScreenListener(DisplayQuestion.OnMoveScreenListener l) {
		mMoveScreenListener = l;
	}

	public void setQuestionIndex(int index) {
		mQuestionIndex = index;
	}

	public void setTranslateMeunListener(ContentView.TranslateMeunListener l) {
		mContentView.setTranslateMeunListener(l);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mIsCanTouch) {
			return false;
		}
		if (event.getPointerCount() > 1) {
			return false;
		}
		if (!ExaminationViewState.mEnableWork) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		RectF rect = new RectF(0, 0, mBitmap[mStatus].getWidth(),
				mBitmap[mStatus].getHeight());
		// Touches that hit neither the statement's text area nor the icon are left to other views.
		if (!mContentView.isContentRect(x, y) && !rect.contains(x, y)) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The toggle zone is three icon widths wide and the full view height, wider than the
			// icon itself. Status goes from NONE to ON, from ON to OFF and from OFF back to ON, so
			// tapping never returns it to NONE.
			RectF r = new RectF(0, 0, 3 * mBitmap[1].getWidth(), getBottom()
					- getTop());
			if (r.contains(x, y)) {
				if (mStatus != JUDGE_ON) {
					mStatus = JUDGE_ON;
				} else {
					mStatus = JUDGE_OFF;
				}
				if (mResultMap != null) {
					mResultMap.clear();
					mResultMap.put(0, String.valueOf(mStatus));
				}
				postInvalidate();
				// Code 0 is sent on the first answer given in this view and 1 on each later
				// change.
				if (mCompletedQuestionItemListener != null) {
					if (!mIsAnswer) {
						mCompletedQuestionItemListener
								.isCompleted(mQuestionIndex, 0);
						mIsAnswer = true;
					} else {
						mCompletedQuestionItemListener.isCompleted(
								mQuestionIndex, 1);
					}
				}
				return true;
			}
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// A drag of more than 15 pixels fires one swipe; setting mDownX to NaN makes later
			// comparisons false, so the same gesture cannot fire again until the next ACTION_DOWN.
			if (Math.abs(mDownX - x) > 15) {
				if (mDownX < x) {
					if (mMoveScreenListener != null)
						mMoveScreenListener.leftToRight();
				} else {
					if (mMoveScreenListener != null)
						mMoveScreenListener.rightToLeft();
				}
				mDownX = Float.NaN;
			}
		}
		// Up events outside the toggle zone are still consumed here.
		return true;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		// Any unknown value becomes JUDGE_NONE. Only the field changes: nothing is redrawn and the
		// result map is left as it is.
		switch (status) {
		case JUDGE_NONE:
		case JUDGE_ON:
		case JUDGE_OFF:
			mStatus = status;
			break;
		default:
			mStatus = JUDGE_NONE;
		}
	}

	@Override
	public void setCanTouch(boolean isCanTouch) {
		mIsCanTouch = isCanTouch;
	}
}
