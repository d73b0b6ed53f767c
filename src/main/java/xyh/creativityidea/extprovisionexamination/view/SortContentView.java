/*
 * A sort option view with three states (normal, pressed, selected) that onDraw maps to black text,
 * or pressed or selected colour with the highlight image. A touch down inside the content region
 * presses it, and a touch up inside selects it and reports mItemIdx to the listener. Leaving the
 * region while pressed returns it to normal.
 */
package xyh.creativityidea.extprovisionexamination.view;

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

public class SortContentView extends LinearLayout implements IContentView {

	private ContentView mContentView;
	
	private int mItemIdx;
	
	private final int STATE_NORMAL = 0;
	private final int STATE_PRESSED = 1;
	private final int STATE_SELECT = 2;
	private int mState = STATE_NORMAL;
	
	public SortContentView(Context context) {
		super(context);
		init(context);
	}

	public SortContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public void init(Context contex){
		mContentView = new ContentView(contex);
		this.setWillNotDraw(false);
		mContentView.setEnableSaveContentRegion(true);
		addView(mContentView);
	}

	@Override
	public void setTextSize(int size) {
		mContentView.setTextSize(size);
	}

	@Override
	public void setTextColor(int color) {
		mContentView.setTextColor(color);
	}

	@Override
	public void setContentList(ArrayList<ContentItem> contentList,
			HashMap map) {
		mContentView.setContentList(contentList, map);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mState == STATE_NORMAL){
			mContentView.setTextColor(Color.BLACK);
			mContentView.setEnableSelectedImage(false);
		}else if(mState == STATE_PRESSED){
			mContentView.setTextColor(ExaminationViewState.PRESSED_COLOR);
			mContentView.setEnableSelectedImage(true);
		}else{
			mContentView.setTextColor(ExaminationViewState.SELECTED_COLOR);
			mContentView.setEnableSelectedImage(true);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are rejected while more than one pointer is down, or while the shared
		// ExaminationViewState flag disables work.
		if(event.getPointerCount() > 1) return false;
		if(!ExaminationViewState.mEnableWork){
			return false;
		}
		if(mContentView.isContentRect(event.getX(), event.getY())){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				mState = STATE_PRESSED;
				this.postInvalidate();
			}else if(event.getAction() == MotionEvent.ACTION_UP){
				mState = STATE_SELECT;
				// The listener is called directly, so setSelectedListener must be called before a
				// touch can end inside the content region.
				mISelectedListener.selected(mItemIdx);
				this.postInvalidate();
			}
		}else if(mState == STATE_PRESSED){
			mState = STATE_NORMAL;
			this.postInvalidate();
		}
		// Every event that passes the checks above is consumed, so the view keeps receiving the
		// rest of the gesture.
		return true;
	}

	/**
	 * No redraw is requested here; the new state only shows on the next draw of this view.
	 */
	public void setChecked(boolean bl){
		if(!bl){
			mState = STATE_NORMAL;
		}else{
			mState = STATE_SELECT;
		}
	}
	
	public void setItemIdx(int idx){
		mItemIdx = idx;
	}
	
	private ISelectedListener mISelectedListener;
	
	public void setSelectedListener(ISelectedListener listener){
		mISelectedListener = listener;
	}

	/**
	 * Touch gating has no effect here; touches depend only on the pointer count and the global
	 * flag.
	 */
	@Override
	public void setCanTouch(boolean canTouch) {
		
	}
}
