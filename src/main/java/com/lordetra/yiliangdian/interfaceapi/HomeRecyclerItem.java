/*
 * Describes one home-page RecyclerView entry: setItemInfo records the layout, type, id and
 * payload, and subclasses build a HomeRecyclerHolder around the view inflated here.
 */
package com.lordetra.yiliangdian.interfaceapi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class HomeRecyclerItem {
    public HomeRecyclerHolder mHolder;
    public int mItemLayout;
    public int mItemId,mItemType;
    public Object mItemObject;
    public View mItemView;
    public void setItemInfo(int itemType, int itemLayout, int itemId, Object itemObject) {
        mItemLayout = itemLayout;
        mItemObject = itemObject;
        mItemType = itemType;
        mItemId = itemId;
    }
    public void getRecyclerItemView(ViewGroup parent){
        // The layout id from setItemInfo must be set before this runs; the view is inflated
        // without being attached to parent.
        mItemView = LayoutInflater.from(parent.getContext()).inflate(mItemLayout,parent,false);
    }

    public abstract HomeRecyclerHolder getRecyclerHolder(ViewGroup parent);

}
