/*
 * Shows a progress dialog that fills two progress bars and a percentage text over about five
 * seconds and then closes itself. onCreate inflates the layout, applies any message from
 * setMessage, and starts a worker thread that raises status by one every 50 ms and posts each view
 * update and the final dismiss to the handler.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import xyh.lordetra.extprovisionmultisynchro.R;

/*
 * 自定义弹出对话框（AlertDialog-定制）
 */
public class PromptDialogNone extends AlertDialog {
	private ProgressBar mRefreshProgress = null;
	private ProgressBar mHorizontalProgress = null;
	private TextView mRefreshProgressText = null;
	private TextView progressTextView = null;
	private String mMessage = null;
	/**
	 * Created with the dialog, so it posts to the looper of the constructing thread; the dialog
	 * has to be built on the UI thread for the posted view updates to run there.
	 */
	Handler handler = new Handler();
	int status = 0;
	/**
	 * 将进度从0推进到100，完成后关闭对话框
	 */
	Thread mThread = new Thread(new Runnable() {
		public void run() {
			status = 0;
			while (status < 100) {
				handler.post(new Runnable() {
					public void run() {
						mRefreshProgress.setProgress(status);
						mHorizontalProgress.setProgress(status);
						progressTextView.setText("进度：" +status +"%");
					}
				});
				try {
					// One hundred steps of 50 ms each give roughly five seconds before the dismiss
					// is posted.
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				status++;
			}
			handler.post(new Runnable() {
				public void run() {
					dismiss();
				}
			});
		}
	});

	public PromptDialogNone(Context context) {
		super(context, R.style.MyAlertDialog);
		// Outside touches are ignored; the dialog closes at the end of the worker thread or on the
		// back key.
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * 该方法主要用于静态显示内容
	 * 
	 * @param msg
	 *            显示内容
	 */
	public void setMessage(String msg) {
		mMessage = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refresh_dialog);
		progressTextView = (TextView) this
				.findViewById(R.id.horizontal_progress_text);

		mRefreshProgressText = (TextView) this
				.findViewById(R.id.refresh_progress_text);

		if (mMessage != null) {
			mRefreshProgressText.setText(mMessage);
		}
		mRefreshProgress = (ProgressBar) this.findViewById(R.id.refresh_progress);
		mHorizontalProgress = (ProgressBar) this
				.findViewById(R.id.horizontal_progress);
		mThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key dismisses and is still passed to the superclass; the worker thread keeps
		// running and posts another dismiss when it ends.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

}
