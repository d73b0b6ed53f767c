/*
 * Immutable pairing of a page view with its data object; the constructor fixes both, and there are
 * no setters.
 */
package com.lordetra.yiliangdian.interfaceapi;

import android.view.View;

public class IPaperHolderImpl {
    private View mView;
    private Object mObject;

    public IPaperHolderImpl(View view, Object object){
        mView = view;
        mObject = object;
    }

    public Object getObject() {
        return mObject;
    }

    public View getPaperHolderView() {
        return mView;
    }
}
