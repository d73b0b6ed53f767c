/*
 * Base for one RecyclerView entry: setItemInfo records the layout, id, type and payload, and
 * getRecyclerItemView(parent) inflates that layout into mItemView. Subclasses build the holder,
 * bind a CommItem and attach a click listener.
 */
package com.lordetra.yiliangdian.interfaceapi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordetra.yiliangdian.common.CommItem;

public abstract class CharacterRecyclerItem {
    public ItemViewHolder mHolder;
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
        // setItemInfo must have stored a valid layout id first. Inflating with attachToRoot false
        // takes layout params from parent without adding the view to it, because RecyclerView adds
        // the view itself.
        mItemView = LayoutInflater.from(parent.getContext()).inflate(mItemLayout,parent,false);
    }

    /**
     * This is an inner, non-static class, so creating one needs an enclosing CharacterRecyclerItem
     * instance.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private View mHolderView;
        private CharacterRecyclerItem mItem;
        public ItemViewHolder(View view) {
            super(view);
            mHolderView = view;

        }
        public void setRecyclerItem(CharacterRecyclerItem item){
            mItem = item;
        }
        public CharacterRecyclerItem getItem(){
            return mItem;
        }
    }

    public abstract RecyclerView.ViewHolder getRecyclerHolder(ViewGroup parent);

    public abstract void setRecyclerItem(CommItem itemInfo);
    public abstract void setOnViewClickListener(OnViewClickListener viewClickListener);
    /**
     * Returns null until the overload that takes a parent has inflated the view.
     */
    public View getRecyclerItemView(){
        return mItemView;

    }

}
