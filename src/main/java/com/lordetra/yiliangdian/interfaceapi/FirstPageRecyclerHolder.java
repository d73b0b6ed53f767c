/*
 * RecyclerView holder base that carries one untyped object for its row; getObject returns null
 * until setHolderObject is called, and subclasses decide how clicks reach an OnViewClickListener.
 */
package com.lordetra.yiliangdian.interfaceapi;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FirstPageRecyclerHolder extends RecyclerView.ViewHolder {
    private View mView;
    private Object mObject;

    public FirstPageRecyclerHolder(View view) {
        super(view);
        mView = view;
    }
    public void setHolderObject(Object object){
        mObject = object;
    }
    public Object getObject(){
        return mObject;
    }
    public abstract void setOnViewClickListener(OnViewClickListener listener);
}
