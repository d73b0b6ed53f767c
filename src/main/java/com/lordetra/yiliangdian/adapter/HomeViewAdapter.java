/*
 * Supplies a RecyclerView whose view type is each item's mItemType. To build a holder for a type,
 * onCreateViewHolder scans the list for the first item with that type and asks it to create the
 * holder. Rows that share a type therefore all get holders made by that first matching item.
 * Binding only attaches the shared click listener to holders that are HomeRecyclerHolder.
 */
package com.lordetra.yiliangdian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordetra.yiliangdian.interfaceapi.HomeRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.HomeRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

import java.util.ArrayList;

public class HomeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ADDBOOK = 2;
    public static final int TYPE_RESOURCE = 100;
    public static final int TYPE_LABEL = 10;

    private ArrayList<HomeRecyclerItem> mItemList = null;

    private OnViewClickListener mOnViewClickListener = null;
    
    
    public HomeViewAdapter(ArrayList<HomeRecyclerItem> itemList) {
        mItemList = itemList;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        HomeRecyclerItem item = (mItemList == null ? null : mItemList.get(position));
        if (item != null) {
            return item.mItemType;
        }

        // A null entry is reported as TYPE_NORMAL (0).
        return TYPE_NORMAL;
    }

    /**
     * Linear scan where the first match wins: with types [1, 0, 0], type 0 resolves to the item at
     * index 1. Returns null when the list is null or empty, or when no item has that type.
     */
    private HomeRecyclerItem getItemByType(int type) {
        if (mItemList != null && mItemList.size() > 0) {
            for (HomeRecyclerItem item : mItemList) {
                if (item.mItemType == type) {
                    return item;
                }
            }
        }

        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        HomeRecyclerItem homeRecyclerItem = getItemByType(viewType);
        if (homeRecyclerItem != null) {
            return homeRecyclerItem.getRecyclerHolder(viewGroup);
        }

        // Returns null when no item in the list has the requested type.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Content is set when the holder is created, so rebinding only refreshes the listener.
        if (viewHolder instanceof HomeRecyclerHolder) {
            ((HomeRecyclerHolder) viewHolder).setOnViewClickListener(mOnViewClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }
}
