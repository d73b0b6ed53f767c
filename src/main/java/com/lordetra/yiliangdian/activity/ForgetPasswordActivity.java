/*
 * Runs a password-reset screen for the phone number stored in UserInfo. getCode asks the network
 * layer for a "revise" verification code, and on success it starts a 120-second countdown. Each
 * tick is a delayed message 2004 handled in handleActivityMessage, which keeps the get-code widget
 * hidden until the countdown ends. Two text watchers unlock the password field once the code has
 * four characters, and they enable the confirm button through checkEnterButton. passwordUser
 * validates the password and sends the reset. On success, passwordSuccess stores and saves the
 * submitted password (kept in mNewPassword), opens PasswordActivity and finishes this screen.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

/**
 * 忘记密码类
 */

public class ForgetPasswordActivity extends BaseActivity {

    private final String TAG = ForgetPasswordActivity.class.getSimpleName();

    /**
     * Sets the length of the countdown, in seconds, between code requests; getSuccess copies it
     * into mGetCodeDelay.
     */
    private final int CODE_DELAY_MAX = 120;                                                         //获取验证码延时间隔，单位s
    /**
     * Counts down by one on each 2004 message; the get-code widget comes back when it reaches
     * zero.
     */
    private int mGetCodeDelay = 0;                                                                  //获取验证码倒计时
    private TextView mTextViewCode;
    private View mCodeView;
    private EditTextView mEditTextViewPhone;
    private EditTextView mEditTextViewCode;
    private EditTextView mEditTextViewPassword;
    private Button mButtonReg;                                                                      //注册按钮
    /**
     * True while the password is shown as plain text; it decides which input type the next
     * show/hide toggle applies.
     */
    private boolean mPasswordNormal = false;
    /**
     * Written only in passwordUser, just before the reset request, so the value saved on success
     * is the one that was sent.
     */
    private String mNewPassword;                                                                    //提交给服务器的新密码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgetpassword);
        initActionBar(R.string.forget_title, "", R.drawable.btn_back_selector, -1);
        mEditTextViewPhone = (EditTextView) findViewById(R.id.edit_text_phone_id);
        // The field is filled and locked, but both requests read UserInfo.getTelephone() directly
        // rather than this field.
        mEditTextViewPhone.setEditTextContent(UserInfo.getTelephone());
        mEditTextViewPhone.setEditTextEnable(false);
        mEditTextViewPhone.setLeftImageViewEnable(true);

        mCodeView = LayoutInflater.from(this).inflate(R.layout.layout_getcode, null);
        mTextViewCode =  (TextView) mCodeView.findViewById(R.id.text_view_get_code_id);
        mEditTextViewCode = (EditTextView) findViewById(R.id.edit_text_code_id);
        // A code request is made only for click events whose view carries the "OnClickRight" tag.
        mEditTextViewCode.addViewToRightLayout(mCodeView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("OnClickRight".equals(view.getTag())) {     //点击获取验证码
                    getCode();
                }
            }
        });
        mEditTextViewCode.setLeftImageViewEnable(false);
        mEditTextViewCode.setEditTextWatch(mCodeTextWatcher);

        mEditTextViewPassword = (EditTextView) findViewById(R.id.edit_text_password_id);
        // The password field stays disabled until the code watcher sees exactly four characters.
        mEditTextViewPassword.setEditTextEnable(false);
        mEditTextViewPassword.setLeftImageViewEnable(false);
        mEditTextViewPassword.setRightWidgetLayoutEnable(false);
        mEditTextViewPassword.setEditTextWatch(mPasswordTextWatcher);
        mEditTextViewPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("OnClickRight".equals(view.getTag())) {     //显示隐藏密码
                    // The toggle starts from false, so the first tap applies 144 and sets the
                    // flag; the next tap applies 129 and clears it.
                    int inputType = mPasswordNormal ? 129 : 144;
                    mEditTextViewPassword.setEditTextInputType(inputType);
                    mPasswordNormal = !mPasswordNormal;
                }
            }
        });

        mButtonReg = (Button)findViewById(R.id.button_enter_reg_id);
        // The button starts disabled; only checkEnterButton turns it on.
        mButtonReg.setEnabled(false);
        mButtonReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏软键盘
                CommUtils.hideSoftInput(ForgetPasswordActivity.this);
                passwordUser();
            }
        });
        mButtonReg.setText(R.string.determine_text);
    }

    /**
     *获取验证码
     */
    private void getCode() {
        // A DataInfo reply starts the countdown and an ErrInfo reply goes to the base error
        // handler; any other reply type is ignored. On transport failure the message is passed to
        // activityError with code 0.
        CommUtils.getNetUtils().getObtainCode(UserInfo.getTelephone(), "revise", new ResultListener() {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof DataInfo) {                                                    //获取数据成功
                    getSuccess((DataInfo) o);
                } else if (o instanceof ErrInfo) {                                              //错误处理
                    dealWithErrInfo((ErrInfo) o);
                }
            }
            @Override
            public void onFailure(Object o, String s) {                                         //错误处理
                activityError(0, s);
            }
        });
    }


    /********************************************************************************************************
     * 功能函数：getCode()的结果处理函数
     */
    private void getSuccess(DataInfo dataInfo) {
        //显示信息
        ToastInfo.showToastInfo(mContext, dataInfo.getContent(), Toast.LENGTH_LONG);
        // The get-code widget is hidden during the countdown, which blocks repeat requests;
        // handleActivityMessage shows it again at zero.
        mEditTextViewCode.setRightWidgetLayoutEnable(false);
        mGetCodeDelay = CODE_DELAY_MAX;
        // The label shows "120s" at once, and the first tick comes 1000 ms later.
        mTextViewCode.setText(mGetCodeDelay + "s");
        sendEmptyMessageDelay(2004, 1000);
    }

    /**
     * 修改密码
     */
    private void passwordUser(){
        String password = mEditTextViewPassword.getEditTextContent();                         //输入的新密码
        // The length rule only enables the button; the full validity check happens here, at submit
        // time.
        if (!PasswordCheckUtils.isPassword(password)) {
            //验证密码的合法性
            ToastInfo.showToastInfo(this, R.string.toast_password, Toast.LENGTH_LONG);
            // When the password is rejected while shown, it is hidden again with input type 129
            // and the flag is reset, so the toggle stays in step with the field.
            if (mPasswordNormal) {
                mEditTextViewPassword.setEditTextInputType(129);
                mPasswordNormal = !mPasswordNormal;
            }
            return;
        }
        String mobile = UserInfo.getTelephone();                                                        //用户手机号
        String authCode = mEditTextViewCode.getEditTextContent();                             //用户输入的验证码
        // Stored before the request because the success callback reads this field, not the edit
        // box.
        mNewPassword = password;
        // Unlike the code request, this dispatch also handles OutInfo, which marks an expired
        // login.
        CommUtils.getNetUtils().getForgePwd(mobile, password, authCode, new ResultListener() {
            @Override
            public void onSuccess(Object o) {                                               //执行成功
                if (o instanceof DataInfo) {                                                //修改密码成功
                    passwordSuccess((DataInfo)o);
                } else if (o instanceof ErrInfo) {                                          //错误处理
                    dealWithErrInfo((ErrInfo)o);
                } else if (o instanceof OutInfo) {                                          //登录过期
                    dealWithOutInfo((OutInfo)o);
                }
            }

            @Override
            public void onFailure(Object o, String s) {                                     //错误处理
                activityError(0, s);
            }
        });
    }
    /**
     * 修改密码成功
     */
    private void passwordSuccess(DataInfo dataInfo) {
        ToastInfo.showToastInfo(this, R.string.password_success_text, Toast.LENGTH_SHORT);
        // This is the password that was sent with the request, not what the field holds now.
        String password = mNewPassword;                                                       //输入的新密码

        //保存新密码
        UserInfo.setPassword(CommUtils.getPasswordInfo(this, password));
        // Called after UserInfo has been updated, so the new password is what gets written.
        FileUtils.saveUserInfo();

        Intent intent = new Intent();
        intent.setClass(ForgetPasswordActivity.this, PasswordActivity.class);
        startActivity(intent);
        // Finishing is posted as a message; finish() also drops any pending countdown ticks.
        sendEmptyMessage(MSG_FINISH);
    }

    /**
     *检验验证码和新密码是否有效
     */
    private void checkEnterButton() {
        //输入的验证码
        String code = mEditTextViewCode.getEditTextContent();
        //输入的密码
        String password = mEditTextViewPassword.getEditTextContent();
        // A null or empty input counts as length 0.
        int num_code = TextUtils.isEmpty(code) ? 0 : code.length();                         //验证码的位数
        int num_password = TextUtils.isEmpty(password) ? 0 : password.length();             //密码的长度
        // For example, code "1234" with password "abc123" enables the button. A 3- or 5-character
        // code, or a 5-character password, disables it.
        if (4 == num_code && 6 <= num_password){
            mButtonReg.setEnabled(true);
        } else {
            mButtonReg.setEnabled(false);
        }
    }

    /********************************************************************************************************
     * 功能函数：验证码输入框监听
     */
    private TextWatcher mCodeTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count){}
        @Override public void afterTextChanged(Editable s) {
            int num_code = s.length();                                                          //验证码的位数
            // The left image is shown only while the field holds text.
            mEditTextViewCode.setLeftImageViewEnable(num_code > 0);
            checkEnterButton();

            //验证码满足四位，激活密码输入框
            if (4 == num_code) {
                mEditTextViewPassword.setRightWidgetLayoutEnable(true);
                mEditTextViewPassword.setEditTextEnable(true);
            }
        }
    };

    /********************************************************************************************************
     * 功能函数：密码输入框监听
     */
    private TextWatcher mPasswordTextWatcher = new TextWatcher() {

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            int num_password = s.length();
            String password = s.toString();
            mEditTextViewPassword.setLeftImageViewEnable(num_password > 0);
            // The button state is rechecked on every edit of either field, so the button always
            // reflects both inputs.
            checkEnterButton();

            //验证密码的合法性
            if (6 <= num_password && !PasswordCheckUtils.isPassword(password)){
                ToastInfo.showToastInfo(ForgetPasswordActivity.this, R.string.toast_password, Toast.LENGTH_LONG);
            }
        }
    };


    @Override
    public void dealWithCannotStudy() {

    }

    @Override
    public boolean isCanStudy(Object o) {
        // Returns false for any input.
        return false;
    }

    @Override
    public void getIntentInfo(Intent intent, String param) {

    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        // Message 2004 is the countdown tick. Starting from 120, the ticks show 119s down to 1s;
        // the tick that reaches 0 restores the label and shows the get-code widget, about 120
        // seconds in all.
        switch (msg.what) {
            case 2004:
                mGetCodeDelay--;
                if (mGetCodeDelay > 0) {
                    mTextViewCode.setText(mGetCodeDelay + "s");
                    // A new tick is scheduled only while the counter is positive, so the chain
                    // stops by itself.
                    sendEmptyMessageDelay(2004, 1000);
                } else {
                    mTextViewCode.setText(R.string.get_validate_code);
                    mEditTextViewCode.setRightWidgetLayoutEnable(true);
                }
                break;
        }
        // Returns false for every message, 2004 included.
        return false;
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
        // Pending ticks are removed so that none updates this screen's views after it finishes.
        removeMessages(2004);
    }

}
