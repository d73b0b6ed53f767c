package com.lordetra.yiliangdian.wxapi;

import com.lordetra.yiliangdian.activity.XXXXPayEntryActivity;

/**
 * Activity that adds nothing to XXXXPayEntryActivity, inheriting all its behaviour.
 */
public class WXPayEntryActivity extends XXXXPayEntryActivity {

}
