/*
 * Builds a home page label row once: the text view found by mItemId shows mItemObject's string
 * form, and the holder ignores click listeners.
 */
package com.lordetra.yiliangdian.view;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lordetra.yiliangdian.interfaceapi.HomeRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.HomeRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

/**
 * 主页的类型标签菜单项
 */
public class HomeLabelItem extends HomeRecyclerItem {

    @Override
    public HomeRecyclerHolder getRecyclerHolder(ViewGroup parent){
        if(mHolder == null){
            getRecyclerItemView(parent);

            //只设置标签文字
            TextView textView = (TextView) mItemView.findViewById(mItemId);
            // mItemId here is a view id, not a text resource, and mItemObject must be non-null for
            // toString.
            textView.setText(mItemObject.toString());

            //标签不需要点击监听
            mHolder = new HomeRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener onClickListener) {}
            };

            mItemView.setTag(mHolder); //将这些一些控件等view对象，缓存起来
            mHolder.setHolderObject(this);
        }

        return mHolder;
    }

}
