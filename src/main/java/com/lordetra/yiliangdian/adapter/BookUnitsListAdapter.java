/*
 * Lists RecordItem rows using a layout and view ids chosen by the caller, or hands each row to an
 * OnListViewGetView when one is set. Each row may show a name, a time and an icon. The icon
 * background is picked from a drawable array by row state: normal, selected, or disabled as
 * reported by an OnListViewGetAble. The selected position is kept here and also drives the
 * previous and next helpers.
 */
package com.lordetra.yiliangdian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordetra.yiliangdian.common.RecordItem;
import com.lordetra.yiliangdian.interfaceapi.OnListViewGetAble;
import com.lordetra.yiliangdian.interfaceapi.OnListViewGetView;

import java.util.ArrayList;

public class BookUnitsListAdapter extends BaseAdapter {

    //globals
    private Context mContext;
    private ArrayList<RecordItem> mList;
    private int mLayoutId;
    /**
     * A view id of -1 means the layout has no such view and the holder skips it.
     */
    private int mIconId;
    /**
     * Drawables by state: index 0 is normal, index 1 is selected when present, and the last entry
     * is disabled; null leaves icons untouched.
     */
    private int[] mDrawableId;
    private int mNameId;
    private int mTimeId;
    private OnListViewGetAble mOnListViewGetAble;
    private OnListViewGetView mOnListViewGetView;
    /**
     * -1 means no row is selected.
     */
    private int mSelectPosition;

    /**
     * constructor
     *
     * @param context    context
     * @param list       list
     * @param layoutId   layout id
     * @param iconId     icon id
     * @param drawableId id
     * @param nameId     name id
     * @param timeId     time id
     */
    public BookUnitsListAdapter(Context context, ArrayList<RecordItem> list, int layoutId, int
            iconId, int[] drawableId, int nameId, int timeId) {
        mContext = context;
        mList = list;
        mDrawableId = drawableId;
        mLayoutId = layoutId;
        mIconId = iconId;
        mNameId = nameId;
        mTimeId = timeId;
        mSelectPosition = -1;
    }

    public void setOnListViewGetView(OnListViewGetView onListViewGetView) {
        mOnListViewGetView = onListViewGetView;
    }

    public void setOnListViewGetAble(OnListViewGetAble onListViewGetAble) {
        mOnListViewGetAble = onListViewGetAble;
    }

    /**
     * Only stores the position; the list must be refreshed for icons to change.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
    }

    /**
     * Returns -1 at the first row or with no selection, e.g. a selection of 3 gives 2 and a
     * selection of 0 gives -1.
     */
    public int getPreviousPosition() {
        if (mSelectPosition > 0) {
            return mSelectPosition - 1;
        }
        return -1;
    }

    /**
     * With no selection (-1) this returns 0 whenever the list is not empty; with 5 rows and row 4
     * selected it returns -1.
     */
    public int getNextPosition() {
        if (getCount() > mSelectPosition + 1) {
            return mSelectPosition + 1;
        }
        return -1;
    }

    @Override
    public int getCount() {
        return (null == mList) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return (null != mList) ? mList.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A custom row builder replaces the built-in holder entirely.
        if (null != mOnListViewGetView) {
            return mOnListViewGetView.getView(position, convertView, parent);
        }

        ViewHolder holder;

        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.setRecordItem(position);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {

        //globals
        ImageView mImageViewIcon;
        TextView mTextViewName;
        TextView mTextViewTime;

        private ViewHolder(View view) {
            if (-1 != mNameId) {
                mTextViewName = (TextView) view.findViewById(mNameId);
            }
            if (-1 != mTimeId) {
                mTextViewTime = (TextView) view.findViewById(mTimeId);
            }
            if (-1 != mIconId) {
                mImageViewIcon = (ImageView) view.findViewById(mIconId);
                // The first drawable is the starting background; setRecordItem replaces it for
                // each row.
                if (null != mDrawableId) {
                    mImageViewIcon.setBackgroundResource(mDrawableId[0]);
                }
            }
        }

        public void setRecordItem(int position) {
            //get the item
            RecordItem items = mList.get(position);

            if (mTextViewName != null) {
                mTextViewName.setText(items.getName());
            }
            if (mTextViewTime != null) {
                mTextViewTime.setText(items.getTime());
            }
            if (mImageViewIcon != null && null != mDrawableId) {
                int drawTableIndex = 0;

                // disabled items use the last drawable, the selected one the second
                if (null != mOnListViewGetAble) {
                    if (!mOnListViewGetAble.isEnable(position, items)) {
                        drawTableIndex = mDrawableId.length - 1;
                    } else {
                        // E.g. with three drawables and row 2 selected and enabled, row 2 gets
                        // index 1; if it were disabled it would get index 2.
                        if (2 <= mDrawableId.length && mSelectPosition == position) {
                            drawTableIndex = 1;
                        } else {
                            drawTableIndex = 0;
                        }
                    }
                } else {
                    // Without an enable check every row counts as enabled; a one-entry array keeps
                    // index 0 even for the selected row.
                    if (2 <= mDrawableId.length && mSelectPosition == position) {
                        drawTableIndex = 1;
                    } else {
                        drawTableIndex = 0;
                    }
                }

                //set the drawable
                mImageViewIcon.setBackgroundResource(mDrawableId[drawTableIndex]);
            }
        }
    }
}
