/*
 * Downloads one book description and shows it as a list of book modules in a RecyclerView. The
 * constructor inflates the layout and finds the title view and list. onDownBookData starts the
 * download through the base class, and handleTypeXXXMessage turns mDownLoadTypeBook and
 * mBookClassList into a TitleModule, then calls initView. onTypeXXXClick later reads that
 * TitleModule to build each book's path. So clicks depend on the init message having been handled
 * first.
 */
package com.lordetra.famous.yingyu.typebtnxml;

import android.content.Context;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.famous.yingyu.data.TMenuModule;
import com.lordetra.famous.yingyu.view.ClassTitleView;
import com.lordetra.famous.yingyu.view.TabHTitleModuleItem;
import com.lordetra.famous.yingyu.view.TypeXXXBaseView;
import com.lordetra.yiliangdian.adapter.FirstPageViewAdapter;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.firstpage.BookModule;
import com.lordetra.yiliangdian.firstpage.TitleModule;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.view.FirstPageLinearLayoutManager;
import com.lordetra.yiliangdian.view.ToastInfo;

import java.util.ArrayList;

public class TypeBtnXml extends TypeXXXBaseView {


    private RecyclerView mRecyclerView;
    /**
     * Holds only the single title item that initView adds, and is rebuilt on every initView call.
     */
    private ArrayList<FirstPageRecyclerItem> mRecyclerItem;
    /**
     * Created in the init branch of handleTypeXXXMessage. Its url path is the prefix for every
     * book path in onTypeXXXClick.
     */
    private TitleModule mTitleModule;

    public TypeBtnXml(Context context) {
        this(context, null);
    }

    public TypeBtnXml(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeBtnXml(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated children belong to this view and the findViewById
        // calls below can reach them. mTitleView is the inherited field the base class and the
        // overrides share.
        LayoutInflater.from(context).inflate(R.layout.layout_typebtn_xml, this, true);
        mTitleView = (ClassTitleView) findViewById(R.id.layout_classtitle_view_id);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_id);
    }

    @Override
    public void setTMenuModule(TMenuModule menuItem) {
        // The stored menu's name later decides whether the downloaded book name replaces the
        // title.
        mMenuModule = menuItem;
        mTitleView.setTabClassTitleData(mMenuModule, mOnViewClickListener);
    }

    @Override
    public void setOnClassTitleViewListener(ClassTitleView.OnClassTitleViewListener listener) {
        mTitleView.setOnClassTitleViewListener(listener);
    }

    /**
     * Only BookModule params act; any other param is just logged.
     */
    @Override
    public void onTypeXXXClick(View tempView, Object param) {
        Log.e("TypeBtnXml", "onClick param : " + param);
        if (param instanceof BookModule) {
            BookModule bookModule = (BookModule)param;
            // An empty or null xml type falls back to mBookType. For example, a module with type
            // "" opens with mBookType, while one with type "x" opens with "x".
            String typeXml = (TextUtils.isEmpty(bookModule.getXmlType())) ? mBookType : bookModule.getXmlType();
            // Plain concatenation of the title module's url path and the book's data url, so
            // "dir/" + "unit1.xml" gives "dir/unit1.xml". Any separator must already be in one of
            // the parts.
            String path = mTitleModule.getUrlPath() + bookModule.getDataUrl();
            FamousUtils.startFamouseActivity(getContext(), bookModule.getBookName(),
                    typeXml, false, path, param);
        }
    }

    @Override
    public void onDownBookData(String path) {
        Log.e("J.D.Doe", "onDownBookData bookUrl : " + path);
        // onSuccess is empty and a failure shows a toast. The list is filled only when
        // handleTypeXXXMessage gets what == 101, reading mDownLoadTypeBook and mBookClassList.
        downloadTypeBook(path, false, new ResultListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(Object object, String info) {
                // Posts the failure code so the toast is shown from handleTypeXXXMessage rather
                // than inside this callback.
                sendEmptyMessage(105);
            }
        });
    }

    @Override
    public boolean handleTypeXXXMessage(Message msg) {
        // 101 builds the list and 105 shows a toast. Every message returns false.
        if (MSG_INITMENU == msg.what){
            // Reads mMenuModule, so setTMenuModule must have run before the init message. A
            // non-empty menu name keeps the title set there.
            if (TextUtils.isEmpty(mMenuModule.getName())){
                mTitleView.setTitleText(mDownLoadTypeBook.getBookName());
            }
            // A new TitleModule on each init message, so a repeated message replaces the book list
            // instead of appending to it.
            mTitleModule = new TitleModule();
            mTitleModule.setUrlPath(mDownLoadTypeBook.getUrlPath());
            // One BookModule per BookClass, copied field by field in list order. An empty
            // mBookClassList yields a title module with no books.
            for (BookClass bookClass : mBookClassList){
                BookModule bookModule = new BookModule();
                bookModule.setXmlType(bookClass.getType());
                bookModule.setBookName(bookClass.getBookName());
                bookModule.setPicUrl(bookClass.getPicUrl());
                bookModule.setDataUrl(bookClass.getDataUrl());
                mTitleModule.addBookModule(bookModule);
            }
            initView();
        } else if (105 == msg.what) {
            ToastInfo.showToastInfo(getContext(), "获取信息失败", Toast.LENGTH_SHORT);
        }
        return false;
    }

    @Override
    public void onTypeViewClose() {

    }

    /**
     * Builds a one-item list and a fresh adapter and layout manager on each call, replacing
     * whatever the RecyclerView showed before.
     */
    private void initView() {
        mRecyclerItem = new ArrayList<>();
        TabHTitleModuleItem firstPageTitleItem = new TabHTitleModuleItem();
        firstPageTitleItem.setItemInfo(5, R.layout.layout_tabhtitlemodule, -1, mTitleModule);
        mRecyclerItem.add(firstPageTitleItem);

        FirstPageViewAdapter adapter = new FirstPageViewAdapter(mRecyclerItem);
        // Item views report clicks to the same listener the title view was given in
        // setTMenuModule.
        adapter.setOnViewClickListener(mOnViewClickListener);
        mRecyclerView.setLayoutManager(new FirstPageLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }


}
