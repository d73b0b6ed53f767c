/*
 * Shows a single-choice question as a row of equal-width buttons, one per option, each labelled
 * with the text of the option's first content item. The chosen option's index is kept as a string
 * under key 0 of the item's result map and is shown by disabling that button; a saved choice is
 * restored when the item is set. finish locks every button and gives the chosen one a separate
 * background.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;

import xyh.lordetra.extprovisionexaminationhdres.R;
import xyh.lordetra.extprovisionexamination.data.QuestionItem;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;

public class ImageQuestion extends LinearLayout {
	private Button mItemBtn[];
	/**
	 * Index of the disabled button; it starts at 0, so the first click re-enables button 0 before
	 * any choice exists.
	 */
	private int mLastIndex = 0;
	/**
	 * Set after the first pick, so later picks report 1 to the listener instead of 0.
	 */
	private boolean mIsClick = false;
	private QuestionItem mQuestionItem;
	private int mQuestionIndex;
	private ContentView.CompletedQuestionItemListener mCompletedQuestionItemListener;

	public ImageQuestion(Context context) {
		super(context);
	}

	public ImageQuestion(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public void setCompletedQuestionItemListener(
			ContentView.CompletedQuestionItemListener listener) {
		mCompletedQuestionItemListener = listener;
	}

	public void setQuestionItem(QuestionItem questionItem) {
		mQuestionItem = questionItem;
		int questionCount = mQuestionItem.getQuestionItemList().size();
		mItemBtn = new Button[questionCount];
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 40);
		params.setMargins(0, 0, 30, 0);

		// The width matches the 30-pixel right margin: with n buttons, n - 1 gaps are taken out
		// before dividing.
		int width = (ExaminationViewState.VIEWWIDTH - (questionCount - 1) * 30)
				/ questionCount;

		for (int i = 0; i < questionCount; ++i) {
			mItemBtn[i] = new Button(getContext());
			mItemBtn[i].setTag(i);
			mItemBtn[i].setText(mQuestionItem.getQuestionItemList().get(i)
					.get(0).getContent());
			mItemBtn[i].setLayoutParams(params);
			addView(mItemBtn[i]);
			mItemBtn[i].setWidth(width);
			mItemBtn[i].setOnClickListener(listener);
			mItemBtn[i].setBackgroundResource(R.drawable.image_question_item);
			mItemBtn[i].setTextColor(Color.BLACK);
			mItemBtn[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
			mItemBtn[i].setHeight(25);
		}
		// 从结果中读取已选项(如果有的话)
		String ans = mQuestionItem.getResult().get(0);
		if (ans != null && !"".equals(ans)) {
			// The stored value is expected to be a button index, as written by the click handler.
			mLastIndex = Integer.parseInt(ans);
			mItemBtn[mLastIndex].setEnabled(false);
		}
	}

	public void setQuestionIndex(int mQuestionIndex) {
		this.mQuestionIndex = mQuestionIndex;
	}

	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!ExaminationViewState.mEnableWork) {
				return;
			}
			// Moving the disabled state leaves one button disabled after any pick, and the result
			// map is cleared before the new index is written.
			mItemBtn[mLastIndex].setEnabled(true);
			v.setEnabled(false);
			mLastIndex = (Integer) v.getTag();
			HashMap<Integer, String> result = mQuestionItem.getResult();
			result.clear();
			result.put(0, "" + mLastIndex);
			if (mCompletedQuestionItemListener != null) {
				if (!mIsClick) {
					mCompletedQuestionItemListener.isCompleted(mQuestionIndex,
							0);
				} else {
					mCompletedQuestionItemListener.isCompleted(mQuestionIndex,
							1);
				}
			}
			mIsClick = true;
		}
	};

	public void finish() {
		HashMap<Integer, String> result = mQuestionItem.getResult();
		// -1 matches no button, so with no saved answer every button gets the unselected
		// background.
		int ans = -1;
		if (result.get(0) != null && !"".equals(result.get(0))) {
			ans = Integer.parseInt(result.get(0));
		}
		for (int i = 0; i < mItemBtn.length; ++i) {
			if (ans == i) {
				mItemBtn[i].setBackgroundResource(R.drawable.ceshi_3);
			} else {
				mItemBtn[i].setBackgroundResource(R.drawable.ceshi_1);
			}
			mItemBtn[i].setEnabled(false);
		}
	}
}
