/*
 * Passes soft-keyboard input to an InputEndListener and still forwards every call to
 * BaseInputConnection, so the target view keeps its normal editing. Committed text goes to
 * getAnswer. Enter sends a fixed padded newline through getAnswer, and Delete calls deleteAnswer.
 * setInputEndListener must be called before any input arrives.
 */
package xyh.lordetra.extprovisionexamination.util;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;

public class MyInputConnection extends BaseInputConnection {
	public static final String TAG = "MyInputConnection";
	private InputEndListener mInputEndListner;
	/**
	 * Holds the latest committed text, except four-byte UTF-8 characters. It is public, so callers
	 * read it directly.
	 */
	public String input_tx = "";

	public interface InputEndListener {
		public void getAnswer(String answer);

		public void deleteAnswer();
	}

	/**
	 * Returns the signed first byte in the platform default charset, so any leading byte above
	 * 0x7F comes out negative. An empty string throws ArrayIndexOutOfBoundsException.
	 */
	public static int getAsc(String text) {
		byte[] b = text.getBytes();
		return b[0];
	}

	public MyInputConnection(View targetView, boolean fullEditor) {
		super(targetView, fullEditor);
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		Log.i(TAG, "zhangsan commitText() text is " + text);
		// The catch absorbs failures from an empty string or an unset listener, and the text is
		// still committed below.
		try {
			String temp = text.toString();
			int a = getAsc(temp);
			// a leading byte of 0xF0 marks a four-byte UTF-8 character (e.g. emoji)
			if (a == -16) {
				return super.commitText(text, newCursorPosition);
			}
			input_tx = text.toString();
			mInputEndListner.getAnswer(input_tx);
		} catch (Exception e) {
		}
		return super.commitText(text, newCursorPosition);
	}

	@Override
	public boolean performEditorAction(int actionCode) {
		Log.i(TAG, "zhangsan performEditorAction() actionCode is " + actionCode);
		return super.performEditorAction(actionCode);
	}

	@Override
	public boolean commitCompletion(CompletionInfo text) {
		Log.i(TAG, "zhangsan commitCompletion() text is " + text);
		return super.commitCompletion(text);
	}

	@Override
	public boolean commitCorrection(CorrectionInfo correctionInfo) {
		Log.i(TAG, "zhangsan commitCorrection() correctionInfo is "
				+ correctionInfo);
		return super.commitCorrection(correctionInfo);

	}

	@Override
	public boolean sendKeyEvent(KeyEvent event) {
		// Only key-down is handled, so each press reaches the listener once. Unlike in commitText,
		// a missing listener throws here.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				mInputEndListner.getAnswer("    \n    ");
			}
			if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
				mInputEndListner.deleteAnswer();
			}
		}
		return super.sendKeyEvent(event);
	}

	public void setInputEndListener(InputEndListener inputEndListener) {
		mInputEndListner = inputEndListener;
	}

}
