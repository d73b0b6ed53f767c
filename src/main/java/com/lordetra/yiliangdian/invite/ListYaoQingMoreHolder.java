/*
 * Forwards the context, the has-more flag and the owning adapter unchanged to MoreListHolder and
 * adds no behaviour of its own.
 */
package com.lordetra.yiliangdian.invite;

import android.content.Context;

import com.lordetra.yiliangdian.adapter.XXXXMoreListAdapter;
import com.lordetra.yiliangdian.interfaceapi.MoreListHolder;

public class ListYaoQingMoreHolder extends MoreListHolder {
    public ListYaoQingMoreHolder(Context context, boolean isMore, XXXXMoreListAdapter xxxxMoreListAdapter) {
        super(context, isMore, xxxxMoreListAdapter);
    }
}
