/*
 * Pages a ViewPager through a list of SSoundData. Each data object caches its own SSoundItemView,
 * which is created on first display with the shared click and touch listeners. The same page view
 * is added and removed as the pager moves instead of being rebuilt. Pages are identified by the
 * view itself, and getItemPosition maps a view back to its data through the view's tag.
 */
package com.lordetra.yiliangdian.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lordetra.yiliangdian.ssound.SSoundData;
import com.lordetra.yiliangdian.view.SSoundItemView;

import java.util.List;

public class SSoundPagerAdapter extends PagerAdapter {
    private List<SSoundData> mDataList = null;
    private View.OnClickListener mOnClickListener = null;
    private View.OnTouchListener mOnTouchListener = null;

    public SSoundPagerAdapter(List<SSoundData> dataList, View.OnClickListener onClickListener,
                              View.OnTouchListener onTouchListener) {
        mDataList = dataList;
        mOnClickListener = onClickListener;
        mOnTouchListener = onTouchListener;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view, so identity is the whole check.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reads the page view's tag as its SSoundData and looks up its current index. A tag no
        // longer in the list yields POSITION_NONE, so the pager drops that page on the next
        // notifyDataSetChanged.
        SSoundData selectTag = (SSoundData) ((View) object).getTag();
        int selectIndex = mDataList.indexOf(selectTag);
        return selectIndex >= 0 ? selectIndex : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position).getTextInfo();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SSoundData dataInfo = mDataList.get(position);
        SSoundItemView itemView = dataInfo.getItemView();
        // Created once per data object and stored on it, so later calls reuse the same view and
        // its state.
        if (itemView == null) {
            itemView = new SSoundItemView(container.getContext(), dataInfo,
                    mOnClickListener, mOnTouchListener);
            dataInfo.setItemView(itemView);
        }
        View view = itemView.getItemView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the cached view stays on the data object and is re-added if the
        // page comes back.
        container.removeView((View) object);
    }
}
