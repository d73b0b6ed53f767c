/*
 * Lets a logged-in user change their password. Each edit to any of the three password fields
 * re-runs a validity check that enables or disables the confirm button. A tap on the button checks
 * that the two new entries match, then sends the telephone, old password and new password through
 * the shared network helper. A DataInfo reply stores and saves the new password and posts
 * MSG_FINISH. ErrInfo, OutInfo and transport failures go to the base class handlers.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.activity.BaseActivity;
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

public class FAmendPasswordActivity extends BaseActivity {
    private final String TAG = FAmendPasswordActivity.class.getSimpleName();

    private EditTextView mEditTextViewOldPassword;
    private EditTextView mEditTextViewNewPassword;
    private EditTextView mEditTextViewAgainPassword;
    private Button mButtonDetermine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famendpassword);

        initActionBar(R.string.amend_password_title, "", R.drawable.btn_back_selector, -1);

        mEditTextViewOldPassword = (EditTextView) findViewById(R.id.edit_text_oldpassword_id);
        // All three watchers call checkDetermineButton after any change, so the button state is
        // always judged from all three fields together, not only the one just edited.
        mEditTextViewOldPassword.setEditTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkDetermineButton();
            }
        });
        mEditTextViewNewPassword = (EditTextView) findViewById(R.id.edit_text_newpassword_id);
        mEditTextViewNewPassword.setEditTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkDetermineButton();
            }
        });
        mEditTextViewAgainPassword = (EditTextView) findViewById(R.id.edit_text_againpassword_id);
        mEditTextViewAgainPassword.setEditTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkDetermineButton();
            }
        });
        mButtonDetermine = (Button) findViewById(R.id.button_determine_id);
        // Starts disabled because the fields start empty; only checkDetermineButton turns it on.
        mButtonDetermine.setEnabled(false);
        mButtonDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommUtils.hideSoftInput(FAmendPasswordActivity.this);
                passwordAmend();
            }
        });
    }

    /**
     * Enables the button only when all three fields are at least six characters long and each
     * passes PasswordCheckUtils.isPassword. If any field is shorter, no check or toast runs and
     * the button is switched off.
     */
    private void checkDetermineButton() {
        boolean isAble = false;

        String oldPassword = mEditTextViewOldPassword.getEditTextContent();
        String newPassword = mEditTextViewNewPassword.getEditTextContent();
        String againPassword = mEditTextViewAgainPassword.getEditTextContent();

        boolean pwdError = false;
        // Example: old 'abc123', new 'abcd12', again 'abcd1' leaves the last field at five
        // characters, so the block is skipped and the button is disabled without a warning.
        if (6 <= oldPassword.length() && 6 <= newPassword.length() && 6 <= againPassword.length()) {
            if (!PasswordCheckUtils.isPassword(oldPassword)) {
                pwdError = true;
            } else {
                isAble = true;
            }

            // A failing new or repeated password overrides the true set by a valid old one, so a
            // single bad field is enough to disable the button.
            if (!PasswordCheckUtils.isPassword(newPassword)) {
                pwdError = true;
                isAble = false;
            }

            if (!PasswordCheckUtils.isPassword(againPassword)) {
                pwdError = true;
                isAble = false;
            }

            // Runs on every text change while the fields are long enough but invalid, so the toast
            // appears again on each keystroke.
            if (pwdError) {
                ToastInfo.showToastInfo(this, R.string.toast_password, Toast.LENGTH_LONG);
            }
        }

        mButtonDetermine.setEnabled(isAble);
    }

    /**
     * The dataInfo argument is not read; the reply's type alone marks success. saveUserInfo runs
     * after UserInfo is updated, so the stored record holds the converted new password before
     * MSG_FINISH is posted.
     */
    private void passwordSuccess(DataInfo dataInfo, String newPassword) {
        ToastInfo.showToastInfo(this, R.string.password_success_text, Toast.LENGTH_SHORT);
        // Stores the new password that was sent with the request.
        UserInfo.setPassword(CommUtils.getPasswordInfo(this, newPassword));
        FileUtils.saveUserInfo();
        sendEmptyMessage(MSG_FINISH);
    }

    private void passwordAmend() {
        String newPassword = mEditTextViewNewPassword.getEditTextContent();
        String againPassword = mEditTextViewAgainPassword.getEditTextContent();
        // The new and repeated passwords are compared only here, on click, so mismatched entries
        // can still enable the button and are rejected with this toast.
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(againPassword) || !newPassword.equals(againPassword)) {
            ToastInfo.showToastInfo(this, R.string.new_pwd_not_equals_again, Toast.LENGTH_LONG);
            return;
        }
        String telephone = UserInfo.getTelephone();
        String oldPassword = mEditTextViewOldPassword.getEditTextContent();
        CommUtils.getNetUtils().getAmendPwd(telephone, oldPassword, newPassword, new ResultListener() {
            @Override
            public void onSuccess(Object success) {
                // A reply of any other type matches none of the branches and is ignored, so the
                // screen stays open.
                if (success instanceof DataInfo) {
                    passwordSuccess((DataInfo) success, newPassword);
                } else if (success instanceof ErrInfo) {
                    dealWithErrInfo((ErrInfo) success);
                } else if (success instanceof OutInfo) {
                    dealWithOutInfo((OutInfo) success);
                }
            }

            @Override
            public void onFailure(Object failure, String error) {
                activityError(0, error);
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

    /**
     * Any path that calls finish() also hides the soft keyboard, after the superclass call.
     */
    @Override
    public void finish() {
        super.finish();
        CommUtils.hideSoftInput(this);
    }

    @Override
    public void getIntentInfo(Intent intent, String action) {

    }

    @Override
    public boolean isCanStudy(Object object) {
        return false;
    }

    @Override
    public void dealWithCannotStudy() {

    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        return false;
    }
}
