/*
 * Deletes the account of the logged-in phone number. A tap on the code text requests a cancel-type
 * verification code, then starts a 120-second countdown driven by message 2004 posted once a
 * second. The countdown disables the code text until it reaches zero. The unsubscribe button is
 * enabled only while exactly four characters are typed. Pressing it sends the phone and code to
 * the server. On success the local login and the six-model data are removed, every screen above
 * FirstPageActivity is closed and this one finishes. finish cancels any pending countdown tick.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.NetUtils;
import com.lordetra.yiliangdian.common.OutInfo;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.ToastInfo;

/**
 * 注销用户界面：获取注销验证码，输入后注销当前手机号的账户，成功后退出登录
 */
public class UnsubscribeActivity extends BaseActivity {

    private final String TAG = UnsubscribeActivity.class.getSimpleName();

    private final int CODE_DELAY_MAX = 120;                                                         //获取验证码延时间隔，单位s
    /**
     * Zero means no countdown is running; getCodeSuccess resets it to CODE_DELAY_MAX each time a
     * code is sent.
     */
    private int mGetCodeDelay = 0;                                                                  //获取验证码倒计时
    private TextView mTextViewCode;
    private EditText mEditTextCode;
    private Button mButtonUnsubscribe;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsubscribe);
        initActionBar(R.string.annul_user_title, "", R.drawable.btn_back_selector, -1);

        TextView textViewPhone = (TextView) findViewById(R.id.text_view_unsubscribe_phone_id);
        // The number shown here is the same one sent with both the code request and the
        // unsubscribe request.
        textViewPhone.setText(UserInfo.getTelephone());

        mTextViewCode = (TextView) findViewById(R.id.text_view_unsubscribe_code_id);
        mTextViewCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against double requests, and the countdown also disables the view after a
                // successful send.
                if (CommUtils.isFastClick()) return;
                getCode();
            }
        });

        mEditTextCode = (EditText) findViewById(R.id.edit_text_unsubscribe_code_id);
        mEditTextCode.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                //验证码满足四位，才可以注销
                mButtonUnsubscribe.setEnabled(4 == s.length());
            }
        });

        mButtonUnsubscribe = (Button) findViewById(R.id.button_unsubscribe_id);
        // Starts disabled because the field starts empty.
        mButtonUnsubscribe.setEnabled(false);
        mButtonUnsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                CommUtils.hideSoftInput(UnsubscribeActivity.this);
                unsubscribeUser();
            }
        });
    }

    /**
     * 获取注销验证码
     */
    private void getCode() {
        // The code is requested for the stored telephone, not anything typed on this screen.
        CommUtils.getNetUtils().getObtainCode(UserInfo.getTelephone(), NetUtils.TYPE_CODE_CANCEL, new ResultListener() {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof DataInfo) {                                                    //获取数据成功
                    getCodeSuccess((DataInfo) o);
                } else if (o instanceof ErrInfo) {                                              //错误处理
                    dealWithErrInfo((ErrInfo) o);
                }
            }

            @Override
            public void onFailure(Object o, String s) {                                         //错误处理
                // The 0 passed to activityError carries no status of its own here; only the
                // message text s comes from the failure.
                activityError(0, s);
            }
        });
    }

    private void getCodeSuccess(DataInfo dataInfo) {
        ToastInfo.showToastInfo(mContext, dataInfo.getContent(), Toast.LENGTH_LONG);
        // 倒计时结束前不能再次获取
        mTextViewCode.setEnabled(false);
        mGetCodeDelay = CODE_DELAY_MAX;
        // Shows "120s" at once; handleActivityMessage then counts down from 119 on each tick.
        mTextViewCode.setText(mGetCodeDelay + "s");
        // 2004 is this screen's own message id for one countdown tick, one second apart.
        sendEmptyMessageDelay(2004, 1000);
    }

    /**
     * 注销用户
     */
    private void unsubscribeUser() {
        String code = mEditTextCode.getText().toString();
        // Nothing here checks the code again beyond the button rule, so the server decides whether
        // it is right.
        CommUtils.getNetUtils().getUnsubscribe(UserInfo.getTelephone(), code, new ResultListener() {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof DataInfo) {                                                    //注销成功
                    unsubscribeSuccess((DataInfo) o);
                } else if (o instanceof ErrInfo) {                                              //错误处理
                    dealWithErrInfo((ErrInfo) o);
                } else if (o instanceof OutInfo) {                                              //登录过期
                    // OutInfo means the login has expired, as distinct from an ErrInfo business
                    // error.
                    dealWithOutInfo((OutInfo) o);
                }
            }

            @Override
            public void onFailure(Object o, String s) {                                         //错误处理
                activityError(0, s);
            }
        });
    }

    /**
     * 注销成功：提示后退出登录，回到首页
     */
    private void unsubscribeSuccess(DataInfo dataInfo) {
        ToastInfo.showToastInfo(mContext, dataInfo.getContent(), Toast.LENGTH_LONG);
        // The local login is cleared before the screens are closed, so the remaining first page
        // sees a logged-out user.
        FileUtils.logoutUserInfo();
        CommUtils.deleteSixModelXml();
        // Closes every tracked screen above the first page; if no FirstPageActivity is tracked,
        // keepActivity closes nothing and only MSG_FINISH ends this screen.
        CommUtils.keepActivity(FirstPageActivity.class.getSimpleName());
        sendEmptyMessage(MSG_FINISH);
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        if (2004 == msg.what) {
            // Decrement first: starting from 120, ticks show 119 down to 1, and the tick that
            // reaches 0 restores the label and re-enables the view, about 120 s after the send.
            mGetCodeDelay--;
            if (mGetCodeDelay > 0) {
                mTextViewCode.setText(mGetCodeDelay + "s");
                sendEmptyMessageDelay(2004, 1000);
            } else {
                mTextViewCode.setText(R.string.get_validate_code);
                mTextViewCode.setEnabled(true);
            }
        }
        return false;
    }

    @Override
    public void getIntentInfo(Intent intent, String info) {

    }

    @Override
    public boolean isCanStudy(Object obj) {
        return false;
    }

    @Override
    public void dealWithCannotStudy() {

    }

    @Override
    public void finish() {
        super.finish();
        // 停止倒计时
        removeMessages(2004);
    }
}
