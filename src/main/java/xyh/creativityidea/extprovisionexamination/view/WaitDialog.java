/*
 * A blocking progress dialog that shows a message, a progress bar and an optional cancel button.
 * The cancel button and the back key both report to a WaitCanceled listener and do not close the
 * dialog themselves. Settings made before the first show are kept in fields and applied to the
 * views in onCreate; setMessage also updates the text directly once the view exists.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import xyh.lordetra.extprovisionexaminationhdres.R;

public class WaitDialog extends AlertDialog{
	
	private WaitCanceled mListener;
	private TextView messageTextView;
	private Button btnCancel;
	private boolean mUseDefault = false;
	/**
	 * Applied to the button only in onCreate, so invisibleCancelBtn must be called before the
	 * first show to have any visible effect. It also makes the back key do nothing.
	 */
	private int mCancenBtnVisible = View.VISIBLE;
	private ProgressBar mProgressBar;
	private String mMessage = "";
	private int width;
	
	public WaitDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
		mMessage = context.getString(R.string.message_scan_wait);
	}
	
	public WaitDialog(Context context, int theme) {
		super(context, theme);
		setCanceledOnTouchOutside(false);
		mMessage = context.getString(R.string.message_scan_wait);
	}
	
	public void invisibleCancelBtn(){
		mCancenBtnVisible = View.GONE;
	}
	
	public ProgressBar getProgressBar(){
		return mProgressBar;
	}
	
	public void setMessage(String message){
		mMessage = message;
		if(messageTextView != null)
			messageTextView.setText(mMessage);
	}
	
	/**
	 * 设置提示文本的最大宽度
	 * @param width
	 */
	public void setMessageWidth(int width){
		this.width = width;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_wait_dialog);
		messageTextView = (TextView) findViewById(R.id.message_search_wait);
		// Zero means setMessageWidth was never called, so the message falls back to a 200 pixel
		// maximum width.
		if(width == 0)
			width = 200;
		messageTextView.setMaxWidth(width);
		messageTextView.setMaxLines(3);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		btnCancel = (Button) findViewById(R.id.cancel_scan);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener!=null)
					mListener.onCanceled();
			}
		});
		messageTextView.setText(mMessage);
		btnCancel.setVisibility(mCancenBtnVisible);
	}
	
	public void setOnCancelListener(WaitCanceled listener){
		mListener = listener;
	}
	
	public void setUseDefault(boolean b){
		mUseDefault = b;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, uncanceled press of back is intercepted, and only while mUseDefault is
		// false. The dialog is never dismissed here, so closing it is left to the listener. With
		// mUseDefault true, the key goes to AlertDialog's default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && !event.isCanceled()
				&& event.getRepeatCount() == 0
				&& mUseDefault == false){
			if(mCancenBtnVisible == View.GONE)
				return true;
			if(mListener != null)
				mListener.onCanceled();
			return true;
		}else
			return super.onKeyDown(keyCode, event);
	}
	
	public interface WaitCanceled{

		void onCanceled();
		
	}

	
}
