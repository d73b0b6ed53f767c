/*
 * Lets the user enter a phone number and asks the server whether it is registered. A text watcher
 * keeps the field's right widget enabled only while isRightPhone accepts the text. A tap on that
 * widget stores the number in UserInfo, calls getUserQue, and opens PasswordActivity or
 * UserRegActivity depending on the DataInfo reply. One shared click listener also serves the
 * version label, the about text and the logo.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.common.OutInfo;
import com.lordetra.yiliangdian.common.PhoneFormatCheckUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.EditTextView;
import com.lordetra.yiliangdian.view.ToastInfo;

//用户查询
public class UserQueActivity extends BaseActivity {
	private final String TAG = UserQueActivity.class.getSimpleName();
	
	private EditTextView mEditTextViewPhone;
	
	/**
	 * Runs after every edit, so the state follows the text. For example, typing the 11th digit of
	 * a valid mainland number enables the right widget, and deleting one digit disables it again.
	 */
	private TextWatcher mInputTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			int phoneTextLength = s.length();
			mEditTextViewPhone.setLeftImageViewEnable(phoneTextLength > 0);
			mEditTextViewPhone.setRightWidgetLayoutEnable(isRightPhone());
		}
	};
	
	/**
	 * Shared by four views. Clicks on the phone EditTextView are told apart by their tag, and only
	 * a String tag containing "OnClickRight" starts the query.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			Log.e(TAG, "onClickListner v : " + v + ", tag : " + v.getTag());
			if (R.id.text_view_version_id == viewId) {
				VersionClick();
			} else if (R.id.text_view_about51_id == viewId) {
				// The about text and the logo open the same web page type, then return.
				startWebViewByTypeInfo("AndAbout");
				return;
			} else if (R.id.image_view_logo_id == viewId) {
				startWebViewByTypeInfo("AndAbout");
				return;
			} else {
				// Reached for the phone field's own clicks, where the tag decides whether to
				// proceed.
				Object tag = v.getTag();
				if ((tag instanceof String) && tag.toString().contains("OnClickRight")) {
					onImageButtonNextClick();
				}
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userque);
		initActionBar(-1, "", R.drawable.btn_back_selector, -1); // 无标题
		initView();
	}

	/**
	 * Only lengths 8 and 11 reach a validator. For example, 10 characters or empty text leaves
	 * both flags false and returns false without calling PasswordFormatCheckUtils.
	 */
	private boolean isRightPhone() {
		boolean isRight = false;
		boolean isHKPhone = false;
		boolean isChinaPhone = false;
		String phoneString = mEditTextViewPhone.getEditTextContent();
		int phoneStringLength = phoneString.length();
		if (8 == phoneStringLength)
			isHKPhone = PhoneFormatCheckUtils.isHKPhoneLegal(phoneString);
		else if (11 == phoneStringLength)
			isChinaPhone = PhoneFormatCheckUtils.isChinaPhoneLegal(phoneString);
		if (isHKPhone || isChinaPhone) {
			isRight = true;
		}
		return isRight;
	}
	
	private void initView() {
		mEditTextViewPhone = (EditTextView) findViewById(R.id.edit_text_phone_id);
		// Both start disabled because the field starts empty, and the watcher enables them later.
		mEditTextViewPhone.setLeftImageViewEnable(false);
		mEditTextViewPhone.setRightWidgetLayoutEnable(false);
		mEditTextViewPhone.setEditTextWatch(mInputTextWatcher);
		mEditTextViewPhone.setOnClickListener(mOnClickListener);
		TextView textViewVersion = (TextView) findViewById(R.id.text_view_version_id);
		textViewVersion.setOnClickListener(mOnClickListener);
		// The label is the app_version string followed by the local version name and code.
		textViewVersion.setText(getResources().getString(R.string.app_version) + CommUtils.getLocalVersionNameAndCode(mContext, true));
		TextView textViewAbout51 = (TextView) findViewById(R.id.text_view_about51_id);
		textViewAbout51.setOnClickListener(mOnClickListener);
		String focusString = "";
		if (!TextUtils.isEmpty(focusString)) {
			TextView textViewFocus = (TextView) findViewById(R.id.text_view_focus_id); // 关注
			textViewFocus.setVisibility(View.VISIBLE);
			textViewFocus.setText(focusString);
		}
		View imageViewLogo = findViewById(R.id.image_view_logo_id); // 一亮点Logo
		imageViewLogo.setOnClickListener(mOnClickListener);
	}

	@Override
	public void dealWithCannotStudy() {
		
	}
	
	/**
	 * DataInfo.isUserReg() alone picks the next screen.
	 */
	private void checkUserIsReg(DataInfo dataInfo) {
		boolean isRegistered = dataInfo.isUserReg();
		Intent intent = new Intent();
		intent.setClass(this, isRegistered ? PasswordActivity.class : UserRegActivity.class);
		startActivity(intent);
	}
	
	/**
	 * With the network error flag set, only a toast is shown and no request is sent.
	 */
	private void onImageButtonNextClick() {
		if (mIsNetWorkError) {
			ToastInfo.showToastInfo(this, R.string.no_network, 0);
			return;
		}
		CommUtils.hideSoftInput(this);
		String phoneNumber = mEditTextViewPhone.getEditTextContent();
		// Stored before the request because UserRegActivity later reads the number back from
		// UserInfo.getTelephone().
		UserInfo.setTelephone(phoneNumber);
		CommUtils.getNetUtils().getUserQue(UserInfo.getTelephone(), new ResultListener() {
			@Override
			public void onSuccess(Object result) {
				// A null result is ignored with no message.
				if (null == result) {
					return;
				}
				if (result instanceof DataInfo) {
					DataInfo dataInfo = (DataInfo) result;
					checkUserIsReg(dataInfo);
				} else if (result instanceof ErrInfo) {
					dealWithErrInfo((ErrInfo) result);
				} else if (result instanceof OutInfo) {
					dealWithOutInfo((OutInfo) result);
				}
			}
			@Override
			public void onFailure(Object result, String errorMessage) {
				// Every failure shows the same no-network toast, whatever errorMessage holds.
				ToastInfo.showToastInfo(UserQueActivity.this, R.string.no_network, 0);
			}
		});
	}

	@Override
	protected void onResume() {
		// Assigned before super.onResume(), so the base-class onResume already sees true.
		mIsNeedCheckAgree = true;
		super.onResume();
		// keepActivity runs for this screen only while CommUtils.mIsJustUserQue is false.
		if (!CommUtils.mIsJustUserQue) {
			CommUtils.keepActivity(UserQueActivity.class.getSimpleName());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void finish() {
		super.finish();
	
	}

	@Override
	public boolean handleActivityMessage(Message msg) {
		// No messages are handled here, so false is always returned.
		return false;
	}

	@Override
	public void getIntentInfo(Intent intent, String intentTag) {
		
	}

	@Override
	public boolean isCanStudy(Object tag) {
		return false;
	}

}
