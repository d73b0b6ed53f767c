package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;

import com.lordetra.yiliangdian.R;

/**
 * 文件说明：空Activity
 * *******************************************************
 */
public class EmptyActivity extends BaseActivity {

    /**
     * called when the activity is first created
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity only shows its layout and action bar. getIntentInfo posts no message, so
        // initView is never reached from here.
        setContentView(R.layout.activity_empty);

        initActionBar(-1, "", R.drawable.btn_back_selector, -1);

        // 获取Intent信息
        getIntentInfo(getIntent(), null);

    }

    /**
     * 初始化数据
     */
    private void initView() {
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
        getIntentInfo(intent, null);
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

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * handleActivityMessage
     *
     * @param msg msg Message
     * @return boolean
     */
    @Override
    public boolean handleActivityMessage(Message msg) {
        // 2000 is the only message acted on, and initView does nothing.
        if (MSG_INIT_VIEW == msg.what) {
            // 初始化数据
            initView();
        }

        return false;
    }

}
