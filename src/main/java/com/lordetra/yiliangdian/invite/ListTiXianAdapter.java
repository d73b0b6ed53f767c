/*
 * List adapter for UCashData rows: getHolder supplies a ListTiXianBaseHolder built with the
 * adapter's context, and the onLoadMore hook returns null.
 */
package com.lordetra.yiliangdian.invite;

import android.content.Context;

import com.lordetra.yiliangdian.adapter.XXXXMoreListAdapter;
import com.lordetra.yiliangdian.interfaceapi.BaseListHolder;

import java.util.List;

public class ListTiXianAdapter extends XXXXMoreListAdapter {
    public ListTiXianAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public BaseListHolder getHolder() {
        return new ListTiXianBaseHolder(mContext);
    }

    /**
     * LayoutTiXian drives paging through the load-more listener it sets.
     */
    @Override
    protected List onLoadMore() {
        return null;
    }
}
