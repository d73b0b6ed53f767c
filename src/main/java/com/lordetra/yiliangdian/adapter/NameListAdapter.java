/*
 * Fills a ListView row by row with the name of each NameAndValue entry. Rows are inflated from a
 * caller-given layout. A Holder caches the TextView found by the given id and is stored as the
 * row's tag, so recycled rows skip the lookup and only have their text replaced.
 */
package com.lordetra.yiliangdian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordetra.yiliangdian.common.NameAndValue;

import java.util.ArrayList;

public class NameListAdapter extends BaseAdapter {
    private ArrayList<NameAndValue> mList = null;
    /**
     * Id of the TextView inside each row, resolved by Holder when a row is first inflated.
     */
    private int mNameId = 0;
    private int mLayoutId = 0;

    public NameListAdapter(Context context, ArrayList<NameAndValue> list, int layoutId, int nameId) {
        mList = list;
        mLayoutId = layoutId;
        mNameId = nameId;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            // New rows are inflated without a parent and tagged with their Holder so later reuse
            // can skip findViewById.
            convertView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the Holder set when it was inflated.
            holder = (Holder) convertView.getTag();
        }
        holder.setName(mList.get(position).getName());
        return convertView;
    }

    /**
     * Inner class, so it reads the adapter's mNameId when locating the text view.
     */
    private class Holder {
        TextView mTxtViewName = null;

        public Holder(View parent) {
            mTxtViewName = (TextView) parent.findViewById(mNameId);
        }

        public void setName(String name) {
            mTxtViewName.setText(name);
        }
    }
}
