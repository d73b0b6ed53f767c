/*
 * A LinearLayout base for type views that sends clicks and download results through one Handler. A
 * click whose data is a TTextIcon is posted as MSG_DEALTTEXTICON; the handler builds the data URL,
 * records the XML type in mBookType and calls the subclass's onDownBookData. Every other click
 * goes to onTypeXXXClick, and every other message goes to handleTypeXXXMessage. Subclasses then
 * call downloadTypeBook, which fills mBookClassList and mTabsMapList, marks hidden classes and
 * posts MSG_INITMENU. setTMenuModule must have set mMenuModule before a TTextIcon click is
 * handled, because the handler reads its URL path without a null check.
 */
package com.lordetra.famous.yingyu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lordetra.famous.yingyu.data.TMenuModule;
import com.lordetra.famous.yingyu.data.TTextIcon;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.ControlInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.data.BookMap;
import com.lordetra.yiliangdian.download.DownLoadTypeBook;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

import java.util.ArrayList;

/**
 * 统一处理所有的类型
 */

public abstract class TypeXXXBaseView extends LinearLayout {

    public ClassTitleView mTitleView;

    /**
     * Replaced by each ArrayList result of downloadTypeBook, after which checkBookClassHide sets
     * the hide flags.
     */
    public ArrayList<BookClass> mBookClassList;
    /** 该类型对应的书数据的map数据，用于更新 **/
    public ArrayList<BookMap> mTabsMapList;

    /**
     * Held as a field so the success callback can read getTabsBookList from the same downloader
     * that produced the class list.
     */
    public DownLoadTypeBook mDownLoadTypeBook;

    public OnTypeXXXBaseListener mListener;

    /**主页面的菜单数据 **/
    public TMenuModule mMenuModule;

    /**
     * Set from the clicked TTextIcon before onDownBookData runs, and passed to DownLoadTypeBook,
     * so it must be set before downloadTypeBook is called.
     */
    public String mBookType;

    public boolean mIsEncrypt;

    /** 处理所有的Message的事件 **/
    private Handler mHandler;

    /**
     * Only 100 is consumed by this class and never reaches handleTypeXXXMessage, so subclass codes
     * must not reuse it; MSG_INITMENU is posted here after a list download.
     */
    public final int MSG_DEALTTEXTICON = 100;
    public final int MSG_INITMENU = 101;
    public final int MSG_SELECTED = 102;
    public final int MSG_SEARCHSTART = 103;
    public final int MSG_UPDATE = 104;

    public TypeXXXBaseView(Context context) {
        this(context, null);
    }

    public TypeXXXBaseView(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);

    }
    public TypeXXXBaseView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Created without an explicit Looper, so it binds to the thread that constructs the view,
        // normally the UI thread, and every message below runs there.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if(MSG_DEALTTEXTICON == msg.what) {
                    TTextIcon data = (TTextIcon)msg.obj;
                    String url = data.getDataUrl();
                    // A non-empty URL path is put in front of the relative data URL, e.g. path
                    // "base/" with data URL "x.xml" gives "base/x.xml"; an empty path leaves
                    // "x.xml".
                    if(!TextUtils.isEmpty(mMenuModule.getUrlPath())) {
                        url = mMenuModule.getUrlPath() + url;
                    }
                    mBookType = data.getXmlType();
                    onDownBookData(url);
                    return true;
                }

                // The subclass's return value is reported to the Handler as the handled flag.
                return handleTypeXXXMessage(msg);
            }
        });

        FileUtils.getAppPath(context);
    }

    public void setOnTypeXXXBaseListener(OnTypeXXXBaseListener listener) {
        this.mListener = listener;
    }

    /**
     * All of these send helpers share the single mHandler, so subclasses post to one queue that is
     * handled in order.
     */
    public void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelay(int what, long delayTime) {
        mHandler.sendEmptyMessageDelayed(what, delayTime);
    }

    /**
     * Cancels pending messages with this code, including delayed ones from sendEmptyMessageDelay.
     */
    public void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    public abstract boolean handleTypeXXXMessage(Message msg);

    /**
     * 是否显示返回按钮
     *
     * @param show
     */
    public void setBackBtnShow(boolean show) {

    }

    public abstract void onDownBookData(String url);

    public abstract void onTypeViewClose();

    public abstract void setOnClassTitleViewListener(ClassTitleView.OnClassTitleViewListener listener);

    public abstract void setTMenuModule(TMenuModule menuModule);

    /**
     * Listener for child views: TTextIcon data is posted to the handler instead of handled inline,
     * so the download starts on the handler's thread after the click returns; null or other data
     * goes straight to onTypeXXXClick.
     */
    public OnViewClickListener mOnViewClickListener = new OnViewClickListener() {
        @Override
        public void onClick(View view, Object data) {
            if(data != null && data instanceof TTextIcon) {
                Message msg = new Message();
                msg.what = MSG_DEALTTEXTICON;
                msg.obj = data;
                sendMessage(msg);
            } else {
                onTypeXXXClick(view, data);
            }
        }
    };
    public abstract void onTypeXXXClick(View view, Object data);

    /**
     * Each call replaces mDownLoadTypeBook. An ArrayList result is stored, filtered and followed
     * by MSG_INITMENU without notifying the caller's listener; a String result and any failure are
     * passed to the listener, which must then be non-null; results of other types are ignored.
     */
    public void downloadTypeBook(String url, boolean update, final ResultListener listener) {

        mDownLoadTypeBook = new DownLoadTypeBook(getContext(), mBookType, new ResultListener() {
            @Override
            public void onSuccess(Object data) {

                if(data instanceof  ArrayList) {
                    mTabsMapList = mDownLoadTypeBook.getTabsBookList();
                    mBookClassList = (ArrayList<BookClass>)data;
                    checkBookClassHide();
                    sendEmptyMessage(MSG_INITMENU);
                } else if(data instanceof String) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(Object obj, String msg) {
                listener.onFailure(obj, msg);
            }
        });

        mDownLoadTypeBook.startDownloadFile(url, update, true);
    }

    /**
     *  根据服务器下发的 editionDel 前缀判断课程是否需要隐藏
     *
     *  课程的 indexNum 以其中任一前缀开头时，将隐藏属性设置为true
     *
     */
    private void checkBookClassHide() {
        // With no control info, or a null or empty editionDel array, no class is touched and
        // earlier hide flags stay as they were.
        ControlInfo controlInfo = CommUtils.mControlInfo;

        String[] editDel = null;
        if(controlInfo != null) {
            editDel = controlInfo.getEditionDel();
        }

        if(editDel != null && editDel.length == 0) {
            editDel = null;
        }
        if(editDel != null) {
                for(BookClass bookClass : mBookClassList) {
                // Reset first so a class hidden under an earlier prefix list shows again unless a
                // current prefix matches; classes with an empty indexNum always end up visible.
                bookClass.setBookHide(false);

                String indexNum = bookClass.getIndexNum();
                if(TextUtils.isEmpty(indexNum)) {
                    continue;
                }

                // Example: prefixes {"A1","B"} hide indexNum "B203" on the second prefix, while
                // "A2" matches neither and stays visible.
                for(String del : editDel) {
                    if(indexNum.startsWith(del)) {
                        bookClass.setBookHide(true);
                        break;
                    }
                }
            }
        }

    }


    public interface OnTypeXXXBaseListener {

        public boolean isTypeXXXCanStudy(Object data);

        public void dealWithTypeXXXCannotStudy();

    }
}
