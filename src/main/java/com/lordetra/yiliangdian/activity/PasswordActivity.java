/*
 * Runs the password step of sign-in: the user types a password, and tapping the field's right-hand
 * widget logs in with the stored telephone number. On a successful login, userLogSuccess saves the
 * profile, optionally downloads model data, and then sends message 2006. Handling 2006 refreshes
 * control settings and then sends 2007, which returns to FirstPageActivity. These steps run in
 * order through sendEmptyMessage and handleActivityMessage, so each one starts only after the
 * previous asynchronous callback has finished, whether it succeeded or failed. The version text,
 * the about text and the logo open other screens through the same click listener.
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

public class PasswordActivity extends BaseActivity
{
    private final String TAG = PasswordActivity.class.getSimpleName();
    private EditTextView mEditTextViewPwd;

    /**
     * Re-evaluates the password field after every edit. The left image is enabled once there is at
     * least one character, and the right widget follows isRightPassword. For example, "abc"
     * enables the left image but leaves the right widget disabled.
     */
    private TextWatcher mInputTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            int length = s.length();
            mEditTextViewPwd.setLeftImageViewEnable((length > 0));
            mEditTextViewPwd.setRightWidgetLayoutEnable((isRightPassword()));

        }
    };

    /**
     * One listener serves the password field, the version text, the about text and the logo, and
     * it tells them apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int viewId = v.getId();
            // Rapid repeated taps are dropped before any branch runs, so a double tap cannot start
            // two logins.
            if (CommUtils.isFastClick())
            {
                return;
            }
            Log.e(TAG, "onClickListner v : " + v + ", tag : " + v.getTag());
            if (R.id.text_view_version_id == viewId)
            {
                VersionClick();
            }
            else if (R.id.text_view_about51_id == viewId)
            {
                startWebViewByTypeInfo("AndAbout");
            }
            else if (R.id.image_view_logo_id == viewId)
            {
                startWebViewByTypeInfo("AndAbout");
            }
            else
            {
                // Views whose id does not match are dispatched by tag. Only a String tag that
                // contains "OnClickRight" starts the login. Any other tag, or a non-String tag, is
                // ignored.
                Object obj = v.getTag();
                if (obj instanceof String)
                {
                    String tag = obj.toString();
                    if (tag.contains("OnClickRight"))
                    {
                        onImageButtonNextClick();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        initActionBar(-1, "", R.drawable.btn_back_selector, R.string.forget_password);
        initView();
    }

    /**
     * Returns false only when the text is shorter than 6 characters. For 6 or more characters it
     * returns true, and it shows the toast_password toast when PasswordCheckUtils.isPassword
     * rejects the text. For example, "12345" gives false with no toast.
     */
    private boolean isRightPassword()
    {
        boolean isRight = true;
        String content = mEditTextViewPwd.getEditTextContent();
        if (6 <= content.length())
        {
            if (!PasswordCheckUtils.isPassword(content))
            {
                ToastInfo.showToastInfo(PasswordActivity.this, R.string.toast_password, Toast.LENGTH_LONG);
            }
        }
        else
        {
            isRight = false;
        }

        return isRight;
    }

    private void initView()
    {
        mEditTextViewPwd = (EditTextView) findViewById(R.id.edit_text_password_id);
        // Both parts start disabled, because the watcher only updates them after the first edit.
        mEditTextViewPwd.setLeftImageViewEnable(false);
        mEditTextViewPwd.setRightWidgetLayoutEnable(false);
        mEditTextViewPwd.setEditTextWatch(mInputTextWatcher);
        mEditTextViewPwd.setOnClickListener(mOnClickListener);

        TextView textViewVersion = (TextView) findViewById(R.id.text_view_version_id);
        textViewVersion.setOnClickListener(mOnClickListener);
        // The displayed text is the app_version string followed by the result of
        // getLocalVersionNameAndCode called with true.
        textViewVersion.setText(getResources().getString(R.string.app_version)
                                        + CommUtils.getLocalVersionNameAndCode(mContext, true));

        TextView textViewName = (TextView) findViewById(R.id.text_view_about51_id);
        textViewName.setOnClickListener(mOnClickListener);

        String specialStr = "";
        if (!TextUtils.isEmpty(specialStr))
        {
            TextView textViewSpecial = (TextView) findViewById(R.id.text_view_focus_id);
            textViewSpecial.setVisibility(View.VISIBLE);
            textViewSpecial.setText(specialStr);
        }

        View viewLogo = findViewById(R.id.image_view_logo_id);
        viewLogo.setOnClickListener(mOnClickListener);
    }

    @Override
    public void getIntentInfo(Intent intent, String action)
    {

    }

    /**
     * Each branch only starts an activity or a request, and the method returns false for every
     * message. Message 2006 always leads to 2007, through either callback.
     */
    @Override
    public boolean handleActivityMessage(Message msg)
    {
        if (2003 == msg.what)
        {
            Intent intentForgetPws = new Intent();
            intentForgetPws.setClass(PasswordActivity.this,ForgetPasswordActivity.class);
            startActivity(intentForgetPws);
        }
        else if (2007 == msg.what)
        {
            // If FirstPageActivity is already in the activity list that CommUtils tracks,
            // keepActivity is used instead of starting a second instance.
            if (CommUtils.includeActivity(FirstPageActivity.class.getSimpleName()))
            {
                CommUtils.keepActivity(FirstPageActivity.class.getSimpleName());
            }
            else
            {
                Intent intent = new Intent();
                intent.setClass(this, FirstPageActivity.class);
                startActivity(intent);
            }
        }
        else if (2006 == msg.what)
        {
            // The control fields are updated and written to file only when the payload is a
            // DataInfo. Both callbacks send 2007, so navigation continues even if this request
            // fails.
            CommUtils.getNetUtils().getANDonoff(new ResultListener()
            {
                @Override
                public void onSuccess(Object data)
                {
                    if (data instanceof DataInfo)
                    {
                        DataInfo dataInfo = (DataInfo) data;
                        CommUtils.mControlInfo = dataInfo.getControlFile();
                        CommUtils.setDisableValue(dataInfo.getDisableValue());
                        CommUtils.setControlInfoToFile();
                    }
                    sendEmptyMessage(2007);
                }

                @Override
                public void onFailure(Object data, String code)
                {
                    sendEmptyMessage(2007);
                }
            });
        }

        return false;
    }

    @Override
    public boolean isCanStudy(Object object)
    {
        return false;
    }

    @Override
    public void dealWithCannotStudy()
    {

    }

    /**
     * Copies the profile fields from the login response into UserInfo, resets the last time to -1,
     * and saves everything with saveUserInfo before any follow-up step runs.
     */
    private void userLogSuccess(DataInfo dataInfo)
    {
        ToastInfo.showToastInfo(this, R.string.login_success_text, Toast.LENGTH_LONG);
        UserInfo.setUserName(dataInfo.getUserid());
        UserInfo.setAuthor(dataInfo.getAuthor());
        UserInfo.setHeadimg(dataInfo.getHeadimg());
        UserInfo.setNickName(dataInfo.getNickName());
        UserInfo.setSchool(dataInfo.getSchool());
        UserInfo.setGrade(dataInfo.getGrade());
        UserInfo.setRegion(dataInfo.getRegion());
        UserInfo.setExpire(dataInfo.getExpire());
        UserInfo.setLastTimeH(-1L);
        FileUtils.saveUserInfo();

        CommUtils.mIsNewUserDisplayed = false;
        String zipData = dataInfo.getZipData();
        // When zipData is empty the download is skipped. When it is present, both success and
        // failure still send 2006, so a failed download does not block the login.
        if (TextUtils.isEmpty(zipData))
        {
            sendEmptyMessage(2006);
        }
        else
        {
            CommUtils.downLoadSixModelXml(this, zipData, new ResultListener()
            {
                @Override
                public void onSuccess(Object data)
                {
                    sendEmptyMessage(2006);
                }

                @Override
                public void onFailure(Object data, String code)
                {
                    sendEmptyMessage(2006);
                }
            });
        }
    }

    /**
     * Validates again with isPassword, independently of the length check the watcher uses, and
     * shows the same toast on rejection.
     */
    private void onImageButtonNextClick()
    {
        String userPassWord = "";
        String content = mEditTextViewPwd.getEditTextContent();
        if (PasswordCheckUtils.isPassword(content))
        {
            userPassWord = content;
        }
        else
        {
            ToastInfo.showToastInfo(PasswordActivity.this, R.string.toast_password, Toast.LENGTH_LONG);
            return;
        }
        CommUtils.hideSoftInput(this);
        // UserInfo keeps the value returned by getPasswordInfo, while the unchanged password text
        // is what gets passed to getUserLog.
        UserInfo.setPassword(CommUtils.getPasswordInfo(this, userPassWord));
        CommUtils.getNetUtils().getUserLog(UserInfo.getTelephone(), userPassWord, new ResultListener()
        {
            @Override
            public void onSuccess(Object data)
            {

                // The success payload is dispatched by its type. ErrInfo and OutInfo go to the
                // inherited handlers, and null or any other type is ignored.
                if (data != null)
                {
                    if (data instanceof DataInfo)
                    {
                        userLogSuccess((DataInfo) data);
                    }
                    else if (data instanceof ErrInfo)
                    {
                        dealWithErrInfo((ErrInfo) data);
                    }
                    else if (data instanceof OutInfo)
                    {
                        dealWithOutInfo((OutInfo) data);
                    }
                }
            }

            @Override
            public void onFailure(Object data, String code)
            {

            }
        });

    }
}
