/*
 * Gives every position its own view type. getItemViewType returns the position, and
 * onCreateViewHolder uses that type as an index back into the list, so each FirstPageRecyclerItem
 * builds its own holder. Binding only attaches the shared click listener to holders that are
 * FirstPageRecyclerHolder. All row content comes from the item when it creates its holder.
 */
package com.lordetra.yiliangdian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

import java.util.ArrayList;

public class FirstPageViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_TAIL = -1;
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_BOOKTYPE = 1;
    public static final int TYPE_MYBOOK = 2;
    public static final int TYPE_VTITLE = 3;
    public static final int TYPE_TTITLE = 4;
    public static final int TYPE_HTITLE = 5;
    public static final int TYPE_USER = 6;
    public static final int TYPE_EMPTY = 7;
    public static final int TYPE_MENU = 8;
    public static final int TYPE_TEXT = 9;
    public static final int TYPE_OTITLE = 10;

    private final String TAG = FirstPageViewAdapter.class.getSimpleName();
    private OnViewClickListener mOnViewClickListener = null;

    private ArrayList<FirstPageRecyclerItem> mItemList = null;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public FirstPageViewAdapter(ArrayList<FirstPageRecyclerItem> itemList) {
        mItemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType equals the position here, so position 3 gives type 3 and this builds the holder
        // from the item at index 3.
        FirstPageRecyclerItem firstPageRecyclerItem = mItemList.get(viewType);
        if (firstPageRecyclerItem != null) {
            return firstPageRecyclerItem.getRecyclerHolder(viewGroup);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // No data is pushed on bind. The holder already carries its item's content, and only the
        // listener is refreshed.
        if (viewHolder instanceof FirstPageRecyclerHolder) {
            ((FirstPageRecyclerHolder) viewHolder).setOnViewClickListener(mOnViewClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One type per position means a holder is only ever reused for the same row.
        return position;
    }
}
