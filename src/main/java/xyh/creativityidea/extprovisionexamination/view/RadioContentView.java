/*
 * A selectable option that wraps one ContentView and keeps its look in mStatus, which onDraw turns
 * into either text colour plus highlight or, for rim questions, a nine-patch background. Touch
 * handling moves an off or on status to its pressed form on ACTION_DOWN inside the content region,
 * then to RADIO_ON on ACTION_UP, notifying the listener with mItemIdx only when the committed
 * state changes. mLastStatus holds that committed state, so a cancel or a finger leaving the
 * region restores it. setChecked writes both fields so that a programmatic change is never
 * mistaken for a pending press.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import xyh.lordetra.extprovisionexaminationhdres.R;
import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.interfaceapi.IContentView;
import xyh.lordetra.extprovisionexamination.interfaceapi.ISelectedListener;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;

public class RadioContentView extends LinearLayout implements IContentView{

	private ContentView mContentView;
	public static final int RADIO_OFF 			= 0;
	public static final int RADIO_OFF_PRESSED 	= 1;
	public static final int RADIO_OFF_SELECTED 	= 2;
	public static final int RADIO_ON 			= 3;
	public static final int RADIO_ON_PRESSED 	= 4;
	public static final int RADIO_ON_SELECTED 	= 5;
	public static final int ANSWER 				= 6;
	
	
	private Bitmap[] mBitmap = new Bitmap[6];
	private static String TAG = "RadioContentView";
	/**
	 * Current visual state, which may be a transient pressed state or ANSWER.
	 */
	private int mStatus = RADIO_OFF;
	/**
	 * Last committed state, RADIO_OFF or RADIO_ON; touch code restores mStatus to this value on
	 * cancel or when the finger leaves the region.
	 */
	private int mLastStatus = RADIO_OFF;
	private int mTextColor = Color.BLACK;
	private int mItemIdx = 0;
	private ISelectedListener mSelectedListener;
	private boolean mIsRimQuestion = false;
	private boolean mIsDuoDian = false;
	
	private boolean mIsCanTouch = true;
	
	public void setCanTouch(boolean canTouch){
		mIsCanTouch = canTouch;
	}
	
	/**
	 * Static, so one decoded nine-patch of each kind is shared by every instance; they are loaded
	 * the first time any instance calls setIsRimQuestion(true).
	 */
	private static NinePatch NORMAL_BACKGROUND;
	
	private static NinePatch SELECTED_BACKGROUND;
	
	private static NinePatch PRESSED_BACKGROUND;
	
	public RadioContentView(Context context) {
		super(context);
		init(context);
	}
	
	public RadioContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	void init(Context context)
	{	
		mContentView = new ContentView(context);
		mContentView.setIsHuanHang(false);
		mContentView.setEnableSaveContentRegion(true);
		// LinearLayout skips onDraw by default; it must run here because onDraw is where the
		// status is pushed into the child view.
		setWillNotDraw(false);
		addView(mContentView);
	}
	
	public void setDrawFillInner(boolean bl){
		mContentView.setDrawFillIner(bl);
	}
	
	
	public void setTextSize(int size){
		mContentView.setTextSize(size);
	}
	
	public void setTextColor(int color){
		mTextColor = color;
		mContentView.setTextColor(mTextColor);
		this.postInvalidate();
	}
	
	public void setItemIdx(int idx){
		mItemIdx = idx;
	}
	
	public void setUserWidth(int width){
		mContentView.setUserWidth(width);
	}
	
	public void setIsHuanHang(boolean bl){
		mContentView.setIsHuanHang(bl);
	}
	
	public void setIsRimQuestion(boolean bl){
		mIsRimQuestion = bl;
		mContentView.setIsDrawBackground(mIsRimQuestion);
		// Rim questions always turn wrapping off, overriding any earlier setIsHuanHang call.
		mContentView.setIsHuanHang(false);
		if(mIsRimQuestion){
			if(NORMAL_BACKGROUND == null){
				Bitmap normalBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.ceshi_1);
				NORMAL_BACKGROUND = new NinePatch(normalBitmap, normalBitmap.getNinePatchChunk(), null);
			}
			if(SELECTED_BACKGROUND == null){
				Bitmap normalBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.ceshi_3);
				SELECTED_BACKGROUND = new NinePatch(normalBitmap, normalBitmap.getNinePatchChunk(), null);
			}
			if(PRESSED_BACKGROUND == null){
				Bitmap normalBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.ceshi_2);
				PRESSED_BACKGROUND = new NinePatch(normalBitmap, normalBitmap.getNinePatchChunk(), null);
			}
		}
	}
	
	
	@Override
	public void setContentList(ArrayList<ContentItem> contentList,
			HashMap map) {
		// The map argument is ignored and null is passed on.
		mContentView.setContentList(contentList, null);
	}

	public void setContent(String words)
	{
		mContentView.setContent(words);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// onDraw paints nothing itself; it only configures the child. RADIO_OFF_SELECTED and
		// RADIO_ON_SELECTED fall into the final else branches and look the same as RADIO_OFF.
		if(mIsRimQuestion)
		{
			if(mStatus == RADIO_OFF_PRESSED || mStatus == RADIO_ON_PRESSED){
				mContentView.setNinePatch(PRESSED_BACKGROUND);
			}else if(mStatus == RADIO_ON){
				mContentView.setNinePatch(SELECTED_BACKGROUND);
			}else if(mStatus == ANSWER){
				mContentView.setNinePatch(SELECTED_BACKGROUND);
			}else{
				mContentView.setNinePatch(NORMAL_BACKGROUND);
			}
		}else{
			if(mStatus == RADIO_OFF_PRESSED || mStatus == RADIO_ON_PRESSED){
				mContentView.setTextColor(ExaminationViewState.PRESSED_COLOR);
				mContentView.setEnableSelectedImage(true);
			}else if(mStatus == RADIO_ON){
				mContentView.setTextColor(ExaminationViewState.SELECTED_COLOR);
				mContentView.setEnableSelectedImage(true);
			}else if(mStatus == ANSWER){
				mContentView.setTextColor(Color.RED);
				mContentView.setEnableSelectedImage(true);
			}else{
				mContentView.setTextColor(Color.BLACK);
				mContentView.setEnableSelectedImage(false);
			}
		}
		// The child is invalidated so that the colour or background set above is actually redrawn.
		mContentView.invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if(!mIsCanTouch){
			return false;
		}
		// Multi-touch gestures are ignored entirely.
		if(event.getPointerCount() > 1) return false;
		if(!ExaminationViewState.mEnableWork){
			return false;
		}
		boolean isInRect = false;
		isInRect = mContentView.isContentRect(event.getX(), event.getY());
		if(action == MotionEvent.ACTION_CANCEL){
			if(mStatus != mLastStatus){
				mStatus = mLastStatus;
				postInvalidate();
				return true;
			}
		}else if(mStatus == RADIO_OFF||mStatus == RADIO_ON){
			if(isInRect && action == MotionEvent.ACTION_DOWN){
				if(mStatus == RADIO_OFF)
				{
					mStatus = RADIO_OFF_PRESSED;
				}else{
					mStatus = RADIO_ON_PRESSED;
				}
				postInvalidate();
				return true;
			}
		}else if(mStatus == RADIO_OFF_PRESSED || mStatus == RADIO_ON_PRESSED){
			if(isInRect){
				// For example, tapping an already checked option goes RADIO_ON → RADIO_ON_PRESSED
				// → RADIO_ON; mStatus then equals mLastStatus, so the listener is not called
				// again. Moves inside the region return false here.
				if(action == MotionEvent.ACTION_UP && mStatus != mLastStatus) //按下判断
				{
					mStatus = RADIO_ON;
					postInvalidate();
				}else{
					return false;
				}
				if(mStatus != mLastStatus)
				{
					mLastStatus = mStatus;
					if(mSelectedListener != null)
					{
						mSelectedListener.selected(mItemIdx);
					}
					
				}
				return true;
			}else{
				// Sliding out of the content region while pressed reverts to the committed state
				// without selecting.
				if(mStatus != mLastStatus){
					mStatus = mLastStatus;
					postInvalidate();
					return true;
				}				
			}			
		}
		return false;
	}
	
	
	public boolean isChecked(){
		// Because values 3 and above count as checked, RADIO_ON, both ON variants and ANSWER all
		// report true.
		return mStatus >= RADIO_ON;
	}
	
	public void setChecked(boolean checked){
		if(checked){
			mStatus = RADIO_ON;
		}else{
			mStatus = RADIO_OFF;
		}
		mLastStatus = mStatus;
		postInvalidate();
	}
	
	public void setSelectedListener(ISelectedListener listener)
	{
		mSelectedListener = listener;
	}
	
	public void setAnswerColor(){
		// mLastStatus is left unchanged, so a later cancel or outside touch can drop the answer
		// marking.
		mStatus = ANSWER;
		postInvalidate();
	}
}
