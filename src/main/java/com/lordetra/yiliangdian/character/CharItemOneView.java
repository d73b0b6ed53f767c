/*
 * A recycler item for one character. It builds its view and holder once and sets the text view's
 * typeface from CommUtils.getKaiTiTypeface. A click anywhere on the item goes to the listener
 * given through setOnViewClickListener, along with the item last bound by setRecyclerItem.
 */
package com.lordetra.yiliangdian.character;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommItem;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.CharacterRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

public class CharItemOneView extends CharacterRecyclerItem {

    private TextView mTextView;
    private OnViewClickListener mOnViewClickListener;
    private CommItem mCommItem;
    @Override
    public RecyclerView.ViewHolder getRecyclerHolder(ViewGroup parent) {
        if (mHolder == null) {
            getRecyclerItemView(parent);
            mTextView = (TextView) mItemView.findViewById(R.id.text_view_character_id);
            mTextView.setTypeface(CommUtils.getKaiTiTypeface(parent.getContext()));

            // The handler reads both fields only when a click happens, so a listener or item set
            // after this point is still used. A click before any listener is set does nothing.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onClick(mItemView, mCommItem);
                    }
                }
            });
            mHolder = new ItemViewHolder(mItemView);
            mItemView.setTag(mHolder);
        }

        mHolder.setRecyclerItem(this);

        return mHolder;
    }

    @Override
    public void setRecyclerItem(CommItem commItem) {
        // The item is kept so that a click reports the item currently shown, not the one bound
        // first.
        mCommItem = commItem;
        mTextView.setText(mCommItem.getName());
    }

    @Override
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }
}
