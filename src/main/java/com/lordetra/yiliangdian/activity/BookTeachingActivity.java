/*
 * Lists the units of a teaching book and opens a chosen unit in TeachingIndexActivity.
 * getIntentInfo downloads the XML named by the intent's BOOK_URL extra, and parserTeachingClass
 * parses it, posting MSG_INIT_VIEW on success or MSG_GETDATA_ERROR on failure. initView then
 * starts the study timer, sets the title and binds the parsed RecordItem list to the ListView
 * through BookUnitsListAdapter, with a ViewHolder styling each row. Type 1 items are drawn as
 * headings and only type 2 items open a unit. Non-VIP users are limited by isCanStudy to list
 * positions 0 and 1, and finish reports the study time once the list was built.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.BookUnitsListAdapter;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.RecordItem;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.interfaceapi.OnListViewGetView;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.teaching.TeachingClass;
import com.lordetra.yiliangdian.teaching.XmlParserTeachingClass;
import com.lordetra.yiliangdian.user.UserInfo;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Description: 教学单元列表界面
 */
public class BookTeachingActivity extends BaseActivity
{
    private final String TAG = BookTeachingActivity.class.getSimpleName();

    private ListView mListView;
    private BookUnitsListAdapter mBookUnitsAdapter;
    private XmlParserTeachingClass mXmlParserTeachingClass;
    private TeachingClass mTeachingClass;
    /**
     * Cached in onCreate and read by ViewHolder for text sizes and colors, so rows can only be
     * bound after onCreate has run.
     */
    private Resources mResources;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookteaching);
        initActionBar(-1, "", R.drawable.btn_back_selector, -1);
        mResources = getResources();
    }

    private void parserTeachingClass(final InputStream inputStream)
    {
        mXmlParserTeachingClass = new XmlParserTeachingClass(this, inputStream);
        mTeachingClass = mXmlParserTeachingClass.getTeachingClass();

        Log.e(TAG, "" + mTeachingClass + ", " + mXmlParserTeachingClass.isError());
        // A result counts only when it is non-null and the parser reports no error; every other
        // outcome posts MSG_GETDATA_ERROR.
        if (mTeachingClass != null && !mXmlParserTeachingClass.isError())
        {
            sendEmptyMessage(MSG_INIT_VIEW);
        }
        else
        {
            sendEmptyMessage(MSG_GETDATA_ERROR);
        }
    }

    private void initView()
    {
        resetTime();
        // resetTime starts the interval that finish later reads with getTime for onStudyEnd.
        CommUtils.onStudyStart(mContext, mTeachingClass.getIndexNum());
        setTitleInfo(mTeachingClass.getName());

        mListView = (ListView) findViewById(R.id.list_view_book_units_id);
        mBookUnitsAdapter = new BookUnitsListAdapter(mContext,
                mTeachingClass.getRecordItems(),
                R.layout.item_teachingunits,
                R.id.image_view_ic_item_id,
                new int[]{R.mipmap.icon_blue_circle},
                R.id.text_view_item_name_id,
                -1);
        // This getView takes over row binding; recycled rows reuse the ViewHolder stored as the
        // view's tag, so findViewById runs once per inflated row.
        mBookUnitsAdapter.setOnListViewGetView(new OnListViewGetView()
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                ViewHolder viewHolder;
                if (convertView != null)
                {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                else
                {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teachingunits, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }
                // Binding indexes mTeachingClass's list by position, the same list the adapter was
                // built from.
                viewHolder.setRecordItem(position);
                return convertView;
            }
        });
        mListView.setAdapter(mBookUnitsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Log.e(TAG, "onItemClick " + position);

                RecordItem recordItem = (RecordItem) mBookUnitsAdapter.getItem(position);
                // Items of any type other than 2 ignore clicks. isCanStudy gets the list position,
                // which counts heading rows too: with a heading at 0, the unit at 1 is open to
                // everyone and a unit at 2 needs VIP.
                if (recordItem != null && 2 == recordItem.getItemType())
                {
                    if (isCanStudy("" + position))
                    {
                        String urlHost = mTeachingClass.getUrlPath();
                        // The unit URL is the book's base path followed by the item's path, passed
                        // on as BOOK_URL.
                        String url = urlHost + recordItem.getPath();
                        Intent intent = new Intent();
                        intent.putExtra("BOOK_URL", url);
                        intent.setClass(BookTeachingActivity.this, TeachingIndexActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        dealWithCannotStudy();
                    }
                }
            }
        });
    }

    @Override
    public boolean isCanStudy(Object obj)
    {
        // Anything other than a String is refused. The string must hold a decimal integer or
        // parseInt throws NumberFormatException. Non-VIP users pass for positions up to 1, so "1"
        // passes and "2" fails; VIP users pass for every position.
        boolean isEnable = (obj instanceof String);
        if (isEnable)
        {
            int index = Integer.parseInt("" + obj);
            isEnable = UserInfo.getIsVIP() || 1 >= index ? true : false;
        }
        return isEnable;
    }

    @Override
    public void dealWithCannotStudy()
    {
        // The refusal is forwarded as message 3008 instead of being handled in this class.
        sendEmptyMessage(3008);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        getIntentInfo(intent, null);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Time is reported only when the data was parsed and the list built, matching the
        // onStudyStart call in initView.
        if (mTeachingClass != null && mBookUnitsAdapter != null)
        {
            CommUtils.onStudyEnd(mContext, mTeachingClass.getIndexNum(), getTime());
        }
    }

    @Override
    public boolean handleActivityMessage(Message msg)
    {
        if (MSG_INIT_VIEW == msg.what)
        {
            initView();
        }
        else if (MSG_RELOAD == msg.what)
        {
            // For a reload, the intent to load from travels in msg.obj.
            getIntentInfo((Intent) msg.obj, null);
        }
        else if (2010 == msg.what)
        {
            // Message 2010 redraws the list, so setRecordItem recomputes each visible row's style
            // and opacity.
            if (mBookUnitsAdapter != null)
            {
                mBookUnitsAdapter.notifyDataSetChanged();
            }
        }
        return false;
    }

    @Override
    public void getIntentInfo(Intent intent, String url)
    {
        // Only the intent extra is used and the url argument is ignored. Nothing is fetched and no
        // message is posted when the extra is empty or mIsNetWorkError is set.
        String bookUrl = intent.getStringExtra("BOOK_URL");
        if (!TextUtils.isEmpty(bookUrl) && !mIsNetWorkError)
        {
            new DownLoadInputStream(this, true, bookUrl, new ResultListener()
            {
                @Override
                public void onSuccess(Object obj)
                {
                    // Parsing happens in the download callback; view work waits until
                    // MSG_INIT_VIEW reaches handleActivityMessage.
                    parserTeachingClass((InputStream) obj);
                }

                @Override
                public void onFailure(Object obj, String info)
                {
                    sendEmptyMessage(MSG_GETDATA_ERROR);
                }
            });
        }
    }

    /**
     * Holds one row's views, looked up once per inflated row, and styles them from the item at a
     * given position.
     */
    private class ViewHolder
    {
        View mParentView;
        ImageView mImageViewIc;
        TextView mTextViewName;
        ImageView mImageViewRight;
        View mViewFill;

        private ViewHolder(View parentView)
        {
            mParentView = parentView;
            mImageViewIc = (ImageView) parentView.findViewById(R.id.image_view_ic_item_id);
            mTextViewName = (TextView) parentView.findViewById(R.id.text_view_item_name_id);
            mImageViewRight = (ImageView) parentView.findViewById(R.id.image_view_right_row_id);
            mViewFill = parentView.findViewById(R.id.view_fill_id);
        }

        public void setRecordItem(int position)
        {
            boolean isCanStudy = true;
            ArrayList<RecordItem> list = mTeachingClass.getRecordItems();
            RecordItem recordItem = list.get(position);
            // Type 1 rows get the icon, larger black text, no arrow and the catalog background;
            // they are never dimmed because isCanStudy stays true for them.
            if (1 == recordItem.getItemType())
            {
                mImageViewIc.setVisibility(View.VISIBLE);
                mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.text_size_36));
                mTextViewName.setTextColor(mResources.getColor(R.color.black));
                mImageViewRight.setVisibility(View.GONE);
                mViewFill.setVisibility(View.INVISIBLE);
                mParentView.setBackgroundColor(mResources.getColor(R.color.catalog_background_color));

                mTextViewName.setText(recordItem.getName());
            }
            else
            {
                mImageViewIc.setVisibility(View.INVISIBLE);
                mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.text_size_30));
                mTextViewName.setTextColor(mResources.getColor(R.color.black62));
                mImageViewRight.setVisibility(View.VISIBLE);
                mParentView.setBackgroundColor(mResources.getColor(R.color.white));

                mTextViewName.setText(recordItem.getName());

                // The fill view shows only when a next item exists and it is not type 1. For types
                // [1,2,2,1], position 1 shows it, position 2 hides it before the heading, and the
                // last row always hides it.
                int i = position + 1;
                RecordItem nextItem = i >= list.size() ? null : list.get(i);
                if (nextItem != null && 1 != nextItem.getItemType())
                {
                    mViewFill.setVisibility(View.VISIBLE);
                }
                else
                {
                    mViewFill.setVisibility(View.INVISIBLE);
                }
                // Access dimming applies only when isFamousXXXApp returns true; otherwise every
                // row is drawn fully opaque.
                if (CommUtils.isFamousXXXApp())
                {
                    isCanStudy = isCanStudy("" + position);
                }
            }
            // Rows the user may not study are drawn at 30% opacity.
            mParentView.setAlpha(isCanStudy ? 1.0f : 0.3f);
        }
    }

}
