/*
 * List adapter for UShareData rows: getHolder supplies a ListYaoQingBaseHolder built with the
 * adapter's context, and the onLoadMore hook returns null.
 */
package com.lordetra.yiliangdian.invite;

import android.content.Context;

import com.lordetra.yiliangdian.adapter.XXXXMoreListAdapter;
import com.lordetra.yiliangdian.interfaceapi.BaseListHolder;

import java.util.List;

public class ListYaoQingAdapter extends XXXXMoreListAdapter {
    public ListYaoQingAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public BaseListHolder getHolder() {
        return new ListYaoQingBaseHolder(mContext);
    }

    /**
     * LayoutYaoQing handles paging through the load-more listener it sets.
     */
    @Override
    protected List onLoadMore() {
        return null;
    }
}
