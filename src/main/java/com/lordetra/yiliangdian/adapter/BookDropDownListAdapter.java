/*
 * Backs a drop-down list of BookMap entries, showing each entry's key and coloring the checked row
 * differently from the rest. The checked row is tracked by position only. Either setCheckItem form
 * changes it and refreshes the list, and getCheckItem reads it back.
 */
package com.lordetra.yiliangdian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.data.BookMap;

import java.util.ArrayList;
import java.util.List;

public class BookDropDownListAdapter extends BaseAdapter {

    private Context context;
    private List<BookMap> list;
    /**
     * Starts at the first entry; -1 means no row is checked and stops fillValue from recoloring
     * rows.
     */
    private int checkItemPosition = 0;

    public BookDropDownListAdapter(Context ctx, ArrayList<BookMap> list) {
        this.context = ctx;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Matches by comparing key.hashCode() with each entry's stored key hash. It returns the key on
     * the first match, or an empty string with the checked row unchanged when nothing matches.
     */
    public String setCheckItem(String key) {
        int keyCode = key.hashCode();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (keyCode == list.get(i).getKeyHashCode()) {
                checkItemPosition = i;
                notifyDataSetChanged();
                return key;
            }
        }
        return "";
    }

    public BookMap getCheckItem() {
        // -1 yields null; any other position must lie inside the list.
        if (checkItemPosition < 0) {
            return null;
        }
        return list.get(checkItemPosition);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent; the holder is kept as the view's tag so recycled rows
            // skip the view lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder holder) {
        BookMap art = list.get(position);
        holder.mText.setText(art.getKey());
        // Both colors are set explicitly because a recycled row keeps the color of the row it
        // showed before.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
            }
        }
    }

    static class ViewHolder {
        @InjectView(R.id.text)
        TextView mText;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
