/*
 * Recycler item that takes up vertical space equal to the status bar height and ignores clicks.
 */
package com.lordetra.famous.yingyu.view;

import android.view.ViewGroup;

import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

public class EmptyRecyclerItem extends FirstPageRecyclerItem {

    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent) {
        // The holder is built once and cached in mHolder; getRecyclerItemView fills mItemView
        // before it is wrapped, and later calls return the same holder.
        if (null == mHolder) {
            getRecyclerItemView(parent);

            mHolder = new FirstPageRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener listener) {

                }
            };

            int statusBarHeight = CommUtils.getStatusBarHeight(parent.getContext());
            // Forces the row height to the status bar height, whatever height the inflated layout
            // declared.
            mItemView.getLayoutParams().height = statusBarHeight;

            mItemView.setTag(mHolder);
            mHolder.setHolderObject(this);
        }

        return mHolder;
    }
}
