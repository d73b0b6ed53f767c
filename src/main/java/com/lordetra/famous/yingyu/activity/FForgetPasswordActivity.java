/*
 * Resets an account password in three stages, each unlocked by a text watcher. A valid phone
 * number lets the user request a verification code. A 4-character code unlocks the password field.
 * The confirm button is enabled once the code has 4 characters and the password at least 6. A
 * successful code request starts a countdown driven by message 2004 through handleActivityMessage,
 * and the get-code control stays disabled while it runs. Confirm validates the password and calls
 * getForgePwd; on success it stores the phone and the processed password in UserInfo, saves them
 * and finishes.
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

public class FForgetPasswordActivity extends BaseActivity{
    private final String TAG = FForgetPasswordActivity.class.getSimpleName();
    private EditTextView mEditTextViewPhone;
    private EditTextView mEditTextViewCode;
    private EditTextView mEditTextViewPassword;
    private Button mButtonReg;
    private View mCodeView;
    private TextView mTextViewCode;
    /**
     * Countdown length in seconds after a code is sent; each tick is one 2004 message delayed 1000
     * ms.
     */
    private final int CODE_DELAY_MAX = 120;
    /**
     * Seconds left in the running countdown; 0 means no countdown is active.
     */
    private int mGetCodeDelay = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fforgetpassword);
        initActionBar(R.string.forget_title, "", R.drawable.btn_back_selector, -1);
        mEditTextViewPhone = findViewById(R.id.edit_text_phone_id);
        // Pre-fills the phone field from the stored user info; the left image is enabled only when
        // that number is non-empty.
        mEditTextViewPhone.setEditTextContent(UserInfo.getTelephone());
        mEditTextViewPhone.setEditTextWatch(mTextWatcherPhone);
        mEditTextViewPhone.setLeftImageViewEnable(!TextUtils.isEmpty(UserInfo.getTelephone()));
        mCodeView = LayoutInflater.from(this).inflate(R.layout.layout_getcode, null);
        mTextViewCode = mCodeView.findViewById(R.id.text_view_get_code_id);
        mEditTextViewCode = findViewById(R.id.edit_text_code_id);
        // The inflated layout_getcode view sits in the code field's right slot; only a click whose
        // view is tagged "OnClickRight" requests a code.
        mEditTextViewCode.addViewToRightLayout(mCodeView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("OnClickRight".equals(view.getTag())) {
                    getCode();
                }
            }
        });
        mEditTextViewCode.setLeftImageViewEnable(false);
        mEditTextViewCode.setEditTextWatch(mCodeTextWatcher);
        mEditTextViewPassword = findViewById(R.id.edit_text_password_id);
        // Locked until the code field reaches exactly 4 characters, as handled in
        // mCodeTextWatcher.
        mEditTextViewPassword.setEditTextEnable(false);
        mEditTextViewPassword.setLeftImageViewEnable(false);
        mEditTextViewPassword.setRightWidgetLayoutEnable(false);
        mEditTextViewPassword.setEditTextWatch(mPasswordTextWatcher);
        mEditTextViewPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each right-widget click flips the password visibility. When mPasswordNormal is
                // false it switches to a visible password; when true it switches back to a hidden
                // password (text class plus password variation, added because their bits do not
                // overlap). The flag is then inverted.
                if("OnClickRight".equals(view.getTag())) {
                    int passwordInputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                    if(mPasswordNormal) {
                        passwordInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT;
                    }
                    mEditTextViewPassword.setEditTextInputType(passwordInputType);
                    mPasswordNormal = !mPasswordNormal;
                }
            }
        });
        mButtonReg = findViewById(R.id.button_enter_reg_id);
        // Stays disabled until checkEnterButton finds a valid code length and password length.
        mButtonReg.setEnabled(false);
        mButtonReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommUtils.hideSoftInput(FForgetPasswordActivity.this);
                passwordUser();
            }
        });
        mButtonReg.setText(R.string.determine_text);
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        switch (msg.what) {
            case 2004:
                // Pre-decrement means a countdown started at 120 shows 119s on the first tick and
                // 1s on the last. The tick that reaches 0 restores the label and re-enables the
                // get-code control instead of scheduling another message.
                if(--mGetCodeDelay > 0){
                    mTextViewCode.setText(mGetCodeDelay + "s");
                    sendEmptyMessageDelay(2004, 1000);
                } else {
                    mTextViewCode.setText(R.string.get_validate_code);
                    mEditTextViewCode.setRightWidgetLayoutEnable(true);
                }
                break;
            default:
                break;
        }
        return false;
    }

    private TextWatcher mTextWatcherPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            mEditTextViewPhone.setLeftImageViewEnable(length > 0);
        }
    };

    /**
     * Only 8-digit (Hong Kong rule) and 11-digit (mainland China rule) numbers are checked; any
     * other length is rejected, e.g. a 10-digit number returns false without calling either
     * checker.
     */
    private boolean isRightPhone(String phone) {
        int length = phone.length();
        boolean isPhone = false;
        boolean isHK = false;
        if(8 == length) {
            isHK = PhoneFormatCheckUtils.isHKPhoneLegal(phone);
        } else if(11 == length){
            isPhone = PhoneFormatCheckUtils.isChinaPhoneLegal(phone);
        }
        return isHK || isPhone;
    }

    private void getCode() {
        String phone = mEditTextViewPhone.getEditTextContent();
        if(!isRightPhone(phone)){
            ToastInfo.showToastInfo(this, R.string.toast_telephone, 0);
        } else {
            // "revise" is sent with the phone to request a code. A DataInfo reply starts the
            // countdown, an ErrInfo reply goes to dealWithErrInfo, and a transport failure goes to
            // activityError.
            CommUtils.getNetUtils().getObtainCode(phone, "revise", new ResultListener() {
                @Override
                public void onSuccess(Object o) {
                    if(o instanceof DataInfo) {
                        getSuccess((DataInfo)o);
                    } else if(o instanceof ErrInfo) {
                        dealWithErrInfo((ErrInfo)o);
                    }
                }

                @Override
                public void onFailure(Object o, String data) {
                    activityError(0, data);
                }
            });
        }
    }

    /**
     * Shows the server's message, disables the get-code control and starts the countdown that
     * handleActivityMessage continues every second.
     */
    private void getSuccess(DataInfo di){
        ToastInfo.showToastInfo(mContext, di.getContent(), 1);
        mEditTextViewCode.setRightWidgetLayoutEnable(false);
        mGetCodeDelay = CODE_DELAY_MAX;
        mTextViewCode.setText(mGetCodeDelay + "s");
        sendEmptyMessageDelay(2004, 1000);
    }

    private TextWatcher mCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            mEditTextViewCode.setLeftImageViewEnable(length > 0);
            checkEnterButton();
            // Only exactly 4 characters unlock the password field. Shortening the code afterwards
            // does not lock it again, but checkEnterButton still disables the button.
            if(4 == length) {
                mEditTextViewPassword.setRightWidgetLayoutEnable(true);
                mEditTextViewPassword.setEditTextEnable(true);
            }
        }
    };

    /**
     * Tracks the current password visibility for the toggle in onCreate and the reset in
     * passwordUser; true after an odd number of toggles.
     */
    private boolean mPasswordNormal = false;

    /**
     * Stores the phone and the value CommUtils.getPasswordInfo derives from the new password,
     * persists them through FileUtils.saveUserInfo, then finishes the activity via MSG_FINISH.
     */
    private void passwordSuccess(DataInfo di, String phone, String password) {
        ToastInfo.showToastInfo(this, R.string.password_success_text, 0);
        UserInfo.setTelephone(phone);
        UserInfo.setPassword(CommUtils.getPasswordInfo(this, password));
        FileUtils.saveUserInfo();
        sendEmptyMessage(MSG_FINISH);
    }

    private TextWatcher mPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            String password = s.toString();
            mEditTextViewPassword.setLeftImageViewEnable(length > 0);
            checkEnterButton();
            // Runs on every edit, so the warning repeats for each keystroke while a password of 6
            // or more characters fails PasswordCheckUtils.isPassword.
            if(6 <= length && !PasswordCheckUtils.isPassword(password)) {
                ToastInfo.showToastInfo(FForgetPasswordActivity.this, R.string.toast_password, 1);
            }
        }
    };

    private void checkEnterButton() {
        // The first value read is the code field and the second is the password field. For
        // example, code "1234" with password "12345" stays disabled, and "1234" with "123456" is
        // enabled.
        String phone = mEditTextViewCode.getEditTextContent();
        String code = mEditTextViewPassword.getEditTextContent();
        int codeLength = TextUtils.isEmpty(phone) ? 0 : phone.length();
        int codePassword = TextUtils.isEmpty(code) ? 0 : code.length();
        mButtonReg.setEnabled(4 == codeLength && 6 <= codePassword);
    }

    private void passwordUser() {
        String newPassword = mEditTextViewPassword.getEditTextContent();
        // An invalid password is rejected before any network call. If the password is currently
        // visible, the field is switched back to hidden and the flag is flipped to match.
        if(!PasswordCheckUtils.isPassword(newPassword)){
            ToastInfo.showToastInfo(this, R.string.toast_password, 1);
            if(mPasswordNormal) {
                mEditTextViewPassword.setEditTextInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
                mPasswordNormal = !mPasswordNormal;
            }
            return;
        }
        String phone = mEditTextViewPhone.getEditTextContent();
        String code = mEditTextViewCode.getEditTextContent();
        // phone and newPassword are captured by the callback for passwordSuccess. DataInfo,
        // ErrInfo and OutInfo replies each go to their own handler, and any other type is ignored.
        CommUtils.getNetUtils().getForgePwd(phone, newPassword, code, new ResultListener() {
            @Override
            public void onSuccess(Object o) {
                if(o instanceof DataInfo) {
                    passwordSuccess((DataInfo)o, phone, newPassword);
                } else if(o instanceof ErrInfo) {
                    dealWithErrInfo((ErrInfo)o);
                } else if(o instanceof OutInfo) {
                    dealWithOutInfo((OutInfo)o);
                }
            }

            @Override
            public void onFailure(Object o, String data) {
                activityError(0, data);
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
        // Removes the pending countdown tick so that no 2004 message is handled after the activity
        // finishes.
        removeMessages(2004);
    }

    /**
     * This screen takes no intent data and has no study limit, so these overrides do nothing or
     * return false.
     */
    @Override
    public void getIntentInfo(Intent intent, String activityInfo) {

    }

    @Override
    public boolean isCanStudy(Object obj) {
        return false;
    }

    @Override
    public void dealWithCannotStudy() {

    }
}
