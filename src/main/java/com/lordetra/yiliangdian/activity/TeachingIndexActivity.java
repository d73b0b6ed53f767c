/*
 * Shows the table of contents of one teaching unit and opens the screen that matches a chosen
 * entry. onCreate, onNewIntent and MSG_RELOAD all go through getIntentInfo, which downloads the
 * BOOK_URL stream. parserTeachingData turns that stream into mTeachingData and posts either
 * MSG_INIT_VIEW or MSG_GETDATA_ERROR. handleActivityMessage then calls initView, which fills the
 * list from mTeachingData, so mTeachingData must be set before that message arrives.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommAttr;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.teaching.TeachingData;
import com.lordetra.yiliangdian.teaching.XmlParserTeachingData;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Description: 教学单元的目录界面
 * BOOK_URL 为单元目录文件（Data 的 Name、Urlpath，每个 Dir 的 Name、Type、Value/Path），
 * 点击一项按其类型打开对应的图书界面，地址为 Urlpath + Value
 */
public class TeachingIndexActivity extends BaseActivity
{
    private final String TAG = TeachingIndexActivity.class.getSimpleName();

    private ListView mListView;
    /**
     * Written on the download callback and read by initView and by the item click handler; a later
     * reload replaces it.
     */
    private TeachingData mTeachingData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachingindex);
        initActionBar(-1, "", R.drawable.btn_back_selector, -1);

        getIntentInfo(getIntent(), null);
    }

    /**
     * 解析成功发 2000，解析不到目录发 3000
     */
    private void parserTeachingData(InputStream inputStream)
    {
        XmlParserTeachingData xmlParserTeachingData = new XmlParserTeachingData(inputStream);
        mTeachingData = xmlParserTeachingData.getIndexClass();
        // A result counts only if the parser returned data and reported no error; a partial parse
        // with isError set still goes to the error message.
        if (mTeachingData != null && !xmlParserTeachingData.isError())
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
        // The action bar title is the Name from the unit file.
        setTitleInfo(mTeachingData.getName());

        mListView = (ListView) findViewById(R.id.list_view_teaching_index_id);
        mListView.setAdapter(new IndexAdapter(mTeachingData.getAttrList()));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // isFastClick shares one timestamp across the whole app, so a tap within 500 ms of
                // any accepted click elsewhere is ignored too.
                if (CommUtils.isFastClick()) return;

                CommAttr commAttr = (CommAttr) parent.getAdapter().getItem(position);
                // The address is plain string concatenation, so UrlPath must end with whatever
                // separator Value needs. For example, "book/" + "u1.xml" gives "book/u1.xml".
                String url = mTeachingData.getUrlPath() + commAttr.getStrValue();
                // The Type string picks the target screen, for instance "TeachNormal" opens
                // BookTeachingActivity. An empty or unknown type gives null, and the tap then does
                // nothing.
                Intent intent = CommUtils.getStartBookXXXXIntent(TeachingIndexActivity.this, commAttr.getType(), url, true);
                if (null != intent)
                {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean isCanStudy(Object obj)
    {
        return true;
    }

    @Override
    public void dealWithCannotStudy()
    {

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes a later MSG_RELOAD without obj use this new intent rather than the one
        // the screen started with.
        setIntent(intent);
        getIntentInfo(intent, null);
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
            // 网络恢复时 obj 为空，用当前意图重新下载
            getIntentInfo(null != msg.obj ? (Intent) msg.obj : getIntent(), null);
        }
        return false;
    }

    @Override
    public void getIntentInfo(Intent intent, String url)
    {
        String bookUrl = null == intent ? null : intent.getStringExtra("BOOK_URL");
        // Nothing is requested when the extra is missing or mIsNetWorkError is set, so recovery
        // depends on a later MSG_RELOAD.
        if (!TextUtils.isEmpty(bookUrl) && !mIsNetWorkError)
        {
            new DownLoadInputStream(this, true, bookUrl, new ResultListener()
            {
                @Override
                public void onSuccess(Object obj)
                {
                    // The stream is parsed inside the download callback; only the resulting
                    // message reaches the view code.
                    parserTeachingData((InputStream) obj);
                }

                @Override
                public void onFailure(Object obj, String info)
                {
                    sendEmptyMessage(MSG_GETDATA_ERROR);
                }
            });
        }
    }

    private class IndexAdapter extends BaseAdapter
    {
        private ArrayList<CommAttr> mList;

        private IndexAdapter(ArrayList<CommAttr> list)
        {
            mList = list;
        }

        @Override
        public int getCount()
        {
            // A unit file without Dir entries can leave the list null, which shows as an empty
            // list.
            return null == mList ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (null == convertView)
            {
                // Rows are inflated only when there is no recycled view; a recycled row just has
                // its name overwritten.
                convertView = LayoutInflater.from(TeachingIndexActivity.this).inflate(R.layout.item_teachingunits, parent, false);
            }
            ImageView imageViewIc = (ImageView) convertView.findViewById(R.id.image_view_ic_item_id);
            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned with rows
            // in other lists that use the same layout.
            imageViewIc.setVisibility(View.INVISIBLE);
            TextView textViewName = (TextView) convertView.findViewById(R.id.text_view_item_name_id);
            textViewName.setText(mList.get(position).getName());
            return convertView;
        }
    }
}
