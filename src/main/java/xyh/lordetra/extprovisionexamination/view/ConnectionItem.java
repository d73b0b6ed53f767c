/*
 * One selectable cell in the line-matching grid, wrapping a ContentView whose colour and selected
 * image follow mState. A touch down sets the pressed state and an up sets the selected state. The
 * up also reports the index from setItemId to the listener. The parent grid reads getR to find
 * where lines start.
 */
package xyh.lordetra.extprovisionexamination.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.interfaceapi.ISelectedListener;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;
import xyh.creativityidea.extprovisionexamination.view.ContentView;

public class ConnectionItem extends LinearLayout{
	private ContentView mContentView;
	private int mState = STATE_NORMAL;
	private int mItemIdx;
	private static int STATE_NORMAL = 0;
	private static int STATE_PRESSED = 1;
	private static int STATE_SELECTED = 2;
	/**
	 * Flips on every completed tap, separately from mState. Only the no-argument setChecked reads
	 * it.
	 */
	private boolean mIsSelected=false;
	
	private ISelectedListener mISelectedListener;
	public ConnectionItem(Context context) {
		super(context);
		init(context);
	}
	public ConnectionItem(Context context,AttributeSet attr) {
		super(context, attr);
		init(context);
	}
	public void init(Context context){
		mContentView=new ContentView(context);
		addView(mContentView);
		mContentView.setDrawFillIner(true);
		mContentView.setEnableSaveContentRegion(true);
		setWillNotDraw(false);
	}
	/**
	 * 设置当前item的id
	 * @param itemId
	 */
	public void setItemId(int itemId){
		mItemIdx=itemId;
	}
	/**
	 * 设置当前item的内容
	 * @param contentList
	 */
	public void setContentList(ArrayList<ContentItem> contentList,HashMap map){
		mContentView.setContentList(contentList, map);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mState == STATE_NORMAL) {
			mContentView.setTextColor(Color.BLACK);
			mContentView.setEnableSelectedImage(false);
		}else if (mState == STATE_PRESSED) {
			mContentView.setTextColor(ExaminationViewState.PRESSED_COLOR);
			mContentView.setEnableSelectedImage(true);
		}else {
			mContentView.setTextColor(ExaminationViewState.SELECTED_COLOR);
			mContentView.setEnableSelectedImage(true);
		}
		mContentView.invalidate();
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getPointerCount() > 1) {
			return false;
		}
		if (!ExaminationViewState.mEnableWork) {
			return false;
		}
		int action = event.getAction();
		// Consumes every single-pointer event while work is enabled, so the whole gesture stays
		// with this view. The up reports a selection wherever the finger lifts, and the listener
		// must already be set.
		if (MotionEvent.ACTION_DOWN == action) {
			
			
				mState = STATE_PRESSED;
				postInvalidate();
		} else if (MotionEvent.ACTION_UP == action) {
			
				mState = STATE_SELECTED;
				
				mIsSelected=!mIsSelected;
				mISelectedListener.selected(mItemIdx);
				postInvalidate();
		} else if (MotionEvent.ACTION_CANCEL == action
				|| MotionEvent.ACTION_OUTSIDE == action) {
			// Only a pending press is undone. A selected item stays selected.
			if (mState == STATE_PRESSED) {
				mState = STATE_NORMAL;
				postInvalidate();
			}
		}
		return true;
	}
	public void setISelectedListener(ISelectedListener l){
		mISelectedListener=l;
	}
	
	/**
	 * Changes only the state. No redraw is requested.
	 */
	public void setChecked(boolean isChecke){
		if (isChecke) {
			mState = STATE_SELECTED;
		}else {
			mState = STATE_NORMAL;
		}
	}
	/**
	 * Returns to normal only when mIsSelected is true, which is after an odd number of taps.
	 */
	public void setChecked(){
		if(mIsSelected){
			mState=STATE_NORMAL;
		}
	}
	/**
	 * Gives the x, in parent coordinates, where a line starts. That is the content's current x
	 * offset from this view's left edge, or the right edge when the offset is 0.
	 */
	public int getR(){
		float value=mContentView.getCurrentX();
		
		if (value==0) {
			return getRight();
		}else {
			return (int)mContentView.getCurrentX()+getLeft();
		}
	}
	public void setUserWidth(int width){
		mContentView.setUserWidth(width);
	}
	
	
}
