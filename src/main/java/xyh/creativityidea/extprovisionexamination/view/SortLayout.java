/*
 * Builds a sort question: one Item per option list of the QuestionItem, stacked vertically,
 * followed by a horizontal answer row that starts with a label. Tapping an unselected Item appends
 * a letter button (index 0 gives "A") to the row. Tapping a selected Item, or clicking its button,
 * removes that button. After each change, setCompletion joins the button letters into the
 * question's result and reports progress. setQuestionItem must come first, because init builds
 * every view from it.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import xyh.lordetra.extprovisionexaminationhdres.R;
import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.data.QuestionItem;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;

public class SortLayout extends LinearLayout {
	private QuestionItem mQuestionItem;
	private LinearLayout.LayoutParams mLp;
	private ArrayList<Item> mItemView;
	private TextView mTextView;
	private static int STATE_NORMAL = 0;
	private static int STATE_PRESSED = 1;
	private static int STATE_SELECTED = 2;
	/**
	 * Number of options, which is the count of buttons that marks the answer as complete.
	 */
	private int mLength;
	
	
	private LinearLayout mAnswerLayout;
	private ArrayList<Button> mItemButtonList;
	
	/**
	 * True while every option is placed; it lets setCompletion report each transition to or from
	 * complete only once.
	 */
	private boolean mIsDrawAnswer = false;
	
	private int mQuestionIndex;
	
	public SortLayout(Context context) {
		super(context);
	}
	
	public SortLayout(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

	private ContentView.CompletedQuestionItemListener mCompletedQuestionItemListener;
	
	public void setCompletedQuestionItemListener(ContentView.CompletedQuestionItemListener listener)
	{
		this.mCompletedQuestionItemListener = listener;
	}
	
	private void init(){
		// One shared params object, 40 px high with a 5 px right margin, is used by the label and
		// by every answer button.
		mLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 40);
		mLp.setMargins(0, 0, 5, 0);
		this.setOrientation(LinearLayout.VERTICAL);
		mAnswerLayout = new LinearLayout(this.getContext());
		mItemView = new ArrayList<SortLayout.Item>();
		mTextView = new TextView(this.getContext());
		mItemButtonList = new ArrayList<Button>();
		mTextView.setText("您选择的答案是：");
		mTextView.setTextColor(Color.BLUE);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,25);
		mAnswerLayout.setOrientation(LinearLayout.HORIZONTAL);
		mAnswerLayout.setGravity(Gravity.CENTER_VERTICAL);
		mTextView.setLayoutParams(mLp);
		mAnswerLayout.addView(mTextView);
		ArrayList<ArrayList<ContentItem>> mListArrayList = mQuestionItem.getQuestionItemList();
		mLength = mListArrayList.size();
		for(int i=0;i<mLength;i++){
			Item item = new Item(this.getContext());
			item.setInfo(mListArrayList.get(i),i);
			this.addView(item,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			mItemView.add(item);
		}
		this.addView(mAnswerLayout);
	}
	
	/**
	 * Building the views here means any other method called before this one meets null fields.
	 */
	public void setQuestionItem(QuestionItem questionItem){
		this.mQuestionItem = questionItem;
		init();		
	}
	
	class Item extends LinearLayout{
		
		private int mIndex = 0;
		private int mState = STATE_NORMAL;
		/**
		 * Records whether the item was unselected when it was pressed, so that ACTION_UP knows
		 * whether to add or remove its button.
		 */
		private boolean mLastNormal = true;
		private ContentView mContentView;
		
		public Item(Context context) {
			super(context);
			mContentView = new ContentView(context);
			mContentView.setEnableSaveContentRegion(true);
			addView(mContentView);
			this.setWillNotDraw(false);
		}

		private void setInfo(ArrayList<ContentItem> words,int index){
			mIndex = index;
			mContentView.setContentList(words, null);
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
			if(!ExaminationViewState.mEnableWork){
				return false;
			}
			if(event.getPointerCount() > 1) return false;
			float x = event.getX();
			float y = event.getY();
			if(mContentView.isContentRect(x, y)){
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(mState == STATE_SELECTED){
						mLastNormal = false;
					}else if(mState == STATE_NORMAL){
						mLastNormal = true;
					}
					mState = STATE_PRESSED;
					this.postInvalidate();
					return true;
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					// 65 is 'A', so index 2 gives "C"; this letter is both the button text and the
					// key used for removal.
					String mText = String.valueOf((char)(65+mIndex));
					if(mState == STATE_PRESSED){
						if(mLastNormal){
							mState = STATE_SELECTED;
							final Button button = new Button(SortLayout.this.getContext());
							button.setText(mText);
							button.setOnClickListener(mListener);
							button.setTag(mIndex);
							button.setSoundEffectsEnabled(false);
							button.setBackgroundResource(R.drawable.sort_question_item);
							button.setLayoutParams(mLp);
							button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
							button.setTextColor(Color.BLACK);
							mAnswerLayout.addView(button);
							mItemButtonList.add(button);
							setCompletion();
							postInvalidate();
							return true;
						}else{
							mState = STATE_NORMAL;
							// The button is found by matching its text to this item's letter, then
							// removed from both the row and the list.
							for(int i=0;i<mItemButtonList.size();i++){
								if(mItemButtonList.get(i).getText().equals(mText)){
									mAnswerLayout.removeView(mItemButtonList.get(i));
									mItemButtonList.remove(i);
									setCompletion();
									postInvalidate();
									return true;
								}
							}
						}
					}
				}
			}else{
				if(mState == STATE_PRESSED){
					mState = STATE_NORMAL;
					this.postInvalidate();
					return true;
				}
			}
			return false;
		}
		
		/**
		 * The item is found through the button's tag rather than the enclosing Item, so any Item's
		 * listener handles any button correctly; setAnswer relies on this.
		 */
		private OnClickListener mListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				mAnswerLayout.removeView(v);
				mItemButtonList.remove(v);
				setCompletion();
				mItemView.get((Integer)v.getTag()).mState = STATE_NORMAL;
				mItemView.get((Integer)v.getTag()).postInvalidate();
			}
		};
	}
	
	public void setAnswer(String words){
		for(int i=0;i<words.length();i++){
			// 'C' - 65 gives 2; each letter must map to an existing option index.
			int idx = (int)(words.charAt(i)-65);
			mItemView.get(idx).mState = STATE_SELECTED;
			final Button button = new Button(SortLayout.this.getContext());
			button.setText(String.valueOf(words.charAt(i)));
			button.setOnClickListener(mItemView.get(idx).mListener);
			button.setTag(idx);
			button.setSoundEffectsEnabled(false);
			button.setBackgroundResource(R.drawable.sort_question_item);
			button.setLayoutParams(mLp);
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
			button.setHeight(25);
			button.setTextColor(Color.BLACK);
			mAnswerLayout.addView(button);
			mItemButtonList.add(button);
		}
		// A restored answer is marked complete without calling the listener.
		mIsDrawAnswer = mItemButtonList.size() == mLength;
	}

	public void setQuestionIndex(int index)
	{
		this.mQuestionIndex = index;
	}
	
	/**
	 * Reports code 0 on becoming complete, 2 on dropping below complete, and 1 otherwise. For
	 * example, with 3 options, adding the third button gives size 3 == mLength and mIsDrawAnswer
	 * false, so the code is 0. The flag is only updated when a listener is set.
	 */
	private void setCompletion(){
		int size = mItemButtonList.size();
		String value = "";
		for(int i=0;i<size;i++){
			value = value + mItemButtonList.get(i).getText();
		}
		mQuestionItem.setResult(0, value);
		if(mCompletedQuestionItemListener != null)
		{
			if(size == mLength && !mIsDrawAnswer){
				mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 0);
				mIsDrawAnswer = true;
			}else if(size<mLength && mIsDrawAnswer)
			{
				mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 2);
				mIsDrawAnswer = false;
			}else{
				mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 1);
			}
		}
	}
	
	/**
	 * Only the answer buttons are disabled; the Items still respond to touches while the global
	 * flag allows it.
	 */
	public void finish(){
		for(int i=0;i<mItemButtonList.size();i++){
			mItemButtonList.get(i).setEnabled(false);
		}
	}
	
}
