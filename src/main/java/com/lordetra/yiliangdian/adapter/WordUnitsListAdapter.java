/*
 * Lists word units in a ListView, each row with a numbered name and a progress bar, and marks at
 * most one row as selected. Each CommItem stores its own ViewHolder through setObject, so a unit
 * keeps the same row view for the adapter's lifetime and getView ignores convertView. setSelected
 * picks the row and keeps its holder. setProgress and setMax then act on that holder only, and
 * every change calls notifyDataSetInvalidated so getView repaints the other rows in the normal
 * color with zero progress. A row's holder exists only after getView has built it, so selecting a
 * row that has never been shown leaves nothing to drive.
 */
package com.lordetra.yiliangdian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordetra.yiliangdian.common.CommItem;

import java.util.ArrayList;

public class WordUnitsListAdapter extends BaseAdapter {
    private Context mContext = null;
    private ArrayList<CommItem> mList = null;
    private int mLayoutId = 0;
    private int mNameId = 0;
    private int mProgressId = 0;

    /**
     * Normal text color, and below it the text color of the selected row, both given by the
     * caller.
     */
    private int mTextColor = 0;
    private int mSelectedColor = 0;

    /**
     * Position of the selected row; -1 means none.
     */
    private int mSelected = -1;
    /**
     * Holder of the selected row, the only one setProgress and setMax touch; null when nothing is
     * selected or the row was never built.
     */
    private ViewHolder mViewHolder = null;

    public WordUnitsListAdapter(Context context, ArrayList<CommItem> list, int layoutId,
                                int nameId, int progressId, int color, int selectColor) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
        mNameId = nameId;
        mProgressId = progressId;

        mSelected = -1;
        mViewHolder = null;

        mTextColor = color;
        mSelectedColor = selectColor;
    }

    public int getSelected() {
        return mSelected;
    }

    public void setSelected(int position, int max) {
        // For a real position, fetch that row's cached holder, color it, enable its bar and reset
        // it to 0 out of max. If the row was never built, the holder is null and only mSelected
        // changes.
        if (-1 != position) {
            mViewHolder = (ViewHolder)mList.get(position).getObject();
            if (mViewHolder != null) {
                mViewHolder.mTextViewName.setTextColor(mSelectedColor);
                mViewHolder.mProgressBar.setEnabled(true);

                mViewHolder.mProgressBar.setMax(max);
                mViewHolder.setProgress(0);
            }
        } else {
            // Clearing restores the previously selected row's color and progress, then forgets its
            // holder.
            if (mViewHolder != null) {
                mViewHolder.mTextViewName.setTextColor(mTextColor);
                mViewHolder.setProgress(0);
                mViewHolder = null;
            }
        }
        mSelected = position;

        // Invalidating makes getView repaint every row, which clears color and progress on the row
        // that lost the selection.
        notifyDataSetInvalidated();
    }

    /**
     * Returns true while progress does not exceed the bar's max, e.g. with max 10, progress 10
     * gives true and 11 gives false. Returns false when no holder is selected.
     */
    public boolean setProgress(int progress) {
        boolean result = false;
        if (mViewHolder != null) {
            mViewHolder.setProgress(progress);
            notifyDataSetInvalidated();

            result = progress <= mViewHolder.mProgressBar.getMax();
        }
        return result;
    }

    public void setMax(int max) {
        if (mViewHolder != null) {
            mViewHolder.mProgressBar.setMax(max);
        }
    }

    @Override
    public int getCount() {
        return mList == null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions or a missing list give null rather than throwing.
        return (mList == null || position < 0 || position >= mList.size()?
                null:mList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CommItem commItem = mList.get(position);
        // The holder lives on the CommItem, so the view built the first time is returned again for
        // this item.
        ViewHolder viewHolder = (ViewHolder) commItem.getObject();
        if (null == viewHolder) {
            // First display of this item: inflate its row without a parent and attach the new
            // holder to the item.
            view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            viewHolder = new ViewHolder(view);
            commItem.setObject(viewHolder);
        } else {
            view = viewHolder.getView();
        }

        // Non-selected rows are always reset to zero progress, so only the selected row can show
        // progress.
        if (mSelected == position) {
            viewHolder.mTextViewName.setTextColor(mSelectedColor);
        } else {
            viewHolder.mTextViewName.setTextColor(mTextColor);
            viewHolder.setProgress(0);
        }

        // Rows are numbered from 1: position 0 with name "Intro" shows "1. Intro".
        viewHolder.mTextViewName.setText((position + 1) + ". " + commItem.getName());
        return view;
    }

    private class ViewHolder {
        View mView = null;
        TextView mTextViewName = null;
        ProgressBar mProgressBar = null;

        private ViewHolder(View view) {
            mView = view;
            // An id of -1 skips the lookup and leaves the field null.
            if (-1 != mNameId) {
                mTextViewName = (TextView) mView.findViewById(mNameId);
            }

            if (-1 != mProgressId) {
                mProgressBar = (ProgressBar) mView.findViewById(mProgressId);
                // The default max of 100 holds until setSelected or setMax supplies the real one.
                mProgressBar.setMax(100);
            }
        }

        public View getView() {
            return mView;
        }

        public void setProgress(int progress) {
            // Tolerates a row built without a progress bar.
            if (mProgressBar != null) {
                mProgressBar.setProgress(progress);
            }
        }
    }
}
