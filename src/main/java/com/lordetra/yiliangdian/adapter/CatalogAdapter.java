/*
 * Fills a point-read catalog list in which each row shows an entry name and, for page entries, a
 * page label. Rows are recycled through a Holder kept as the view tag. setCatalog restyles every
 * row from scratch: headings get bold, larger text and a hidden page label, while page entries get
 * normal, smaller text and a visible label. Typefaces and sizes are computed once in the
 * constructor.
 */
package com.lordetra.yiliangdian.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.pointread.PointReadCatalog;

import java.util.ArrayList;

/**
 * description: catalog adapter
 */
public class CatalogAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PointReadCatalog> mList;
    private Typeface mTypefaceBold;
    private Typeface mTypefaceNormal;
    private float mCatalogTextSize;
    private float mNameTextSize;

    /**
     * constructor
     *
     * @param context context
     * @param list    catalogs
     */
    public CatalogAdapter(Context context, ArrayList<PointReadCatalog> list) {
        mContext = context;
        mList = list;
        mTypefaceBold = Typeface.defaultFromStyle(Typeface.BOLD);
        mTypefaceNormal = Typeface.defaultFromStyle(Typeface.NORMAL);
        // getDimension returns pixels, so the sizes are later applied with COMPLEX_UNIT_PX to
        // avoid scaling them a second time.
        mCatalogTextSize = context.getResources().getDimension(R.dimen.text_size_36);
        mNameTextSize = context.getResources().getDimension(R.dimen.text_size_30);
    }

    @Override
    public int getCount() {
        return (null != mList) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (null != mList) ? mList.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            // Inflated without a parent; the holder is stored as the tag so recycled views skip
            // the lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_pointreadcatalog,
                    null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //set the catalog
        holder.setCatalog(mList.get(position));
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class Holder {

        //globals
        TextView mTextViewCatalog;
        TextView mTextViewPage;

        public Holder(View view) {
            mTextViewCatalog = (TextView) view.findViewById(R.id.text_view_catalog_id);
            mTextViewPage = (TextView) view.findViewById(R.id.text_view_page_id);
        }

        public void setCatalog(PointReadCatalog catalog) {
            mTextViewCatalog.setText(catalog.getName());
            // -1 marks a chapter heading without a page
            if (-1 == catalog.getIntValue()) {
                // Typeface, size and visibility are set in both branches because a recycled row
                // may still carry the other style.
                mTextViewCatalog.setTypeface(mTypefaceBold);
                mTextViewCatalog.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCatalogTextSize);
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                mTextViewPage.setVisibility(View.INVISIBLE);
            } else {
                mTextViewCatalog.setTypeface(mTypefaceNormal);
                mTextViewCatalog.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNameTextSize);
                mTextViewPage.setVisibility(View.VISIBLE);
                // The page number is wrapped in the page label, e.g. 12 becomes 第12页.
                mTextViewPage.setText("第" + catalog.getIntValue() + "页");
            }
        }
    }
}
