/*
 * Registers the phone number stored in UserInfo. The fields unlock in order: requesting a code
 * enables the code field and starts a 120-second countdown, kept in mGetCodeDelay and driven by
 * delayed message 2004 in handleActivityMessage. A 4-character code enables the password field,
 * and a password of 6 or more characters enables the invite-code field. checkEnterButton gates the
 * register button on the same lengths. On success, registerUser saves the returned profile into
 * UserInfo and moves to FirstPageActivity, and finish removes any pending countdown message.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.OutInfo;
import com.lordetra.yiliangdian.common.PasswordCheckUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.EditTextView;
import com.lordetra.yiliangdian.view.ToastInfo;

//注册
public class UserRegActivity extends BaseActivity {
	private final String TAG = UserRegActivity.class.getSimpleName();
	
	private EditTextView mEditTextViewPhone;
	private EditTextView mEditTextViewCode;
	private EditTextView mEditTextViewPassword;
	private EditTextView mEditTextViewInviteCode;
	private Button mButtonReg;
	private View mCodeView;
	private TextView mTextViewCode;
	/**
	 * Countdown length in seconds, and also the number of one-second ticks of message 2004.
	 */
	private final int CODE_DELAY_MAX = 120;
	/**
	 * Seconds left before a code can be requested again. It is set by getCode and decremented by
	 * handleActivityMessage.
	 */
	private int mGetCodeDelay = 0;
	/**
	 * Flipped by the password field's right widget, and reset to false by registerUser when it
	 * re-masks the text.
	 */
	private boolean mPasswordNormal = false; // false 密码不显示 true显示
	
	/**
	 * Only reaching exactly 4 characters enables the password field and its right widget, and
	 * nothing in this watcher disables them again.
	 */
	private TextWatcher mCodeTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			int inputTextLength = s.length();
			mEditTextViewCode.setLeftImageViewEnable(inputTextLength > 0);
			checkEnterButton();
			if (4 == inputTextLength) {
				mEditTextViewPassword.setRightWidgetLayoutEnable(true);
				mEditTextViewPassword.setEditTextEnable(true);
			}
		}
	};
	
	/**
	 * At 6 or more characters the invite field is enabled, and an invalid password shows a toast
	 * on every further edit.
	 */
	private TextWatcher mPasswordTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			int inputTextLength = s.length();
			String textString = s.toString();
			mEditTextViewPassword.setLeftImageViewEnable(inputTextLength > 0);
			mEditTextViewInviteCode.setEditTextEnable(6 <= inputTextLength);
			checkEnterButton();
			if (6 <= inputTextLength && !PasswordCheckUtils.isPassword(textString)) {
				ToastInfo.showToastInfo(UserRegActivity.this, R.string.toast_password, Toast.LENGTH_LONG);
			}
		}
	};
	
	/**
	 * The left image needs at least 4 characters. The transformation method is reapplied on each
	 * edit so the invite code stays readable.
	 */
	private TextWatcher mInviteCodeTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			int inputTextLength = s.length();
			mEditTextViewInviteCode.setLeftImageViewEnable((4 <= inputTextLength));
			mEditTextViewInviteCode.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			checkEnterButton();
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userreg);
		initActionBar(R.string.reg_title, "", R.drawable.btn_back_selector, -1);

		mEditTextViewPhone = (EditTextView) findViewById(R.id.edit_text_phone_id);
		// This is the number UserQueActivity stored. It is shown but not editable.
		mEditTextViewPhone.setEditTextContent(UserInfo.getTelephone());
		mEditTextViewPhone.setEditTextEnable(false);
		mEditTextViewPhone.setLeftImageViewEnable(true);
		
		// The inflated countdown label becomes the code field's right widget, and its listener
		// acts only on the tag "OnClickRight".
		mCodeView = LayoutInflater.from(this).inflate(R.layout.layout_getcode, null);
		mTextViewCode = (TextView) mCodeView.findViewById(R.id.text_view_get_code_id);
		mEditTextViewCode = (EditTextView) findViewById(R.id.edit_text_code_id);
		mEditTextViewCode.addViewToRightLayout(mCodeView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("OnClickRight".equals(v.getTag()))
					getCode();
			}
		});
		mEditTextViewCode.setLeftImageViewEnable(false);
		mEditTextViewCode.setEditTextWatch(mCodeTextWatcher);
		
		mEditTextViewPassword = (EditTextView) findViewById(R.id.edit_text_password_id);
		// The password and invite fields start disabled and are unlocked by the watchers above.
		mEditTextViewPassword.setEditTextEnable(false);
		mEditTextViewPassword.setLeftImageViewEnable(false);
		mEditTextViewPassword.setRightWidgetLayoutEnable(false);
		mEditTextViewPassword.setEditTextWatch(mPasswordTextWatcher);
		mEditTextViewPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("OnClickRight".equals(v.getTag())) {
					// When the password is shown (true), it switches back to masked text-password
					// input, otherwise to visible-password input, and the flag then flips.
					int textViewType = mPasswordNormal ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) 
														: InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
					mEditTextViewPassword.setEditTextInputType(textViewType);
					mPasswordNormal = !mPasswordNormal;
				}
			}
		});
		
		mEditTextViewInviteCode = (EditTextView) findViewById(R.id.edit_text_invite_code_id);
		mEditTextViewInviteCode.setEditTextEnable(false);
		mEditTextViewInviteCode.setLeftImageViewEnable(false);
		mEditTextViewInviteCode.setEditTextWatch(mInviteCodeTextWatcher);
		// The invite field is hidden when CommUtils.isDisableValue(1) is true, and its text is
		// still sent by registerUser.
		if (CommUtils.isDisableValue(1)) {
			mEditTextViewInviteCode.setVisibility(View.GONE);
		}

		mButtonReg = (Button) findViewById(R.id.button_enter_reg_id);
		// Starts disabled until checkEnterButton finds a 4-character code and a password of at
		// least 6 characters.
		mButtonReg.setEnabled(false);
		mButtonReg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeated taps caught by isFastClick are dropped before any request.
				if (CommUtils.isFastClick()) // 快速点击判断
					return;
				CommUtils.hideSoftInput(UserRegActivity.this);
				registerUser();
			}
		});
		mButtonReg.setText(R.string.determine_text);
	}
	
	private void getSuccess(DataInfo dataInfo) {
		ToastInfo.showToastInfo(mContext, dataInfo.getContent(), Toast.LENGTH_LONG);
	}
	
	/**
	 * Disabling the right widget blocks a second request during the countdown. For example, the
	 * label shows "120s" and the first tick arrives after 1000 ms. ErrInfo content is shown
	 * whether it comes through onSuccess or onFailure.
	 */
	private void getCode() {
		mEditTextViewCode.setEditTextEnable(true);
		mEditTextViewCode.setRightWidgetLayoutEnable(false);
		mGetCodeDelay = CODE_DELAY_MAX;
		mTextViewCode.setText(mGetCodeDelay + "s");
		sendEmptyMessageDelay(2004, 1000L);

		CommUtils.getNetUtils().getObtainCode(UserInfo.getTelephone(), "register", new ResultListener() {
			@Override
			public void onSuccess(Object result) {
				if (result instanceof DataInfo)
					getSuccess((DataInfo) result);
				else if (result instanceof ErrInfo)
					ToastInfo.showToastInfo(mContext, ((ErrInfo) result).getContent(), Toast.LENGTH_LONG);
			}
			@Override
			public void onFailure(Object result, String errorMessage) {
				if (result instanceof ErrInfo)
					ToastInfo.showToastInfo(mContext, ((ErrInfo) result).getContent(), Toast.LENGTH_LONG);
			}
		});
	}
	
	/**
	 * All the setters run before FileUtils.saveUserInfo() so the saved profile is complete. The
	 * password is stored through CommUtils.getPasswordInfo, and lastTimeH is set to -1.
	 */
	private void regiesterSuccess(DataInfo dataInfo, String password) {
		ToastInfo.showToastInfo(this, R.string.reg_success_text, Toast.LENGTH_SHORT);
		UserInfo.setUserName(dataInfo.getUserid());
		UserInfo.setAuthor(dataInfo.getAuthor());
		UserInfo.setExpire(dataInfo.getExpire());
		UserInfo.setGrade(dataInfo.getGrade());
		UserInfo.setNickName(dataInfo.getNickName());
		UserInfo.setSchool(dataInfo.getSchool());
		UserInfo.setHeadimg(dataInfo.getHeadimg());
		UserInfo.setPassword(CommUtils.getPasswordInfo(this, password));
		UserInfo.setLastTimeH(-1L);
		FileUtils.saveUserInfo();
		CommUtils.mIsNewUserDisplayed = false; // 重置新用户显示标记
		// An existing FirstPageActivity is brought back with keepActivity instead of a second one
		// being started.
		if (CommUtils.includeActivity(FirstPageActivity.class.getSimpleName())) { // 去首页  防止多次触发打开FirstPageActivity
			CommUtils.keepActivity(FirstPageActivity.class.getSimpleName());
		} else {
			Intent intent = new Intent();
			intent.setClass(this, FirstPageActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * For example, code "1234" and password "abc123" give 4 and 6, so the button is enabled, while
	 * code "123" disables it. Null or empty text counts as length 0.
	 */
	private void checkEnterButton() {
		String checkCodeString = mEditTextViewCode.getEditTextContent();
		String checkPasswordString = mEditTextViewPassword.getEditTextContent();
		int checkCodeLength = TextUtils.isEmpty(checkCodeString) ? 0 : checkCodeString.length();
		int checkPasswordLength = TextUtils.isEmpty(checkPasswordString) ? 0 : checkPasswordString.length();
		boolean isEnable = (4 == checkCodeLength) && (6 <= checkPasswordLength);
		mButtonReg.setEnabled(isEnable);
	}
	
	private void registerUser() {
		String passwordTest = mEditTextViewPassword.getEditTextContent();
		// An invalid password shows a toast, re-masks the field if it was shown, and sends no
		// request.
		if (!PasswordCheckUtils.isPassword(passwordTest)) {
			ToastInfo.showToastInfo(this, R.string.toast_password, Toast.LENGTH_LONG);
			if (mPasswordNormal) {
				mEditTextViewPassword.setEditTextInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mPasswordNormal = !mPasswordNormal;
			}
			return;
		}
		String phoneNumber = UserInfo.getTelephone();
		String codeString = mEditTextViewCode.getEditTextContent();
		String inviteCodeNumber = mEditTextViewInviteCode.getEditTextContent();
		// The invite code may be empty. The password is captured here and reused by
		// regiesterSuccess.
		CommUtils.getNetUtils().getUserReg(phoneNumber, passwordTest, "1", codeString, inviteCodeNumber, new ResultListener() {
			@Override
			public void onSuccess(Object result) {
				if (null == result) {
					return;
				}
				if (result instanceof DataInfo) {
					DataInfo dataInfo = (DataInfo) result;
					regiesterSuccess(dataInfo, passwordTest);
				} else if (result instanceof ErrInfo) {
					dealWithErrInfo((ErrInfo) result);
				} else if (result instanceof OutInfo) {
					dealWithOutInfo((OutInfo) result);
				}
			}
			@Override
			public void onFailure(Object result, String errorMessage) {
				// Any failure goes to activityError with code 0 and the error message.
				activityError(0, errorMessage);
			}
		});
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Removing pending 2004 messages stops the countdown from ticking after the screen
		// finishes.
		removeMessages(2004);
	}

	@Override
	public boolean handleActivityMessage(Message msg) {
		// 验证码倒计时
		if (2004 == msg.what) {
			// Starting from 120, the 119th tick shows "1s". The next tick reaches 0, restores the
			// "get code" text and re-enables the widget, so a new request is possible after about
			// 120 seconds.
			--mGetCodeDelay;
			if (mGetCodeDelay > 0) {
				mTextViewCode.setText(mGetCodeDelay + "s");
				sendEmptyMessageDelay(2004, 1000L);
			} else {
				mTextViewCode.setText(R.string.get_validate_code);
				mEditTextViewCode.setRightWidgetLayoutEnable(true);
			}
		}
		// Returns false even after handling message 2004.
		return false;
	}

	@Override
	public void getIntentInfo(Intent intent, String intentTag) {
		
	}

	@Override
	public boolean isCanStudy(Object tag) {
		return false;
	}

	@Override
	public void dealWithCannotStudy() {
		
	}

}
