/*
 * Shows a list as ViewPager pages, handing page creation and page width to an IPagerAdapterImpl
 * callback. Each page is the view of the holder that the callback returns. That view is added to
 * the container and also used as the page's key object. The page count comes from the list, and
 * destroying a page detaches its view.
 */
package com.lordetra.yiliangdian.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lordetra.yiliangdian.interfaceapi.IPagerAdapterImpl;
import com.lordetra.yiliangdian.interfaceapi.IPaperHolderImpl;

import java.util.ArrayList;

public class XXXXPagerAdapter extends PagerAdapter {

    private ArrayList<?> mList;
    private IPagerAdapterImpl mPagerAdapter;

    public XXXXPagerAdapter(ArrayList<?> list, IPagerAdapterImpl pagerAdapter) {
        mList = list;
        mPagerAdapter = pagerAdapter;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        // The callback is told about the page first and then asked for its holder. With no
        // callback or a null holder, the base PagerAdapter implementation runs instead.
        if (mPagerAdapter != null) {
            mPagerAdapter.instantiateItem(container, mList, position);
            IPaperHolderImpl paperHolder = mPagerAdapter.getPaperHolder(context, mList, position);
            if (paperHolder != null) {
                View view = paperHolder.getPaperHolderView();
                container.addView(view);
                return view;
            }
        }
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the page view itself as the key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The list index of the key is returned. -1 is PagerAdapter.POSITION_UNCHANGED, so a key
        // not found, or a null list, keeps its page where it is.
        int index = -1;
        if (mList != null) {
            index = mList.indexOf(object);
        }

        return index;
    }

    @Override
    public float getPageWidth(int position) {
        if (mPagerAdapter != null) {
            return mPagerAdapter.getPageWidth(position);
        }
        // The base PagerAdapter gives 1.0f, a full-width page.
        return super.getPageWidth(position);
    }

    @Override
    public int getCount() {
        int count;
        count = (mList == null) ? 0 : mList.size();
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This is an identity test, matching the view that instantiateItem returned as the key.
        return view == object;
    }
}
