/*
 * Pages a ViewPager through WordData entries, each shown by a WordDataView cached on the WordData
 * through its generic word object. When a factory listener is set, it builds each new view and
 * receives the shared click listener. Without one, a plain WordDataView is built and gets no click
 * listener. Cached views are never rebuilt, so the factory must be set before a page is first
 * shown to affect it.
 */
package com.lordetra.yiliangdian.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lordetra.yiliangdian.view.WordDataView;
import com.lordetra.yiliangdian.word.WordData;

import java.util.ArrayList;

public class WordStudyAdapter extends PagerAdapter {
    /**
     * Factory hook for supplying the page view; it is the only path by which the click listener
     * reaches a page.
     */
    public interface OnWordStudyAdapterListener {
        WordDataView getWordDataView(Context context, WordData wordData,
                                     View.OnClickListener onClickListener);
    }

    private Context mContext = null;
    private ArrayList<WordData> mListData = null;
    private View.OnClickListener mOnClickListener = null;
    private OnWordStudyAdapterListener mAdapterListener = null;

    public WordStudyAdapter(Context context, ArrayList<WordData> listData, View.OnClickListener onClickListener) {
        mContext = context;
        mListData = listData;
        mOnClickListener = onClickListener;
    }

    /**
     * Only affects WordData entries that do not yet hold a WordDataView.
     */
    public void setOnWordStudyAdapterListener(OnWordStudyAdapterListener onAdapterListener) {
        mAdapterListener = onAdapterListener;
    }

    public WordData getWordData(int viewIndex) {
        return mListData != null ? mListData.get(viewIndex) : null;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // A view whose tag is no longer in the list is reported as POSITION_NONE and dropped on
        // the next data-change notification.
        WordData selectTag = (WordData) ((View) object).getTag();
        int selectIndex = mListData.indexOf(selectTag);
        return selectIndex >= 0?selectIndex:POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WordData dataInfo = mListData.get(position);
        Object obj = dataInfo.getWordObject();
        // Only a stored WordDataView is reused; any other object in the word slot is replaced
        // below.
        WordDataView itemView = (obj != null && obj instanceof WordDataView ?
                (WordDataView) obj : null);
        if (itemView == null) {
            if (mAdapterListener != null) {
                itemView = mAdapterListener.getWordDataView(mContext, dataInfo, mOnClickListener);
            } else {
                // Fallback view, built without the click listener.
                itemView = new WordDataView(mContext, dataInfo);
            }
            dataInfo.setWordObject(itemView);
        }
        View view = itemView.getItemView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view only; it stays cached on its WordData for reuse.
        container.removeView((View) object);
    }
}
