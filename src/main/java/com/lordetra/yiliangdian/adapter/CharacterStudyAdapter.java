/*
 * Pages CharacterData entries in a ViewPager, each shown by a CharacterDataView. A page's view is
 * built once, either by the optional OnCharacterStudyAdapterListener or directly, and is cached on
 * its CharacterData. Revisiting a page therefore reuses the same view instead of building a new
 * one. The pager tracks each page by the item view itself.
 */
package com.lordetra.yiliangdian.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lordetra.yiliangdian.character.CharacterData;
import com.lordetra.yiliangdian.view.CharacterDataView;

import java.util.ArrayList;

public class CharacterStudyAdapter extends PagerAdapter {

    //globals
    private Context mContext;
    private ArrayList<CharacterData> mListData;
    private OnCharacterStudyAdapterListener mAdapterListener;
    private View.OnClickListener mOnClickListener;

    /**
     * Lets the caller supply its own CharacterDataView for an entry; it is only asked for entries
     * with no cached view.
     */
    public interface OnCharacterStudyAdapterListener {
        CharacterDataView getCharacterDataView(Context context, CharacterData characterData,
                                               View.OnClickListener onClickListener);
    }

    /**
     * Must be set before a page is first shown to affect it, since cached views are never rebuilt.
     */
    public void setOnCharacterStudyAdapterListener(OnCharacterStudyAdapterListener listener) {
        mAdapterListener = listener;
    }


    /**
     * constructor
     *
     * @param context       context
     * @param listData      view data
     * @param onClickListener on click listener
     */
    public CharacterStudyAdapter(Context context, ArrayList<CharacterData> listData, View
            .OnClickListener onClickListener) {
        mContext = context;
        mListData = listData;
        mOnClickListener = onClickListener;
    }

    public CharacterData getCharacterData(int position) {
        return (mListData != null) ? mListData.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CharacterData data = mListData.get(position);
        Object object = data.getCharacterObject();
        CharacterDataView characterDataView;
        // Anything stored on the data that is not a CharacterDataView is ignored and replaced.
        if ((null == object) || !(object instanceof CharacterDataView)) {
            characterDataView = null;
        } else {
            characterDataView = (CharacterDataView) object;
        }
        if (null == characterDataView) {
            if (mAdapterListener != null) {
                characterDataView = mAdapterListener.getCharacterDataView(mContext, data, mOnClickListener);
            } else {
                characterDataView = new CharacterDataView(mContext, data, mOnClickListener);
            }
            // Caching the view on the data keeps it after the pager destroys the page, ready for
            // the next visit.
            data.setCharacterObject(characterDataView);
        }
        //get the view
        View view = characterDataView.getItemView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Only detaches the view; the cached CharacterDataView stays on its data for reuse.
        container.removeView(view);
    }

    @Override
    public int getItemPosition(Object object) {
        //get the data from the tag
        View view = (View) object;
        // The view's tag must hold the CharacterData it shows; indexOf then gives its current
        // position, or POSITION_NONE so the pager rebuilds it.
        CharacterData characterData = (CharacterData) view.getTag();
        //find the character position
        int index = mListData.indexOf(characterData);
        if (index >= 0) {
            //view already exist, don't need to create a new view
            return index;
        }
        //view not exist ,need to create a view
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return (mListData == null) ? 0 : mListData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
