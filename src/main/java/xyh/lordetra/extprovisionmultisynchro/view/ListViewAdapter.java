/*
 * Supplies list rows for a list of DataItem objects, each row a single styled TextView. The
 * TextView is built and styled only when no recycled view is given. Reused rows keep that styling
 * and only get new text and a new tag. Each row's tag is its DataItem, so click handling can read
 * the item straight from the view.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

/**
 * @Description:(数据适配器)
 */
public class ListViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<DataItem> mList = null;
    private int DEFAULT_TEXT_SIZE;
    private ColorStateList colorStateList;
    private int leftPadding;

    public ListViewAdapter(ArrayList<DataItem> list, Context context) {
        mList = list;
        mContext = context;
        leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.ldx20);
        // The dimension is cast down to whole pixels; getView applies it with pixel units so it is
        // not scaled a second time.
        DEFAULT_TEXT_SIZE = (int) mContext.getResources().getDimension(R.dimen.text_size_hd22);
        colorStateList = mContext.getResources().getColorStateList(R.color.catalog_btn_textcolor1);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an item's id changes when the list order changes.
        return arg0;
    }

    @Override
    public View getView(final int arg0, View arg1, ViewGroup arg2) {
        View convertView = arg1;
        TextView button = null;
        if (convertView == null) {
            button = new TextView(mContext);
            button.setTextColor(colorStateList);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DEFAULT_TEXT_SIZE);
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setPadding(leftPadding, 0, 0, 0);
            button.setBackgroundResource(R.drawable.background_select_list_item2);
            convertView = button;
        } else {
            button = (TextView) convertView;
        }
        // A row whose item has a null mName shows no text.
        if (mList.get(arg0).mName == null) {
            // Clearing the text matters because a recycled row may still show an earlier item's
            // label.
            button.setText("");
            button.setTag(mList.get(arg0));
            return convertView;
        } else {
            // Items whose type is "knowledge" show mKnowledgeName; all others show mName.
            if ("knowledge".equals(mList.get(arg0).mType))
                button.setText(mList.get(arg0).mKnowledgeName);
            else {
                button.setText(mList.get(arg0).mName);
            }
            button.setTag(mList.get(arg0));
        }
        return convertView;
    }
}
