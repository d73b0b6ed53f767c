/*
 * Spacer layout inflated from layout_empty_view whose height can be set at run time, defaulting to
 * the status bar height.
 */
package com.lordetra.famous.yingyu.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.common.CommUtils;

public class EmptyView extends LinearLayout {
    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, true);
    }

    /**
     * A height of zero or less falls back to the status bar height; if that is also not positive
     * the layout params are left untouched. Needs existing layout params, so call it once the view
     * has been given a parent.
     */
    public void setEmptyViewHeight(int height) {
        if (height <= 0) {
            height = CommUtils.getStatusBarHeight(getContext());
        }
        if (height > 0) {
            getLayoutParams().height = height;
        }
    }
}
