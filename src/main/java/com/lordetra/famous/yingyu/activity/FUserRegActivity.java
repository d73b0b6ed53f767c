/*
 * Registers a new account from a phone number, a four-character verification code and a password.
 * Requesting a code checks the phone format, starts a 120-second countdown and asks the network
 * layer to send a code. The countdown runs as delayed message 2004, which handleActivityMessage
 * receives once per second. Typing exactly four code characters unlocks the password field. Both
 * the code watcher and the password watcher call checkEnterButton, which decides whether the
 * submit button is enabled. Submitting rechecks the password and sends the registration request;
 * on success the returned profile is stored and the home activity is brought forward or started.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.activity.BaseActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.OutInfo;
import com.lordetra.yiliangdian.common.PasswordCheckUtils;
import com.lordetra.yiliangdian.common.PhoneFormatCheckUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.EditTextView;
import com.lordetra.yiliangdian.view.ToastInfo;

public class FUserRegActivity extends BaseActivity {

	private final String TAG = FUserRegActivity.class.getSimpleName();

	private EditTextView mEditTextViewPhone;
	private EditTextView mEditTextViewCode;
	private EditTextView mEditTextViewPassword;
	private Button mButtonReg;

	private View mCodeView;

	private TextView mTextViewCode;

	/**
	 * Length of the code-request cooldown in seconds; each second is one 1000 ms delayed message
	 * 2004.
	 */
	private final int CODE_DELAY_MAX = 120;
	/**
	 * Seconds left in the cooldown; getCode sets it to CODE_DELAY_MAX and each 2004 tick lowers it
	 * by one.
	 */
	private int mGetCodeDelay = 0;
	/**
	 * True while the password shows as plain text; the right-widget click flips it, and
	 * registerUser sets it back to false when the password fails the check.
	 */
	private boolean mPasswordNormal = false;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fuserreg);

		initActionBar(R.string.reg_title, "", R.drawable.btn_back_selector, -1);

		mEditTextViewPhone = (EditTextView) findViewById(R.id.edit_text_phone_id);
		mEditTextViewPhone.setEditTextContent(UserInfo.getTelephone());
		mEditTextViewPhone.setEditTextWatch(mTextWatcherPhone);
		// The left image starts enabled only when a stored telephone was prefilled; after that
		// mTextWatcherPhone keeps it in step with the field length.
		mEditTextViewPhone.setLeftImageViewEnable(!TextUtils.isEmpty(UserInfo.getTelephone()));

		// The request widget is inflated without a parent so it can be handed to the code field's
		// right layout; mTextViewCode shows either its label or the countdown.
		mCodeView = LayoutInflater.from(this).inflate(R.layout.layout_getcode, null);
		mTextViewCode = (TextView) mCodeView.findViewById(R.id.text_view_get_code_id);

		mEditTextViewCode = (EditTextView) findViewById(R.id.edit_text_code_id);
		mEditTextViewCode.addViewToRightLayout(mCodeView, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only clicks tagged "OnClickRight" request a code; other clicks that reach this
				// listener are ignored.
				if ("OnClickRight".equals(v.getTag())) {
					getCode();
				}
			}
		});
		mEditTextViewCode.setLeftImageViewEnable(false);
		mEditTextViewCode.setEditTextWatch(mCodeTextWatcher);

		mEditTextViewPassword = (EditTextView) findViewById(R.id.edit_text_password_id);
		// The password field starts locked with its right widget off; mCodeTextWatcher unlocks
		// both once the code reaches four characters.
		mEditTextViewPassword.setEditTextEnable(false);
		mEditTextViewPassword.setLeftImageViewEnable(false);
		mEditTextViewPassword.setRightWidgetLayoutEnable(false);
		mEditTextViewPassword.setEditTextWatch(mPasswordTextWatcher);
		mEditTextViewPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("OnClickRight".equals(v.getTag())) {
					// toggle between hidden and visible password
					int nType = (mPasswordNormal) ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
					// nType was chosen from the state before the flip: the masked class when the
					// text was showing, the visible variation when it was hidden. The flag then
					// records the new state.
					mEditTextViewPassword.setEditTextInputType(nType);
					mPasswordNormal = !mPasswordNormal;
				}
			}
		});

		mButtonReg = (Button) findViewById(R.id.button_enter_reg_id);
		// Stays disabled until checkEnterButton sees a four-character code and a password of six
		// or more characters.
		mButtonReg.setEnabled(false);
		mButtonReg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that CommUtils.isFastClick rejects return at once, so they do not start a
				// second registerUser call.
				if (CommUtils.isFastClick()) {
					return;
				}
				CommUtils.hideSoftInput(FUserRegActivity.this);
				registerUser();
			}
		});
		mButtonReg.setText(R.string.determine_text);
	}

	private TextWatcher mTextWatcherPhone = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			int nLength = editable.length();

			// Phone edits only toggle the left image; they do not call checkEnterButton, so the
			// phone does not affect whether the submit button is enabled.
			mEditTextViewPhone.setLeftImageViewEnable(nLength > 0);
		}
	};

	private TextWatcher mCodeTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			int nLength = editable.length();
			mEditTextViewCode.setLeftImageViewEnable(nLength > 0);
			checkEnterButton();
			// Only a length of exactly 4 unlocks the password field; shortening the code later
			// leaves the field unlocked, although checkEnterButton still disables the button.
			if (4 == nLength) {
				mEditTextViewPassword.setRightWidgetLayoutEnable(true);
				mEditTextViewPassword.setEditTextEnable(true);
			}
		}
	};

	private TextWatcher mPasswordTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			int nLength = editable.length();
			String strText = editable.toString();
			mEditTextViewPassword.setLeftImageViewEnable(nLength > 0);

			checkEnterButton();
			// Passwords are checked only from six characters up, and a failing one shows the toast
			// again on every later keystroke. The return only ends this watcher: the button can
			// stay enabled, which is why registerUser checks again.
			if (6 <= nLength) {
				if (!PasswordCheckUtils.isPassword(strText)) {
					ToastInfo.showToastInfo(FUserRegActivity.this, R.string.toast_password, Toast.LENGTH_LONG);
					return;
				}
			}
		}
	};

	private void getSuccess(DataInfo dataInfo) {
		ToastInfo.showToastInfo(mContext, dataInfo.getContent(), Toast.LENGTH_LONG);
	}

	private boolean isRightPhone(String strPhone) {
		boolean bRight = false;
		int nLength = strPhone.length();
		// An 8-character number goes to the Hong Kong check and an 11-character number to the
		// mainland check; any other length gives false without calling either, for example a
		// 10-digit number.
		bRight = ((8 == nLength) ? PhoneFormatCheckUtils.isHKPhoneLegal(strPhone) : ((11 == nLength) ? PhoneFormatCheckUtils.isChinaPhoneLegal(strPhone) : false));
		return bRight;
	}

	private void getCode() {
		String strPhone = mEditTextViewPhone.getEditTextContent();
		if (!isRightPhone(strPhone)) {
			ToastInfo.showToastInfo(this, R.string.toast_telephone, Toast.LENGTH_SHORT);
			return;
		}

		// The request widget is disabled before the network call and stays disabled until the
		// countdown reaches zero. The countdown starts whatever the server later answers.
		mEditTextViewCode.setEditTextEnable(true);
		mEditTextViewCode.setRightWidgetLayoutEnable(false);
		mGetCodeDelay = CODE_DELAY_MAX;
		mTextViewCode.setText(mGetCodeDelay + "s");
		// The first tick comes after one second and shows 119s.
		sendEmptyMessageDelay(2004, 1000L);

		// The request is sent with purpose "register". A DataInfo or ErrInfo result shows its
		// content as a toast, and a failure shows a toast only when it carries an ErrInfo.
		CommUtils.getNetUtils().getObtainCode(strPhone, "register", new ResultListener() {
			@Override
			public void onSuccess(Object object) {
				if (object instanceof DataInfo) {
					getSuccess((DataInfo) object);
				} else if (object instanceof ErrInfo) {
					ErrInfo errInfo = (ErrInfo) object;
					ToastInfo.showToastInfo(mContext, errInfo.getContent(), Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onFailure(Object object, String error) {
				if (object instanceof ErrInfo) {
					ErrInfo errInfo = (ErrInfo) object;
					ToastInfo.showToastInfo(mContext, errInfo.getContent(), Toast.LENGTH_LONG);
				}
			}
		});
	}

	/**
	 * Copies the profile fields from the response into UserInfo. The password is stored as
	 * returned by CommUtils.getPasswordInfo, not as typed. The phone is stored as typed and the
	 * last time is set to -1. FileUtils.saveUserInfo persists all of this before the home activity
	 * is reached.
	 */
	private void regiesterSuccess(DataInfo dataInfo, String phone, String password) {
		ToastInfo.showToastInfo(this, R.string.reg_success_text, Toast.LENGTH_SHORT);
		UserInfo.setUserName(dataInfo.getUserid());
		UserInfo.setAuthor(dataInfo.getAuthor());
		UserInfo.setExpire(dataInfo.getExpire());
		UserInfo.setGrade(dataInfo.getGrade());
		UserInfo.setNickName(dataInfo.getNickName());
		UserInfo.setSchool(dataInfo.getSchool());
		UserInfo.setHeadimg(dataInfo.getHeadimg());
		UserInfo.setPassword(CommUtils.getPasswordInfo(this, password));
		UserInfo.setTelephone(phone);
		UserInfo.setLastTimeH(-1L);
		FileUtils.saveUserInfo();

		CommUtils.mIsNewUserDisplayed = false;
		// If the home activity is already running, keepActivity is called with its simple name;
		// otherwise a fresh one is started.
		if (CommUtils.includeActivity(CommUtils.getHomeClass().getSimpleName())) {
			CommUtils.keepActivity(CommUtils.getHomeClass().getSimpleName());
		} else {
			Intent intent = new Intent();
			intent.setClass(this, CommUtils.getHomeClass());
			startActivity(intent);
		}
	}

	private void checkEnterButton() {
		String strCode = mEditTextViewCode.getEditTextContent();
		String strPassword = mEditTextViewPassword.getEditTextContent();
		// A null or empty text counts as length 0, so the button stays off before either field has
		// any input.
		int nCodeLength = TextUtils.isEmpty(strCode) ? 0 : strCode.length();
		int nPasswordLength = TextUtils.isEmpty(strPassword) ? 0 : strPassword.length();
		// Example: code "1234" with password "abc123" enables the button; code "123" or a
		// five-character password disables it.
		mButtonReg.setEnabled((4 == nCodeLength) && (6 <= nPasswordLength));
	}

	private void registerUser() {
		String strPassword = mEditTextViewPassword.getEditTextContent();

		// The password is checked again here because the watcher only warns. On failure a visible
		// password is masked again and the flag reset, so the flag keeps matching the field.
		if (!PasswordCheckUtils.isPassword(strPassword)) {
			ToastInfo.showToastInfo(this, R.string.toast_password, Toast.LENGTH_LONG);
			if (mPasswordNormal) {
				mEditTextViewPassword.setEditTextInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mPasswordNormal = !mPasswordNormal;
			}
			return;
		}

		String strPhone = mEditTextViewPhone.getEditTextContent();
		String strCode = mEditTextViewCode.getEditTextContent();
		// Every registration sends type "1" and an empty channel.
		final String strType = "1";
		final String strChannel = "";
		CommUtils.getNetUtils().getUserReg(strPhone, strPassword, strType, strCode, strChannel, new ResultListener() {
			@Override
			public void onSuccess(Object object) {
				if (object instanceof DataInfo) {
					regiesterSuccess((DataInfo) object, strPhone, strPassword);
				} else if (object instanceof ErrInfo) {
					dealWithErrInfo((ErrInfo) object);
				} else if (object instanceof OutInfo) {
					dealWithOutInfo((OutInfo) object);
				}
			}

			@Override
			public void onFailure(Object object, String error) {
				// A transport failure goes to activityError with code 0 and the error text; the
				// object passed with it is ignored.
				activityError(0, error);
			}
		});
	}

	@Override
	public void getIntentInfo(Intent intent, String action) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Posted on every resume, not only the first.
		sendEmptyMessage(MSG_CHECK_AGREE);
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

		// Drops any pending tick so the countdown does not keep updating the view after finish.
		removeMessages(2004);
	}

	@Override
	public boolean handleActivityMessage(Message message) {
		switch (message.what) {
			// verification code countdown tick
			case 2004:
				// Each tick lowers the count. While it is still positive, the tick shows it and
				// posts the next one; at zero it restores the label and re-enables the request
				// widget. From 120 that takes 120 ticks.
				--mGetCodeDelay;
				if (0 < mGetCodeDelay) {
					mTextViewCode.setText(mGetCodeDelay + "s");
					sendEmptyMessageDelay(2004, 1000L);
				} else {
					mTextViewCode.setText(R.string.get_validate_code);
					mEditTextViewCode.setRightWidgetLayoutEnable(true);
				}
				break;
			default:
				break;
		}
		// False is returned for every message, including the handled tick.
		return false;
	}

	@Override
	public boolean isCanStudy(Object object) {
		return false;
	}

	@Override
	public void dealWithCannotStudy() {

	}
}
