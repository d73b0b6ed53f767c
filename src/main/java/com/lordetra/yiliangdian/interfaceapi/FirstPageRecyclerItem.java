/*
 * Describes one first-page RecyclerView entry: setItemInfo stores the layout, type, id and
 * payload, getRecyclerItemView inflates that layout into mItemView without attaching it, and
 * subclasses create the matching FirstPageRecyclerHolder.
 */
package com.lordetra.yiliangdian.interfaceapi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FirstPageRecyclerItem {
    public FirstPageRecyclerHolder mHolder;
    public int mItemLayout;
    public int mItemId,mItemType;
    public Object mItemObject;
    public View mItemView;
    /**
     * Stays null until setOnGetImageIdByName is called, so it must be set before any image lookup
     * goes through it.
     */
    public OnGetImageIdByName mGetImageId;//通过图片名称找到图片id资源
    public void setItemInfo(int itemType, int itemLayout, int itemId, Object itemObject) {
        mItemLayout = itemLayout;
        mItemObject = itemObject;
        mItemType = itemType;
        mItemId = itemId;
    }
    public void getRecyclerItemView(ViewGroup parent){
        mItemView = LayoutInflater.from(parent.getContext()).inflate(mItemLayout,parent,false);
    }

    public abstract FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent);


    public void setOnGetImageIdByName(OnGetImageIdByName getImageId){
        mGetImageId = getImageId;
    }
}
