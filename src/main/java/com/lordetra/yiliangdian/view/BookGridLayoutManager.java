/*
 * Grid layout manager that replaces a column count below 1 with DEFAULT_SPAN_COUNT.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 书籍列表的网格布局管理器
 * 列数小于1（例如 -1 表示未指定）时使用默认列数
 */
public class BookGridLayoutManager extends GridLayoutManager {

    /** 默认列数，与 SieveBookActivity 的 GRID_COLNUM 默认值一致 */
    public static final int DEFAULT_SPAN_COUNT = 3;

    public BookGridLayoutManager(Context context, int spanCount) {
        // For example, 0 or -1 becomes 3, while 4 stays 4.
        super(context, spanCount > 0 ? spanCount : DEFAULT_SPAN_COUNT);
    }
}
