package com.lordetra.yiliangdian.activity;

import com.lordetra.famous.yingyu.activity.FAmendPasswordActivity;

/**
 * 修改密码界面：设置界面按此名字打开，功能与 FAmendPasswordActivity 相同
 */
public class AmendPasswordActivity extends FAmendPasswordActivity {

}
