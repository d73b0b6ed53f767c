package com.lordetra.yiliangdian.wxapi;

import com.lordetra.yiliangdian.activity.XXXXEntryActivity;

/**
 * Activity that adds nothing to XXXXEntryActivity, inheriting all its behaviour.
 */
public class WXEntryActivity extends XXXXEntryActivity{

}
