/*
 * Pages a ViewPager through WordData entries, each shown by a WordEvaluationView built with the
 * shared click and touch listeners. The view is cached on the WordData through its generic word
 * object. Revisiting a page re-adds the same view instead of building a new one. Pages are matched
 * by view identity, and getItemPosition maps a view back to its WordData through the view's tag.
 */
package com.lordetra.yiliangdian.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lordetra.yiliangdian.view.WordEvaluationView;
import com.lordetra.yiliangdian.word.WordData;

import java.util.ArrayList;

public class WordEvaluationAdapter extends PagerAdapter {
    private Context mContext = null;
    private ArrayList<WordData> mListData = null;
    private View.OnClickListener mOnClickListener = null;
    private View.OnTouchListener mOnTouchListener = null;

    public WordEvaluationAdapter(Context context, ArrayList<WordData> listData,
                                 View.OnClickListener onClickListener, View.OnTouchListener onTouchListener) {
        mContext = context;
        mListData = listData;
        mOnClickListener = onClickListener;
        mOnTouchListener = onTouchListener;
    }

    /**
     * Returns null only when there is no list; an index outside the list throws.
     */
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
        // A tag missing from the list (index -1) becomes POSITION_NONE, so the pager removes that
        // page when notified of a change.
        WordData selectTag = (WordData) ((View) object).getTag();
        int selectIndex = mListData.indexOf(selectTag);
        return selectIndex >= 0 ? selectIndex : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WordData dataInfo = mListData.get(position);
        Object obj = dataInfo.getWordObject();
        // The word object is untyped. Only a WordEvaluationView is reused, and any other object
        // stored there is replaced by a new evaluation view below.
        WordEvaluationView itemView = (obj != null && obj instanceof WordEvaluationView
                ? (WordEvaluationView) obj : null);
        if (itemView == null) {
            itemView = new WordEvaluationView(mContext, dataInfo, mOnClickListener, mOnTouchListener);
            // Storing the view on the data lets destroyItem merely detach it and later
            // instantiations re-add it.
            dataInfo.setWordObject(itemView);
        }
        View view = itemView.getItemView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed from the pager but stays cached on its WordData.
        container.removeView((View) object);
    }
}
