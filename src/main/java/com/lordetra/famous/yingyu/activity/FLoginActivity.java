/*
 * Runs the login screen, from checking what the user types to opening the home screen. Two text
 * watchers re-check the phone and password on every edit and enable the login button only when
 * both pass. One shared click listener sends each tap to registration, the about page, login, or
 * forgot-password. A successful login saves the user profile, may download zip data, then posts
 * 2006. Message 2006 fetches control settings and posts 2007 on success or failure, and 2007 keeps
 * or starts the home activity.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.yiliangdian.activity.BaseActivity;
import com.lordetra.yiliangdian.activity.WebViewActivity;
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

/**
 * 登录Activity
 */
public class FLoginActivity extends BaseActivity
{
    private final String TAG = FLoginActivity.class.getSimpleName();

    /**
     * Both fields are set in initView; the watchers and checks read them, so initView must run
     * before any text can change.
     */
    private EditTextView mTelephone;
    private EditTextView mPassword;

    /**
     * Starts disabled in initView, and only checkLoginButton changes its enabled state afterwards.
     */
    private Button mButtonLogin;

    /**在onCreate方法中调用initActionBar方法，传递相应的参数*/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flogin);

        initActionBar(-1, "登录", R.drawable.btn_back_selector, -1);

        // Must follow setContentView, because initView looks its views up by id in that layout.
        initView();
    }

    /**监听*/
    private TextWatcher mTextWatcherPhone = new TextWatcher()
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
            int len = s.length();

            // The left icon is enabled while the field has any text and disabled again when it is
            // cleared.
            mTelephone.setLeftImageViewEnable(len > 0);

            // Passes false, so edits to the phone field check only the password length and never
            // raise the password-rule toast.
            checkLoginButton(false);
        }
    };

    /**监听*/
    private TextWatcher mTextWatcherPwd = new TextWatcher()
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
            int len = s.length();

            mPassword.setLeftImageViewEnable(len > 0);

            // Passes true, so the stricter password rule check and its toast run only while the
            // password itself is being edited.
            checkLoginButton(true);
        }
    };

    /**
     * Enables the button only when both checks pass. For example, an 11-digit phone with a
     * 5-character password stays disabled because the password is under 6 characters.
     */
    private void checkLoginButton(boolean isMatchPwd)
    {
        /**判断输入的内部是否都符合要求*/
        boolean isRight = isRightPhone();
        boolean isRightPwd = isRightPassword(isMatchPwd);

        mButtonLogin.setEnabled(isRight && isRightPwd);
    }

    /**监听*/
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();

            // Rapid repeated taps are dropped before any routing, so a double tap cannot start two
            // screens or send two login requests.
            if (CommUtils.isFastClick())
            {
                return;
            }

            Log.e(TAG, "onClickListner v : " + v + ", tag : " + v.getTag());

            // Stays null for the login button and for unmatched views, so the startActivity call
            // at the end is skipped for them.
            Intent intent = null;

            if (R.id.layout_new_user_id == id)
            {
                /**用户注册*/
                intent = new Intent();
                intent.setClass(FLoginActivity.this, FUserRegActivity.class);
            }
            else if (R.id.text_view_about_id == id || R.id.image_view_logo_id == id)
            {
                /**关于页面*/
                intent = new Intent();
                intent.putExtra("WEBVIEW_TYPE", "AndAbout");
                intent.setClass(FLoginActivity.this, WebViewActivity.class);
            }
            else if (R.id.button_login_id == id)
            {
                /**用户登录*/
                userLogin();
            }
            else
            {
                /**其它,忘记密码*/
                Object object = v.getTag();

                // Any other view opens forgot-password only if its tag is a String containing
                // "OnClickRight". Taps on the version text or either edit view fall through and do
                // nothing.
                boolean isFind = false;

                if (object instanceof String)
                {
                    String tag = (String)object;

                    if (tag.contains("OnClickRight"))
                    {
                        isFind = true;
                    }
                }

                if (isFind)
                {
                    intent = new Intent();
                    intent.setClass(FLoginActivity.this, FForgetPasswordActivity.class);
                }
            }

            if (null != intent)
            {
                startActivity(intent);
            }
        }
    };

    /**初始化界面*/
    private void initView()
    {
        mTelephone = (EditTextView)findViewById(R.id.edit_text_telephone_id);
        // Icons start disabled because both fields start empty; after that the watchers toggle
        // them.
        mTelephone.setLeftImageViewEnable(false);
        mTelephone.setEditTextWatch(mTextWatcherPhone);
        mTelephone.setOnClickListener(mOnClickListener);

        mPassword = (EditTextView)findViewById(R.id.edit_text_password_id);
        mPassword.setLeftImageViewEnable(false);
        mPassword.setEditTextWatch(mTextWatcherPwd);
        mPassword.setOnClickListener(mOnClickListener);

        /**向密码编辑框右侧添加忘记密码布局*/
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and handed to the password view together with the shared
        // listener, whose tag check routes its clicks.
        View view = inflater.inflate(R.layout.layout_rightforget, null);
        mPassword.addViewToRightLayout(view, mOnClickListener);

        mButtonLogin = (Button)findViewById(R.id.button_login_id);
        mButtonLogin.setOnClickListener(mOnClickListener);
        mButtonLogin.setEnabled(false);

        TextView textViewVersion = (TextView) findViewById(R.id.text_view_version_id);
        textViewVersion.setOnClickListener(mOnClickListener);

        StringBuilder builder = new StringBuilder();

        builder.append(getResources().getString(R.string.app_version));
        // The displayed text is the app_version string followed by the version name and code from
        // CommUtils.
        builder.append(CommUtils.getLocalVersionNameAndCode(mContext, true));

        textViewVersion.setText(builder.toString());

        TextView textViewAbout =  (TextView) findViewById(R.id.text_view_about_id);
        textViewAbout.setOnClickListener(mOnClickListener);

        findViewById(R.id.layout_new_user_id).setOnClickListener(mOnClickListener);
        findViewById(R.id.image_view_logo_id).setOnClickListener(mOnClickListener);
    }

    /**处理handler发送的消息*/
    @Override
    public boolean handleActivityMessage(Message msg)
    {
        // Final step of the login chain: an existing home activity is kept rather than started a
        // second time, and otherwise it is launched.
        if (2007 == msg.what)
        {
            /**查询是否含有Mainactivity并且判断是否应该进入Main*/
            if (CommUtils.includeActivity(CommUtils.getHomeClass().getSimpleName()))
            {
                /**如果启动的activity已经存在不再启动，则保护之*/
                CommUtils.keepActivity(CommUtils.getHomeClass().getSimpleName());
            }
            else
            {
                /**启动Mainactivity*/
                Intent intent = new Intent();
                intent.setClass(FLoginActivity.this, CommUtils.getHomeClass());
                startActivity(intent);
            }
        }
        else if (2006 == msg.what)
        {
            // Posted once the profile is saved and any zip download has finished, successfully or
            // not.
            requestANDonoff();
        }

        return false;
    }

    private void requestANDonoff()
    {
        // Both callbacks post 2007, so home is reached even when this request fails. Only a
        // DataInfo result updates the control info and the disable value, which are then written
        // to file.
        CommUtils.getNetUtils().getANDonoff(new ResultListener()
        {
            @Override
            public void onSuccess(Object object)
            {
                if (object instanceof DataInfo)
                {
                    DataInfo dataInfo = (DataInfo)object;

                    /**保存好controlfile的值*/
                    CommUtils.mControlInfo = dataInfo.getControlFile();

                    CommUtils.setDisableValue(dataInfo.getDisableValue());

                    // Runs after both values are set, so the file gets the new ones.
                    CommUtils.setControlInfoToFile();

                    FamousUtils.mFamousReload = true;
                }

                sendEmptyMessage(2007);
            }

            @Override
            public void onFailure(Object object, String msg)
            {
                sendEmptyMessage(2007);
            }
        });
    }

    /**如果登录成功，直接进主页面*/
    private void userLogin()
    {
        String telephone = mTelephone.getEditTextContent();
        String password = mPassword.getEditTextContent();

        // Hides the keyboard before the request starts.
        CommUtils.hideSoftInput(this);

        UserInfo.setTelephone(telephone);

        // UserInfo stores the value processed by getPasswordInfo, while the raw password typed by
        // the user is the one passed to getUserLog below.
        String passWord = CommUtils.getPasswordInfo(this, password);

        UserInfo.setPassword(passWord);

        // The phone is read back from UserInfo, which was just set from the field.
        CommUtils.getNetUtils().getUserLog(UserInfo.getTelephone(), password, new ResultListener()
        {
            @Override
            public void onSuccess(Object object)
            {
                // Only a DataInfo result continues the login chain; ErrInfo and OutInfo go to
                // their handlers, and null or any other type is ignored.
                if (null != object)
                {
                    if (object instanceof DataInfo)
                    {
                        userLogSuccess((DataInfo)object);
                    }
                    else if (object instanceof ErrInfo)
                    {
                        dealWithErrInfo((ErrInfo)object);
                    }
                    else if (object instanceof OutInfo)
                    {
                        dealWithOutInfo((OutInfo)object);
                    }
                }
            }

            // A failed request does nothing, so the screen stays as it was with no message.
            @Override
            public void onFailure(Object object, String msg)
            {

            }
        });
    }

    private void userLogSuccess(DataInfo dataInfo)
    {
        /**弹框提示登录成功*/
        ToastInfo.showToastInfo(this, R.string.login_success_text, Toast.LENGTH_LONG);

        UserInfo.setUserName(dataInfo.getUserid());
        UserInfo.setAuthor(dataInfo.getAuthor());
        UserInfo.setHeadimg(dataInfo.getHeadimg());
        UserInfo.setNickName(dataInfo.getNickName());
        UserInfo.setSchool(dataInfo.getSchool());
        UserInfo.setGrade(dataInfo.getGrade());
        UserInfo.setRegion(dataInfo.getRegion());
        UserInfo.setExpire(dataInfo.getExpire());
        // Reset to -1 before the profile is saved, alongside the fresh server fields.
        UserInfo.setLastTimeH(-1L);

        // Saved only after every field above is set, so the file holds the complete new user.
        FileUtils.saveUserInfo();

        CommUtils.mIsNewUserDisplayed = false;

        String zipData = dataInfo.getZipData();

        // An empty zip value goes straight to 2006. Otherwise the download runs first, and both of
        // its outcomes post 2006, so a failed download does not stop login.
        if (TextUtils.isEmpty(zipData))
        {
            sendEmptyMessage(2006);
        }
        else
        {
            CommUtils.downLoadSixModelXml(this, zipData, new ResultListener()
            {
                @Override
                public void onSuccess(Object object)
                {
                    sendEmptyMessage(2006);
                }

                @Override
                public void onFailure(Object object, String msg)
                {
                    sendEmptyMessage(2006);
                }
            });
        }
    }

    @Override
    public void getIntentInfo(Intent intent, String urlPath)
    {

    }

    /**判断手机号码是否正确*/
    private boolean isRightPhone()
    {
        String telOne = mTelephone.getEditTextContent();

        // The length decides which validator runs: 8 characters use the HK check and 11 use the
        // mainland check. Any other length, such as 10, returns false without a check.
        int telLen = telOne.length();

        boolean isRightTelephone = false;
        boolean isRightPhoneHK = false;
        boolean isRightPhoneChina= false;

        /**8位为香港号码，11位为大陆号码*/
        if (8 == telLen)
        {
            isRightPhoneHK = PhoneFormatCheckUtils.isHKPhoneLegal(telOne);
        }
        else if (11 == telLen)
        {
            isRightPhoneChina = PhoneFormatCheckUtils.isChinaPhoneLegal(telOne);
        }

        isRightTelephone = isRightPhoneHK || isRightPhoneChina;

        return isRightTelephone;
    }

    /**判断密码是否正确, 目前至少是6位即可 是否要符合密码规则 字符 下限字符 数字*/
    private boolean isRightPassword(boolean isMatchPwd)
    {
        String passOne = mPassword.getEditTextContent();

        int pwdLen = passOne.length();

        // Only the length can make this false. A 6-character password that fails the rule check
        // gets the toast, but isRight is set back to true, so the button is not disabled by the
        // rule.
        boolean isRight = (6 <= pwdLen);

        if (isRight && isMatchPwd)
        {
            isRight = PasswordCheckUtils.isPassword(passOne);

            if (!isRight)
            {
                /**显示密码不符合规则的提示语*/
                ToastInfo.showToastInfo(this, R.string.toast_password, Toast.LENGTH_LONG);

                isRight = true;
            }
        }

        return isRight;
    }

    /**处理没有权限使用的事情*/
    @Override
    public void dealWithCannotStudy()
    {
    }

    /**判断是否可以研究*/
    @Override
    public boolean isCanStudy(Object object)
    {
        // Returns false for every object.
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Posted on every resume, including when the user returns from registration or
        // forgot-password; handleActivityMessage in this class does not act on it.
        sendEmptyMessage(MSG_CHECK_AGREE);
    }

    @Override
    public void finish()
    {
        super.finish();
    }
}
