package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 首页各模块的纵向列表布局管理器
 */
public class FirstPageLinearLayoutManager extends LinearLayoutManager {

    public FirstPageLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }
}
