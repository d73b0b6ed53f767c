/*
 * A recycler item that shows a catalog heading as plain text. The item view and holder are built
 * once, on the first getRecyclerHolder call, and reused after that. setRecyclerItem writes the
 * item's name into the cached text view.
 */
package com.lordetra.yiliangdian.character;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordetra.yiliangdian.common.CommItem;
import com.lordetra.yiliangdian.interfaceapi.CharacterRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

public class CharItemCatalog extends CharacterRecyclerItem {

    private TextView mTextView;

    @Override
    public RecyclerView.ViewHolder getRecyclerHolder(ViewGroup parent) {
        // mTextView is assigned only here, so setRecyclerItem depends on this having run first.
        if (mHolder == null) {

           getRecyclerItemView(parent);

            mTextView = (TextView) mItemView.findViewById(mItemId);

            mHolder = new ItemViewHolder(mItemView);
            mItemView.setTag(mHolder);
        }

        mHolder.setRecyclerItem(this);

        return mHolder;
    }

    @Override
    public void setRecyclerItem(CommItem commItem) {
        mTextView.setText(commItem.getName());
    }

    /**
     * Catalog headings take no click listener, and the listener passed in is dropped.
     */
    @Override
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {

    }
}
