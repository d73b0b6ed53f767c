/*
 * Base adapter for lists that can end with a "load more" row. When mHasMore is set, the count is
 * the list size plus one, and the last position is served by one MoreListHolder, created lazily
 * and shared. All other rows use holders from the subclass's getHolder and receive the list item
 * through setData. Subclasses supply onLoadMore and getHolder. loadMore forwards to the registered
 * listener, and setMoreListState pushes a status into the more holder.
 */
package com.lordetra.yiliangdian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordetra.yiliangdian.interfaceapi.BaseListHolder;
import com.lordetra.yiliangdian.interfaceapi.MoreListHolder;

import java.util.List;

public abstract class XXXXMoreListAdapter<T> extends BaseAdapter {

    /**
     * The two view types, matching getViewTypeCount of 2.
     */
    private static final int TYPE_MOREITEM = 0;
    private static final int TYPE_CONTENTITEM = 1;

    private MoreListHolder mMoreHolder;
    private BaseListHolder mItemHolder;
    private boolean mHasMore = false;
    private List<T> mList;
    public Context mContext;
    private onLoadMoreListener mOnLoadMoreListener;

    public XXXXMoreListAdapter(Context context, List<T> data) {
        mList = data;
        mContext = context;
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items and mHasMore set, the count is 6 and position 5 is the more row; without
        // mHasMore every position is a content row.
        if (mHasMore && getCount() - 1 == position) {
            return TYPE_MOREITEM;
        } else {
            return getOtherItemViewType();
        }
    }

    public int getOtherItemViewType() {
        return TYPE_CONTENTITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == TYPE_MOREITEM) {
            // The more row is clickable only while its holder's current state equals 4.
            int currentloadMoreState = getMoreHolder().getCurrentState();
            return currentloadMoreState == 4;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public int getCount() {
        // The extra slot exists only while mHasMore is true; the list must be non-null.
        return mHasMore ? mList.size() + 1 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Valid only for content positions; getView never calls it for the more row.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (getItemViewType(position) == TYPE_MOREITEM) {
                mItemHolder = getMoreHolder();
            } else {
                mItemHolder = getHolder();
            }
        } else {
            // A recycled view carries its holder as its tag, which is read back instead of
            // creating a new one.
            mItemHolder = (BaseListHolder) convertView.getTag();
        }

        // Only content rows receive data; the more row's content is driven through
        // setMoreListState.
        if (getItemViewType(position) == TYPE_CONTENTITEM) {
            mItemHolder.setData(getItem(position));
        }

        return mItemHolder.getItemView();
    }

    protected abstract List<T> onLoadMore();

    public abstract BaseListHolder<T> getHolder();

    private MoreListHolder getMoreHolder() {
        if (mMoreHolder == null) {

            // Created once and reused. It gets this adapter and the hasMore flag as it stands at
            // creation time.
            mMoreHolder = new MoreListHolder(mContext, isHasMore(), this);
        }
        return mMoreHolder;
    }

    public void setMoreListState(int status) {
        getMoreHolder().setData(status);
    }

    public void setOnLoadMoreListener(onLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Does nothing when no listener is registered.
     */
    public void loadMore() {
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.loadMore();
        }
    }

    public interface onLoadMoreListener {
        void loadMore();
    }

}
