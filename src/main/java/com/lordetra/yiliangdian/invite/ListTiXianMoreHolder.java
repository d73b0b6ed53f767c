/*
 * Passes the context, the has-more flag and the owning adapter straight to MoreListHolder and adds
 * no behaviour of its own.
 */
package com.lordetra.yiliangdian.invite;

import android.content.Context;

import com.lordetra.yiliangdian.adapter.XXXXMoreListAdapter;
import com.lordetra.yiliangdian.interfaceapi.MoreListHolder;

public class ListTiXianMoreHolder extends MoreListHolder {
    public ListTiXianMoreHolder(Context context, boolean isMore, XXXXMoreListAdapter xxxxMoreListAdapter) {
        super(context, isMore, xxxxMoreListAdapter);
    }
}
