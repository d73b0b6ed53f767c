/*
 * A handwriting dialog for one word cell. Strokes go to a WritingQuestionView, which fills a row
 * of eight candidate buttons. Tapping a candidate stores it in the question's result map under
 * this dialog's index, reports it through DialogListener and closes the dialog. Views are built in
 * onCreate, which runs on the first show, so show fills the candidates only after calling
 * super.show(). The shared mHaveDialogFlag is set in show and cleared later through dismissDialog.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.HashMap;

import xyh.lordetra.extprovisionexaminationhdres.R;
import xyh.lordetra.extprovisionexamination.data.QuestionItem;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;

/**
 * 手写窗口对话框，用来展示单个字词
 */
public class WritingQuestionDialog extends Dialog {

	private Button[] mWordBtn;// 信纸上的字词按钮数组
	/**
	 * Eight candidate button ids; mWordBtn and mAnswer are both sized from this array.
	 */
	private int[] mWordInt = { R.id.word0, R.id.word1, R.id.word2, R.id.word3,
			R.id.word4, R.id.word5, R.id.word6, R.id.word7 };
	private QuestionItem mQuestionItem;
	private String[] mAnswer;
	private int index;
	private Button mEmpty;
	private Button mClearPrevious;
	private WritingQuestionView mWritingQuestionView;
	private int mQuestionIndex;
	private DialogListener mDialogListener;
	private int mCount;
	private boolean mIsDrawAnswer;
	private ContentView.CompletedQuestionItemListener mCompletedQuestionItemListener;

	public WritingQuestionDialog(Context context) {
		super(context, R.style.WritingDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writing_dialog);
		setDialog();
		mWordBtn = new Button[mWordInt.length];
		mAnswer = new String[mWordInt.length];
		mWritingQuestionView = (WritingQuestionView) findViewById(R.id.writingview);
		mWritingQuestionView
				.setWritingListener(new WritingQuestionView.WritingListener() {
					
					@Override
					public void reset() {
						for(int i = 0; i < mWordBtn.length ; i++){
							mWordBtn[i].setText("");
						}
					}
					
					@Override
					public void getAnswer(String text) {
						for(int i = 0;i<mWordBtn.length;i++){
							// Each candidate button gets one character of the recognized text, in
							// order.
							mWordBtn[i].setText(text.substring(i, i+1));
						}
					}
				});

		for (int i = 0; i < mWordInt.length; i++) {
			mWordBtn[i] = (Button) findViewById(mWordInt[i]);
			mWordBtn[i].setOnClickListener(mListener);
		}

		mEmpty = (Button) findViewById(R.id.empty);
		mClearPrevious = (Button) findViewById(R.id.clear_previous);
		mClearPrevious.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mWritingQuestionView.clearPervious();
				mWritingQuestionView.finish();
			}
		});
		mEmpty.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mWritingQuestionView.reset();
				for(int i = 0;i<mWordBtn.length;i++)
					mWordBtn[i].setText("");
			}
		});
		
	}

	private void setDialog() {
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Moves the window 200 pixels along x from the position its gravity gives it.
		lp.x = 200;
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.WritingAnim);
	}

	public void setQuestionIndex(int questionIndex) {
		this.mQuestionIndex = questionIndex;
	}

	public void setQuestionItem(QuestionItem questionItem) {
		this.mQuestionItem = questionItem;
	}

	private View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Prefixing "" turns the button's CharSequence into a String, so an empty candidate
			// yields "" rather than null.
			String answer = "" + ((Button) v).getText();
			for (int i = 0; i < mWordBtn.length; i++) {
				// Snapshots the candidate texts so the next show can restore them onto the
				// buttons.
				mAnswer[i] = "" + mWordBtn[i].getText();
			}
			mDialogListener.getAnswer(index, answer);
			mWritingQuestionView.setAnswer();
			HashMap<Integer, String> result = mQuestionItem.getResult();
			// Taken before the update: whether every word already had an answer.
			mIsDrawAnswer = mCount == result.size();
			if (answer == null || "".equals(answer)) {
				if (result.containsKey(index)) {
					result.remove(index);
				}
			} else {
				// For example, with mCount 3 and two stored answers, a third answer makes the size
				// 3 and reports 0. Tapping an empty candidate then removes one, drops the size to
				// 2 and reports 2. Any other tap reports 1.
				result.put(index, answer);
			}
			if (mCompletedQuestionItemListener != null) {
				if (!mIsDrawAnswer && mCount == result.size()) {
					mIsDrawAnswer = true;
					mCompletedQuestionItemListener.isCompleted(mQuestionIndex,
							0);
				} else if (mIsDrawAnswer && mCount > result.size()) {
					mIsDrawAnswer = false;
					mCompletedQuestionItemListener.isCompleted(mQuestionIndex,
							2);
				} else {
					mCompletedQuestionItemListener.isCompleted(mQuestionIndex,
							1);
				}
			}
			dismiss();
		}
	};

	public void setCompletedQuestionItemListener(
			ContentView.CompletedQuestionItemListener completedQuestionItemListener) {
		this.mCompletedQuestionItemListener = completedQuestionItemListener;
	}

	public void setDialogListener(DialogListener dialogListener) {
		this.mDialogListener = dialogListener;
	}

	public interface DialogListener {
		public void showDialog(int index);

		public void getAnswer(int index, String answer);

		public void dismissDialog(int index);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// A word left with no stored answer has its writing view reset, so the next show starts
		// with an empty pad.
		String answer = mQuestionItem.getResult().get(index);
		if (answer == null || "".equals(answer)) {
			mWritingQuestionView.reset();
		}
		mDialogListener.dismissDialog(index);
	}

	@Override
	public void show() {
		// If another dialog is flagged open, this one is closed instead, and dismissDialog
		// schedules clearing the flag.
		if (!ExaminationViewState.mHaveDialogFlag) {
			super.show();

			mWritingQuestionView.getAnswer();
			for (int i = 0; i < mAnswer.length; i++) {

				mWordBtn[i].setText(mAnswer[i]);
			}
			mDialogListener.showDialog(index);
			ExaminationViewState.mHaveDialogFlag = true;
		} else {
			super.dismiss();
			mDialogListener.dismissDialog(index);
		}
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setCount(int count) {
		mCount = count;

	}
}
