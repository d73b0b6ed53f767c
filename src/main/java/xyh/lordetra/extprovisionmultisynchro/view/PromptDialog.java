/*
 * Shows a custom two-button prompt and reports the choice through DialogOnClickListener. Each
 * close path reports once: the first button gives PositiveClick, while the second button, the back
 * key and a call to dismiss give NegativeClick.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import xyh.lordetra.extprovisionmultisynchro.R;

/*
 * 自定义弹出对话框（AlertDialog-定制）
 */
public class PromptDialog extends AlertDialog implements DialogInterface{
	private TextView messageTextView ;
	private Button mPositiveButton ;
	private Button mNegativeButton ;
	/**
	 * Empty by default, which onCreate treats as keeping the layout's own text; setMessage must be
	 * called before the dialog is first shown to take effect.
	 */
	private String mMessage = "" ;
	private DialogOnClickListener mDialogOnClickListener ;
	
	public PromptDialog(Context context) {
		// Uses the app's MyAlertDialog style, and a touch outside the dialog closes it.
		super(context, R.style.MyAlertDialog);
		this.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * 该方法主要用于静态显示内容
	 * @param msg 显示内容
	 */
	public void setMessage(String msg) {
		mMessage = msg ;
	}

	@Override  
	public void dismiss() {  
		// A dismissal through this method reports NegativeClick before the dialog closes, including
		// outside touches and calls from code.
		if (this.mDialogOnClickListener != null) {
			this.mDialogOnClickListener.NegativeClick();
		}
	    super.dismiss();  
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prompt_dialog);
		messageTextView = (TextView)this.findViewById(R.id.prompt_message) ;
		if (!"".equals(mMessage)) {
			messageTextView.setText(mMessage) ;
		}
		mPositiveButton = (Button)this.findViewById(R.id.prompt_button1) ;
		mNegativeButton = (Button)this.findViewById(R.id.prompt_button2) ;
		
		mPositiveButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The buttons call the superclass dismiss directly, so the overridden dismiss does
				// not add a NegativeClick; the positive button therefore reports only
				// PositiveClick.
				PromptDialog.super.dismiss() ;
				if (mDialogOnClickListener!=null) {
					mDialogOnClickListener.PositiveClick() ;
				}
			}
		}) ;
		mNegativeButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				PromptDialog.super.dismiss() ;
				if (mDialogOnClickListener!=null) {
					mDialogOnClickListener.NegativeClick() ;
				}
			}
		}) ;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Closes and reports NegativeClick itself, then returns true so the inherited back
			// handling does not also cancel the dialog and report again.
			super.dismiss() ;
			if (mDialogOnClickListener!=null) {
				mDialogOnClickListener.NegativeClick() ;
			}
			return true ;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 设置两个按钮点击上的监听事件
	 * @param dialogOnClickListener
	 */
	public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
		// One listener is kept; a later call replaces it, and null turns reporting off.
		mDialogOnClickListener = dialogOnClickListener ;
	}

	public interface DialogOnClickListener {
		public void PositiveClick() ;
		public void NegativeClick() ;
	}
}
