/*
 * Process-wide holder for at most one of each of four dialog kinds: an alert, an indeterminate
 * progress dialog, a WaitDialog and a PromptDialogNone. Every show method except showRefreshDialog
 * first checks isDialogShowing and does nothing while any of the four is on screen or the Activity
 * is finishing, so only one tracked dialog appears at a time. closeDialog cancels whichever
 * dialogs are showing and drops those references.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import xyh.creativityidea.extprovisionexamination.view.WaitDialog;
import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.view.PromptDialogNone;

public class CommonDialog {
	
	private AlertDialog mDialog;
	
	private ProgressDialog mProgressDialog = null;
	
	private WaitDialog mUpdateProgressDialog = null;
	
	private PromptDialogNone mPromptDialogNone = null;
	
	/**
	 * Created lazily by getInstance on the first call and kept for the life of the process.
	 */
	private static CommonDialog mCommonDialog;
	
	private CommonDialog(){}
	
	public static CommonDialog getInstance() {
		if (mCommonDialog == null) {
			mCommonDialog = new CommonDialog();
		}
		return mCommonDialog;
	}
	
	public void showDialog(Context context, String title, String message, 
			DialogInterface.OnClickListener positiveOCL, 
			DialogInterface.OnClickListener negativeOCL,
			DialogInterface.OnDismissListener dLi) {
		
		// context must be an Activity, or the cast throws ClassCastException. Because of
		// short-circuit evaluation, the cast only runs when no tracked dialog is already showing.
		if(isDialogShowing() || ((Activity)context).isFinishing()) return;
		
        // This variant uses the MyAlertDialog theme, while the overload below uses the default
        // theme and offers only OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialog);
        
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // A button appears only for a non-null listener. With both listeners null, the
        // non-cancelable dialog has no button and ignores Back, so code must close it, for example
        // through closeDialog.
        if (positiveOCL != null) {
        	builder.setPositiveButton(R.string.alert_dialog_ok, positiveOCL);
		}
        
        if (negativeOCL != null) {
        	builder.setNegativeButton(R.string.alert_dialog_cancel, negativeOCL);
		}
        
        builder.setCancelable(false);
        mDialog = builder.create();
        
        if (dLi != null) {
			mDialog.setOnDismissListener(dLi);
		}
        
        mDialog.show();
	}
	
	public void showDialog(Context context, String title, String message, 
			DialogInterface.OnClickListener positiveOCL,
			DialogInterface.OnDismissListener dLi) {
		
		if(isDialogShowing() || ((Activity)context).isFinishing()) return;
		
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        if (positiveOCL != null) {
        	builder.setPositiveButton(R.string.alert_dialog_ok, positiveOCL);
		}
        
        builder.setCancelable(false);
        mDialog = builder.create();
        
        if (dLi != null) {
			mDialog.setOnDismissListener(dLi);
		}
        
        mDialog.show();
	}
	
    public boolean isDialogShowing() {
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        }
        
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
        	return true;
        }
        
        if (mUpdateProgressDialog != null && mUpdateProgressDialog.isShowing()) {
        	return true;
        }
        
        if (mPromptDialogNone != null && mPromptDialogNone.isShowing()) {
        	return true;
        }
        return false;
    }
	
	public void closeDialog() {
		// Only showing dialogs are cancelled and nulled. A hidden progress dialog keeps its
		// reference and is reused by the next show call.
		if(mDialog != null && mDialog.isShowing()) {
			mDialog.cancel();
			mDialog = null;
		}
		
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.cancel();
			mProgressDialog = null;
		}
		
		if (mUpdateProgressDialog != null && mUpdateProgressDialog.isShowing()) {
			mUpdateProgressDialog.cancel();
			mUpdateProgressDialog = null;
		}
		
		if (mPromptDialogNone != null && mPromptDialogNone.isShowing()) {
			mPromptDialogNone.cancel();
			mPromptDialogNone = null;
		}
	}
	
	public void showProgressDialog(Context context, String title) {
		if(isDialogShowing() || ((Activity)context).isFinishing()) return;
		
		// Built once and then reused, so the context given on the first call stays attached; later
		// calls only change the message.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(true);
		}
		mProgressDialog.setMessage(title);
		mProgressDialog.show();
	}
	
	public void showUpdateProgressDialog(Context context, String title) {
		if(isDialogShowing() || ((Activity)context).isFinishing()) return;
		
		// Configured once on creation with no cancel button and a message width of 300; later
		// calls only replace the message.
		if (mUpdateProgressDialog == null) {
			mUpdateProgressDialog = new WaitDialog(context, R.style.MyAlertDialog);
			mUpdateProgressDialog.setCancelable(false);
			mUpdateProgressDialog.invisibleCancelBtn();
			mUpdateProgressDialog.setMessageWidth(300);
		}
		mUpdateProgressDialog.setMessage(title);
		mUpdateProgressDialog.show();
	}
	
	/**
	 * Skips the isDialogShowing check: it cancels any prompt already showing and always builds a
	 * fresh one, even over another tracked dialog.
	 */
	public void showRefreshDialog(Context context, String title) {
		if (mPromptDialogNone != null && mPromptDialogNone.isShowing()) {
			mPromptDialogNone.cancel();
		}
		mPromptDialogNone = new PromptDialogNone(context);
		mPromptDialogNone.setMessage(title);
		mPromptDialogNone.show();
	}
}
