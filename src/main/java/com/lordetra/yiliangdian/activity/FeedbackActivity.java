/*
 * Collects feedback text and sends it, together with the user's phone number and a timestamp,
 * through the shared network utility. A TextWatcher refreshes a remaining-characters label, and
 * computing that label also enables the submit button only while text is present. Submitting needs
 * more than 10 characters; a DataInfo reply of type "Displaytext" is shown as a toast, any
 * DataInfo reply then closes the screen through MSG_FINISH, and a failed request shows a
 * no-network toast.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.ToastInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件说明：意见反馈Activity
 * *******************************************************
 */
public class FeedbackActivity extends BaseActivity {

    // 输入反馈内容
    private EditText mEditTextFeedback;

    // 还可输入的字符数
    private TextView mTextViewRemain;

    // 确定按钮
    private Button mButtonFeedback;

    /**
     * called when the activity is first created
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        initActionBar(R.string.feedback_title, "", R.drawable.btn_back_selector, -1);

        // Called directly rather than through a message, so the views are ready as soon as
        // onCreate returns.
        initView();
    }

    /**
     * 初始化资源
     */
    private void initView() {
        mEditTextFeedback = (EditText) findViewById(R.id.edit_text_feedback);
        // The watcher uses mTextViewRemain, which is assigned further down; this works because
        // text changes come only after initView has finished.
        mEditTextFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTextViewRemain.setText(getRemainWords());
            }
        });

        // 提交
        mButtonFeedback = (Button) findViewById(R.id.button_determine_id);
        mButtonFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackContent();
            }
        });

        // 剩余字数
        mTextViewRemain = (TextView) findViewById(R.id.text_view_remain_id);
        // Must run after both mButtonFeedback and mTextViewRemain are assigned, since
        // getRemainWords enables the button and its result fills the label.
        mTextViewRemain.setText(getRemainWords());
    }

    /**
     * 向服务器提交意见反馈
     */
    private void feedbackContent() {

        String strFeedbackContent = mEditTextFeedback.getText().toString();
        // Ten characters or fewer are refused, e.g. 10 shows the too-short toast and 11 is sent.
        if (10 >= strFeedbackContent.length()) {
            ToastInfo.showToastInfo(this, R.string.feedback_too_short, Toast.LENGTH_LONG);

            return;
        }

        // Timestamp in 24-hour "yyyy-MM-dd HH:mm:ss" form with Locale.CHINA.
        String strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        Log.e("Feedback", strDate);

        CommUtils.getNetUtils().getFeedback(UserInfo.getTelephone(), strDate, strFeedbackContent, new ResultListener() {
            @Override
            public void onSuccess(Object object) {
                // Success results that are not DataInfo are ignored and the screen stays open.
                if (object instanceof DataInfo) {
                    dealWithDataInfo((DataInfo) object);
                }
            }

            @Override
            public void onFailure(Object errorType, String message) {
                ToastInfo.showToastInfo(FeedbackActivity.this, R.string.no_network, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * dealWithDataInfo
     *
     * @param dataInfo dataInfo
     */
    private void dealWithDataInfo(DataInfo dataInfo) {
        if ("Displaytext".equalsIgnoreCase(dataInfo.getType())) {
            ToastInfo.showToastInfo(this, dataInfo.getContent(), Toast.LENGTH_LONG);
        }

        // Finishes after any DataInfo reply, whatever its type.
        sendEmptyMessage(MSG_FINISH);
    }

    /**
     * 获取剩余可输入文字信息
     *
     * @return 返回剩余可输入文字信息
     */
    private String getRemainWords() {
        String enterContent = mEditTextFeedback.getText().toString();
        String remainHint = getString(R.string.remain_words);

        // Side effect: the button is enabled only when at least one character is entered.
        mButtonFeedback.setEnabled((enterContent.length() > 0));
        // Replaces the "xxxx" placeholder with 300 minus the length, e.g. 120 characters gives
        // 180; this method does not cap it, so 305 gives -5.
        remainHint = remainHint.replace("xxxx", (300 - enterContent.length()) + "");

        return remainHint;
    }

    /**
     * isCanStudy
     *
     * @param object object
     * @return boolean
     */
    @Override
    public boolean isCanStudy(Object object) {
        return false;
    }

    /**
     * dealWithCannotStudy
     */
    @Override
    public void dealWithCannotStudy() {

    }

    /**
     * Activity start getIntent
     *
     * @param intent   intent Intent
     * @param fileName 文件名
     */
    @Override
    public void getIntentInfo(Intent intent, String fileName) {

    }

    /**
     * onNewIntent
     *
     * @param intent intent Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();

        // Hides the soft keyboard after finishing.
        CommUtils.hideSoftInput(this);
    }

    /**
     * handleActivityMessage
     *
     * @param msg msg Message
     * @return boolean
     */
    @Override
    public boolean handleActivityMessage(Message msg) {

        // No messages are handled here, so false is returned for every one.
        return false;
    }

}
