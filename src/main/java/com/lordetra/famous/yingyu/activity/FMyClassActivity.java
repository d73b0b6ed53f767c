/*
 * Shows the books of the user's class. onCreate sets CommUtils.mMyClassNeedUpdate. While that flag
 * is set, onResume posts 2010 after 200 ms, and 2010 requests the book list and clears the flag.
 * The response is flattened into mBookList as a header row, then one title row per non-empty
 * section followed by its books. MSG_INIT_VIEW then shows either an empty-state layout or the
 * RecyclerView. Tapping a book opens a screen chosen by its type; tapping the header loads course
 * XML and posts 2002 with the intent to start.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.adapter.TabClassBookAdapter;
import com.lordetra.famous.yingyu.data.TMenuModule;
import com.lordetra.famous.yingyu.data.TTextIcon;
import com.lordetra.famous.yingyu.typebookview.XmlParserCourseXml;
import com.lordetra.yiliangdian.activity.BaseActivity;
import com.lordetra.yiliangdian.common.BookItem;
import com.lordetra.yiliangdian.common.BookList;
import com.lordetra.yiliangdian.common.BookTotal;
import com.lordetra.yiliangdian.common.BookType;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.BookGridLayoutManager;

import java.util.ArrayList;

/**我的班级
 * MyClassActivity
 */
public class FMyClassActivity extends BaseActivity
{
    /**
     * Used only by the two empty-state texts: one opens login, the other sets mSelectedHomeIndex
     * to 1 and finishes, the same as message 2003.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();

            if (R.id.text_view_login_id == id)
            {
                /**登录*/
                Intent intent = new Intent();
                intent.setClass(FMyClassActivity.this, FLoginActivity.class);
                startActivity(intent);
            }
            else if (R.id.text_view_class_id == id)
            {
                /**返回*/
                CommUtils.mSelectedHomeIndex = 1;
                finish();
            }
        }
    };

    /**在onCreate方法中调用initActionBar方法，传递相应的参数*/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fmyclass);

        initActionBar(R.string.myclass_title_text, "", R.drawable.btn_back_selector, R.string.tab_title_class);

        /**请求书籍列表*/
        CommUtils.mMyClassNeedUpdate = true;
    }

    /**需要更新时延时请求书籍列表*/
    @Override
    protected void onResume()
    {
        super.onResume();

        if (CommUtils.mMyClassNeedUpdate)
        {
            // The flag is cleared only when 2010 is handled, so resumes inside the 200 ms window
            // can post 2010 more than once.
            sendEmptyMessageDelay(2010, 200);
        }
    }

    /**检查BookTotal内的状态*/
    private void checkBookTotal(DataInfo dataInfo)
    {
        /**被删除的模块数量置为-1*/
        BookTotal bookTotal = dataInfo.getBookTotal();

        // A module reported as deleted has its count set to "-1", and the modified total is
        // written back to dataInfo.
        if (CommUtils.isModuleDel("Teach"))
        {
            bookTotal.setTeachNum("-1");
        }

        if (CommUtils.isModuleDel("Point"))
        {
            bookTotal.setPointNum("-1");
        }

        if (CommUtils.isModuleDel("Video"))
        {
            bookTotal.setVideoNum("-1");
        }

        dataInfo.setBookTotal(bookTotal);
    }

    private void getUserBookList()
    {
        CommUtils.getNetUtils().getQueUserBook(UserInfo.getTelephone(), new ResultListener()
        {
            @Override
            public void onSuccess(Object object)
            {
                if (null != object && object instanceof DataInfo)
                {
                    DataInfo dataInfo = (DataInfo)object;

                    checkBookTotal(dataInfo);

                    /**将返回的课文进行过滤*/
                    BookList[] lists = dataInfo.getBookList();

                    // Items are counted across all sections, and the list counts as non-empty only
                    // if at least one item exists. For example, two sections whose items are null
                    // and empty give len 0.
                    boolean bookListNoNull = (null != lists && lists.length > 0);

                    if (bookListNoNull)
                    {
                        int len = 0;

                        for (BookList list : lists)
                        {
                            BookItem[] items = list.getListInfo();
                            len += (null == items) ? 0 : items.length;
                        }

                        bookListNoNull = len > 0;
                    }

                    // When nothing is found, mBookList is not reassigned, so on the first load it
                    // stays null and initView shows the empty state.
                    if (bookListNoNull)
                    {
                        /**直接转变为BookClass数据*/
                        mBookList = new ArrayList<>();

                        /**头部*/
                        BookClass headerClass = new BookClass();
                        headerClass.setBookObject(dataInfo.getBookTotal());
                        // The header row carries the BookTotal as adjusted by checkBookTotal.
                        headerClass.setTagId(TabClassBookAdapter.TAG_ID_HEAD);

                        mBookList.add(headerClass);

                        for (BookList list : lists)
                        {
                            BookItem[] items = list.getListInfo();

                            boolean isNull = (null == items || items.length < 1);

                            if (isNull)
                            {
                                /**如果为空不需要显示此分段*/
                                continue;
                            }

                            // Each non-empty section adds a title row before its books, so the
                            // adapter sees header, title, books, title, books and so on.
                            BookClass bookClass = new BookClass();
                            bookClass.setBookName(list.getTitle());

                            bookClass.setTagId(TabClassBookAdapter.TAG_ID_TITLE);

                            mBookList.add(bookClass);

                            for (BookItem item : items)
                            {
                                bookClass = new BookClass();

                                bookClass.setTagId(TabClassBookAdapter.TAG_ID_CLASS);

                                bookClass.setBookName(item.getBookName());
                                bookClass.setPicUrl(item.getBookIcon());
                                bookClass.setBookObject(item);
                                // The book id is stored as the index number, which the click
                                // handler later sends as the BOOK_ID extra.
                                bookClass.setIndexNum(item.getBookID());
                                bookClass.setType(item.getType());
                                bookClass.setExtInfo(item.getTotal());

                                mBookList.add(bookClass);
                            }
                        }
                    }
                }

                // Posted on both success and failure, so the view is always rebuilt after a
                // request.
                sendEmptyMessage(MSG_INIT_VIEW);
            }

            @Override
            public void onFailure(Object object, String msg)
            {
                sendEmptyMessage(MSG_INIT_VIEW);
            }
        });
    }

    /**书籍列表*/
    private ArrayList<BookClass> mBookList;

    private RecyclerView mRecyclerView;

    /**处理handler发送的消息*/
    @Override
    public boolean handleActivityMessage(Message msg)
    {
        if (MSG_INIT_VIEW == msg.what)
        {
            /**填充数据*/
            initView();
        }
        else if (2003 == msg.what)
        {
            /**跳转到课程页面*/
            CommUtils.mSelectedHomeIndex = 1;

            finish();
        }
        else if (2010 == msg.what)
        {
            // The request starts before the flag is cleared; a later resume reloads only if
            // something sets the flag again.
            getUserBookList();

            CommUtils.mMyClassNeedUpdate = false;
        }
        else if (2002 == msg.what)
        {
            // Carries the intent built in dealWithHeadBookClass, so the activity is started from
            // the handler rather than inside the file callback.
            Intent intent = (Intent)msg.obj;

            startActivity(intent);
        }

        return false;
    }

    private Spanned getHtmlText(int res)
    {
        String text = getResources().getString(res);

        // On API 24 and up the overload that takes flags is used; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            return Html.fromHtml(text, 0);
        }
        else
        {
            return Html.fromHtml(text);
        }
    }

    private void initView()
    {
        // Runs after every load, so views are looked up and listeners set again each time.
        View noClass = findViewById(R.id.layout_myclass_empty_id);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_myclass_id);

        /**当mBookList为null或者为空的情况，显示空字符串，否则显示书籍列表*/
        if (null == mBookList || 0 == mBookList.size())
        {
            TextView mTextViewLogin = (TextView) findViewById(R.id.text_view_login_id);
            mTextViewLogin.setText(getHtmlText(R.string.click_login_text));
            mTextViewLogin.setOnClickListener(mOnClickListener);

            /**判断是否为游客来显示登录点击空字符串*/
            boolean isVisitor = UserInfo.getIsVisitor();

            // The login link is shown only to visitors and hidden for signed-in users.
            mTextViewLogin.setVisibility(isVisitor ? View.VISIBLE : View.GONE);

            TextView mTextViewClass =  (TextView) findViewById(R.id.text_view_class_id);

            mTextViewClass.setText(getHtmlText(R.string.click_class_text));
            mTextViewClass.setOnClickListener(mOnClickListener);

            noClass.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        else
        {
            TabClassBookAdapter adapter = new TabClassBookAdapter(this, mBookList, new TabClassBookAdapter.OnTabClassBookListener()
            {
                @Override
                public void onBookClassReview(BookClass bookClass)
                {
                    if (TabClassBookAdapter.TAG_ID_CLASS == bookClass.getTagId())
                    {
                        /**点击到具体的书籍*/
                        int typeId = bookClass.getTypeId();
                        /**启动对应的activity*/
                        Intent intent = new Intent();

                        // Every book screen gets PERMISSIONS set to true and the book's id as
                        // BOOK_ID.
                        intent.putExtra("PERMISSIONS", true);
                        intent.putExtra("BOOK_ID", bookClass.getIndexNum());

                        if (BookType.TYPE_ID_VIDEO == typeId)
                        {
                            intent.setClass(FMyClassActivity.this, FBookVideoActivity.class);
                        }
                        else if (BookType.TYPE_ID_POINTREAD == typeId)
                        {
                            intent.setClass(FMyClassActivity.this, FClickReadActivity.class);
                        }
                        else if (BookType.TYPE_ID_TEACHING == typeId)
                        {
                            intent.setClass(FMyClassActivity.this, FMultisynChroActivity.class);
                        }

                        startActivity(intent);
                    }
                    else if (TabClassBookAdapter.TAG_ID_HEAD == bookClass.getTagId())
                    {
                        /**头部点击*/
                        dealWithHeadBookClass(bookClass);
                    }
                    else
                    {
                        /**分段点击，不处理*/
                    }
                }

                @Override
                public String getBookClassUrlPath()
                {
                    return "";
                }
            });

            adapter.setType(2);

            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mRecyclerView.setLayoutManager(new BookGridLayoutManager(mContext, 1));
            mRecyclerView.setAdapter(adapter);

            noClass.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**点击头部*/
    private void dealWithHeadBookClass(BookClass bookClass)
    {
        /**首先请求一个courseXml的数据 然后进行校验 符合条件的进入*/
        final String iconType = bookClass.getType();

        // Loads the file named by CommUtils.mCourseXml from "/", parses it, and takes the first
        // icon whose XML type contains the header's type. The URL is the module path plus the
        // icon's data URL, sent as message 2002. On failure, or if no icon matches, nothing
        // happens.
        FileUtils.getXXXXData(this, "/", CommUtils.mCourseXml, new ResultListener()
        {
            @Override
            public void onSuccess(Object object)
            {
                XmlParserCourseXml xmlDeal = new XmlParserCourseXml(FMyClassActivity.this, object.toString());

                TMenuModule module = xmlDeal.getMenuModule();

                ArrayList<TTextIcon> list = module.getIconList();

                if (null != list)
                {
                    for (TTextIcon icon : list)
                    {
                        // A substring match, so an icon type that merely contains iconType also
                        // qualifies; the break keeps only the first match.
                        if (icon.getXmlType().contains(iconType))
                        {
                            /**找到对应的type进入*/
                            Intent intent = new Intent();
                            intent.putExtra("BOOK_URL", module.getUrlPath() + icon.getDataUrl());
                            intent.putExtra("BOOK_NAME", icon.getIconInfo());
                            intent.putExtra("BOOK_TYPE", icon.getXmlType());
                            intent.putExtra("VIEW_TYPE", "Bookview");
                            intent.putExtra("BOOK_SUBJECT", "");
                            intent.putExtra("BOOK_ENCRYPT", true);

                            intent.setClass(FMyClassActivity.this, FCourseActivity.class);

                            Message message = new Message();
                            message.what = 2002;
                            message.obj = intent;

                            sendMessage(message);

                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object object, String msg)
            {

            }
        });
    }

    /**处理没有权限使用的事情*/
    @Override
    public void dealWithCannotStudy()
    {
    }

    @Override
    public void getIntentInfo(Intent intent, String urlPath)
    {

    }

    /**判断是否可以研究*/
    @Override
    public boolean isCanStudy(Object object)
    {
        // Returns false for every object.
        return false;
    }
}
