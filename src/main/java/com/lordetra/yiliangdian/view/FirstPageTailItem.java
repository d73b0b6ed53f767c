/*
 * Builds the footer row of the first page once and caches its holder; its only content is a text
 * view filled from the string resource in mItemId, and the holder ignores click listeners.
 */
package com.lordetra.yiliangdian.view;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

/**
 * 第一页尾部内容的菜单项
 */
public class FirstPageTailItem extends FirstPageRecyclerItem {
    private TextView mTextView;

    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent){
        if(mHolder == null){
            getRecyclerItemView(parent);

            //查找内部各种控件
            mTextView = (TextView) mItemView.findViewById(R.id.text_view_tail_id);
            // -1 means no text resource, so the layout's own text is kept.
            if(-1 != mItemId){
                mTextView.setText(mItemId);
            }

            //尾部不需要点击监听
            mHolder = new FirstPageRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener onClickListener) {
                }
            };

            mItemView.setTag(mHolder); //将这些一些控件等view对象，缓存起来
            mHolder.setHolderObject(this);
        }

        return mHolder;
    }

}
