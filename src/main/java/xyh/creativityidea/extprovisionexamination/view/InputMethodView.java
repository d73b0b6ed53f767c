/*
 * An edit box whose input connection is a MyInputConnection, with that connection's answer and
 * delete events passed on to an OnGetAnswerListener.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import xyh.lordetra.extprovisionexamination.util.MyInputConnection;

public class InputMethodView extends EditText {
	private static final String TAG = "InputMethodView";
	private static final boolean DEBUG = true;

	private OnGetAnswerListener mOnGetAnswerListener;
	public InputMethodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusableInTouchMode(true);
	}

	public InputMethodView(Context context) {
		super(context);
		setFocusableInTouchMode(true);

	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Events are forwarded with no null check, so setOnGetAnswerListener must be called before
		// the input method delivers text.
		MyInputConnection inputConnection = new MyInputConnection(this, true);
		inputConnection.setInputEndListener(new MyInputConnection.InputEndListener() {

			@Override
			public void getAnswer(String answer) {
				mOnGetAnswerListener.getAnswer(answer);
			}

			@Override
			public void deleteAnswer() {
				mOnGetAnswerListener.deleteAnswer();
			}
		});
		// Requests plain text input, no fullscreen extract editor and no action key.
		outAttrs.actionLabel = null;
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		outAttrs.imeOptions |= EditorInfo.IME_ACTION_NONE;
		return inputConnection;
	}

	/**
	 * Returning true tells the framework that this view accepts text input, so a soft keyboard can
	 * attach to it.
	 */
	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}

	@Override
	public void onDraw(Canvas c) {
		// Focus is requested on every draw, so the view takes focus back whenever it is redrawn.
		requestFocus();
		super.onDraw(c);
	}

	public interface OnGetAnswerListener {
		public void getAnswer(String answer);

		public void deleteAnswer();
	}

	public void setOnGetAnswerListener(OnGetAnswerListener listener) {
		mOnGetAnswerListener = listener;
	}

}
