/*
 * Downloads a teaching book, parses it into a TeachingClass and shows its records in a ListView.
 * Catalog rows and item rows get different styles. The download callback parses the result on
 * success and posts MSG_INITMENU. handleTypeXXXMessage then builds the adapter, whose getView
 * styles each row through ViewHolder. Tapping an item row opens TeachingIndexActivity with the
 * record's full path. mTeachingClass is the shared state: written by the callback, then read by
 * the handler, the row binder and the click listener.
 */
package com.lordetra.famous.yingyu.typeviewxml;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.data.TMenuModule;
import com.lordetra.famous.yingyu.view.ClassTitleView;
import com.lordetra.famous.yingyu.view.TypeXXXBaseView;
import com.lordetra.yiliangdian.activity.TeachingIndexActivity;
import com.lordetra.yiliangdian.adapter.BookUnitsListAdapter;
import com.lordetra.yiliangdian.common.CommClass;
import com.lordetra.yiliangdian.common.RecordItem;
import com.lordetra.yiliangdian.engine.EngineInputStream;
import com.lordetra.yiliangdian.interfaceapi.OnListViewGetView;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.teaching.TeachingClass;
import com.lordetra.yiliangdian.view.ToastInfo;

import java.util.ArrayList;

public class TypeViewXml extends TypeXXXBaseView {

    private ListView mListView;
    /**
     * Null until a download parses successfully. Every reader assumes the init message only
     * follows a successful parse.
     */
    private TeachingClass mTeachingClass;

    public TypeViewXml(Context context) {
        this(context, null);
    }

    public TypeViewXml(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeViewXml(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_typeview_xml, this, true);
        mTitleView = (ClassTitleView) findViewById(R.id.layout_classtitle_view_id);
        mListView = (ListView) findViewById(R.id.list_view_id);
    }

    @Override
    public void onDownBookData(String path) {
        downloadTypeBook(path, true, new ResultListener() {
            @Override
            public void onSuccess(Object object) {
                Log.e("J.D.Doe", "TypeViewXml : " + object);
                // Any parse or stream error is only printed and no message is posted. In that case
                // the list stays empty and no failure toast appears.
                try {
                    EngineInputStream engBook = new EngineInputStream(getContext(), object.toString(), null);
                    XmlParserViewXml viewBook = new XmlParserViewXml(getContext(), engBook);
                    mTeachingClass = viewBook.getTeachingClass();
                    // The stream is closed after parsing and before the message is posted, so the
                    // handler sees a fully built mTeachingClass.
                    engBook.close();
                    sendEmptyMessage(MSG_INITMENU);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object object, String info) {
                sendEmptyMessage(105);
            }
        });
    }

    @Override
    public void setTMenuModule(TMenuModule menuItem) {
        mMenuModule = menuItem;
        mTitleView.setTabClassTitleData(mMenuModule, mOnViewClickListener);
    }

    @Override
    public boolean handleTypeXXXMessage(Message msg) {
        if (MSG_INITMENU == msg.what){
            // Unlike TypeBtnXml, the title is always replaced by the parsed class name, whatever
            // the menu name.
            mTitleView.setTitleText(mTeachingClass.getName());
            BookUnitsListAdapter adapter = new BookUnitsListAdapter(getContext(), mTeachingClass.getRecordItems(),
                    R.layout.item_typeviewxml, R.id.image_view_ic_item_id,
                    new int[]{R.mipmap.ic_title_head}, R.id.text_view_item_name_id, -1);
            // Row views are recycled: a reused convertView carries its ViewHolder in its tag, and
            // a new one is inflated with no parent and tagged once.
            adapter.setOnListViewGetView(new OnListViewGetView() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder holder;
                    if (convertView != null){
                        holder = (ViewHolder) convertView.getTag();
                    }else {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_typeviewxml, null);
                        holder = new ViewHolder(convertView);
                        convertView.setTag(holder);
                    }
                    // Binds by position against mTeachingClass's list, so that list and the
                    // adapter's items must stay the same list.
                    holder.setRecordItem(position);
                    return convertView;
                }
            });
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only rows whose type is TYPE_ITEM open; catalog rows and null items do
                    // nothing. For example, url path "books/" and record path "u1.xml" send
                    // "books/u1.xml" as BOOK_URL.
                    RecordItem recordItem = (RecordItem) parent.getAdapter().getItem(position);
                    if (recordItem != null && CommClass.TYPE_ITEM == recordItem.getItemType()){
                        String path = mTeachingClass.getUrlPath() + recordItem.getPath();
                        Intent intent = new Intent();
                        intent.putExtra("BOOK_URL", path);
                        intent.setClass(getContext(), TeachingIndexActivity.class);
                        getContext().startActivity(intent);
                    }
                }
            });
        } else if (105 == msg.what) {
            ToastInfo.showToastInfo(getContext(), "获取信息失败", Toast.LENGTH_SHORT);
        }
        return false;
    }

    /**
     * Clicks from the title view are only logged here; list taps are handled by the item listener
     * set in handleTypeXXXMessage.
     */
    @Override
    public void onTypeXXXClick(View tempView, Object param) {
        Log.e("TypeViewXml", "onClick param : " + param);

    }


    @Override
    public void setOnClassTitleViewListener(ClassTitleView.OnClassTitleViewListener listener) {
        mTitleView.setOnClassTitleViewListener(listener);
    }

    @Override
    public void onTypeViewClose() {

    }

    /**
     * Caches a row's five child views. It is an inner class so that it can read mTeachingClass and
     * the view's resources.
     */
    private class ViewHolder{
        private View mParentView;
        private ImageView mImageViewIc;
        private TextView mTextViewName;
        private ImageView mImageViewRight;
        private View mViewFill;
        private ViewHolder(View view) {
            mParentView = view;
            mImageViewIc = (ImageView) view.findViewById(R.id.image_view_ic_item_id);
            mTextViewName = (TextView) view.findViewById(R.id.text_view_item_name_id);
            mImageViewRight = (ImageView) view.findViewById(R.id.image_view_right_row_id);
            mViewFill = view.findViewById(R.id.view_fill_id);
        }

        /**
         * Both branches set every cached view's visibility and style, so a recycled row keeps
         * nothing from the record it showed before.
         */
        public void setRecordItem(int position) {
            ArrayList<RecordItem> recordItems = mTeachingClass.getRecordItems();
            RecordItem curItem = recordItems.get(position);
            // Catalog rows use the larger text size, show the leading icon and hide the arrow, and
            // their fill view is always invisible.
            if (CommClass.TYPE_CATALOG == curItem.getItemType()){
                mImageViewIc.setVisibility(View.VISIBLE);
                mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.text_size_36));
                mTextViewName.setTextColor(getResources().getColor(R.color.black));
                mImageViewRight.setVisibility(GONE);
                mViewFill.setVisibility(View.INVISIBLE);
                mParentView.setBackgroundColor(getResources().getColor(R.color.catalog_background_color));
                mTextViewName.setText(curItem.getName());
            }else{
                mImageViewIc.setVisibility(View.INVISIBLE);
                mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.text_size_30));
                mTextViewName.setTextColor(getResources().getColor(R.color.black62));
                mImageViewRight.setVisibility(View.VISIBLE);
                mParentView.setBackgroundColor(getResources().getColor(R.color.white));
                mTextViewName.setText(curItem.getName());
                // Looks one row ahead; the last row has no successor and gets null. With 3
                // records, position 2 gives 3 >= 3, so the value is null and the fill is shown.
                RecordItem recordItem = position + 1 >= recordItems.size() ? null : recordItems.get(position + 1);
                // The fill is visible unless the next row exists and its type equals 1.
                if (recordItem == null || 1 != recordItem.getItemType()){
                    mViewFill.setVisibility(View.VISIBLE);
                }else{
                    mViewFill.setVisibility(View.INVISIBLE);
                }
            }
        }

    }
}
