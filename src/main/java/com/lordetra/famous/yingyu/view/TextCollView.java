/*
 * Shows a TextColl as a title above a grid of single-line text cells, styled from a TextModule.
 * setTextCollData stores both objects, drops entries flagged by CommUtils.isModuleDel, styles the
 * title, installs CollAdapter and then sets the grid's height from its row count. Tapping a cell
 * passes the cell view and its bound TextData to the given OnViewClickListener. The adapter reads
 * mTextModule and mTextColl when building cells, so they must be set before it is installed.
 */
package com.lordetra.famous.yingyu.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.tabhome.TextColl;
import com.lordetra.famous.yingyu.tabhome.TextData;
import com.lordetra.famous.yingyu.tabhome.TextModule;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

import java.util.ArrayList;

public class TextCollView extends LinearLayout {
    private TextView mTitleView;
    private GridView mGridView;

    private TextModule mTextModule;
    private TextColl mTextColl;

    public TextCollView(Context context) {
        this(context, null);
    }

    public TextCollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextCollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_textcoll, this, true);

        mTitleView = (TextView) findViewById(R.id.text_view_title_id);
        mGridView = (GridView) findViewById(R.id.grid_view_id);
    }

    /**
     * Scales the text_size_30 dimension by sizeFactor/30; e.g. if that dimension is 45px, factor
     * 36 gives 45*36/30 = 54px and factor 30 leaves it at 45px.
     */
    private float getTextSize(int sizeFactor) {
        float textSize = getResources().getDimension(R.dimen.text_size_30) * sizeFactor / 30.0f;
        return textSize;
    }

    /**
     * Each cell is a bare TextView styled from the module's S title values; long text stays on one
     * line and is cut in the middle.
     */
    private TextView getTextView(Context context) {
        int padding = (int) getResources().getDimension(R.dimen.x4);

        TextView textView = new TextView(context);
        textView.setTextColor(mTextModule.getSTitleColor());
        textView.setPadding(padding, 0, padding, 0);

        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(mTextModule.getSTitleSize()));

        return textView;
    }

    /**
     * Replaces mTextColl's list with the unflagged entries in order. A null or empty list is left
     * as is; if every entry is flagged the list becomes null, which getCount treats as zero.
     */
    private void checkTextColl() {
        ArrayList<TextData> textDatas = mTextColl.getDataList();
        if (textDatas != null && textDatas.size() > 0) {
            ArrayList<TextData> retDataList = null;
            for (TextData textData : textDatas) {
                if (CommUtils.isModuleDel(textData.getXmlType())) {
                    continue;
                }

                if (retDataList == null) {
                    retDataList = new ArrayList<>();
                }

                retDataList.add(textData);
            }

            mTextColl.setDataList(retDataList);
        }
    }

    public void setTextCollData(TextModule textModule, TextColl textColl, OnViewClickListener ovl) {
        mTextModule = textModule;
        mTextColl = textColl;

        checkTextColl();

        // The title uses the module's M size and colour, while cells use the S ones.
        mTitleView.setText(textColl.getTitleType());
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(textModule.getMTitleSize()));
        mTitleView.setTextColor(textModule.getMTitleColor());

        CollAdapter collAdapter = new CollAdapter();

        mGridView.setAdapter(collAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = view.getTag();
                // The tag is the ViewHolder set in getView, whose mTextData is the entry currently
                // bound to that cell.
                if (obj != null && obj instanceof CollAdapter.ViewHolder) {
                    CollAdapter.ViewHolder viewHolder = (CollAdapter.ViewHolder) obj;
                    ovl.onClick(view, viewHolder.mTextData);
                }
            }
        });

        int arrayCount = collAdapter.getCount();

        if (arrayCount > 0) {
            // Row height is estimated as the cell text size alone, without padding or line
            // spacing.
            int itemHeight = (int) getTextSize(mTextModule.getSTitleSize());

            int numColumns;

            // Falls back to 4 columns when the GridView reports no positive column count.
            if (mGridView.getNumColumns() <= 0) {
                numColumns = 4;
            } else {
                numColumns = mGridView.getNumColumns();
            }

            // Ceiling division: 10 items in 4 columns gives (10+3)/4 = 3 rows.
            int rowCount = (arrayCount + numColumns - 1) / numColumns;

            // E.g. itemHeight 40, spacing 10 and 3 rows give (40+10)*3 - 5 = 145, before the y20
            // dimension is added.
            int gridViewHeight = (itemHeight + mGridView.getVerticalSpacing()) * rowCount - (mGridView.getVerticalSpacing() / 2);

            // Compound assignment narrows the float sum back to int, dropping the fraction.
            gridViewHeight += getResources().getDimension(R.dimen.y20);
            mGridView.getLayoutParams().height = gridViewHeight;
        }
    }

    private class CollAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = 0;

            // A null collection or list counts as zero, so getItem is only reached with a valid
            // position.
            count = (mTextColl != null && mTextColl.getDataList() != null && mTextColl.getDataList().size() > 0) ? mTextColl.getDataList().size() : 0;

            return count;
        }

        @Override
        public Object getItem(int position) {
            return mTextColl.getDataList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder mViewHolder = null;
            Context context = parent.getContext();

            if (convertView == null) {
                TextView textView = getTextView(context);

                view = textView;
                mViewHolder = new ViewHolder();

                mViewHolder.mTextView = textView;

                view.setTag(mViewHolder);
            } else {
                view = convertView;
                // Recycled views carry their ViewHolder as tag, so the cell is rebound without a
                // new TextView.
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            TextData pt = (TextData) getItem(position);
            if (pt != null) {
                mViewHolder.mTextView.setText(pt.getIconInfo());
            }

            // Rebound even when null, so a recycled cell never reports its previous entry on
            // click.
            mViewHolder.mTextData = pt;

            return view;
        }

        class ViewHolder {
            TextView mTextView;
            TextData mTextData;
        }
    }
}
