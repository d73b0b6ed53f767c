/*
 * Shows a paged list of UCashData records for the current user, fetched from getCashout with the
 * user's telephone and a page number. The constructor inflates the layout and requests page 0. The
 * network callbacks post MSG_UPDATE or MSG_ERROR to mHandler, which appends each page to
 * mDataList, creates the ListTiXianAdapter on the first non-empty page and sets its has-more flag
 * from nextPage. When the adapter asks for more rows, mOnLoadMoreListener bumps mCurrPage and
 * fetches again, and a failed or malformed reply steps mCurrPage back. mCurrPage and mDataList are
 * the state these paths share.
 */
package com.lordetra.yiliangdian.invite;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.XXXXMoreListAdapter;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.data.UCashData;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class LayoutTiXian extends LinearLayout {
    /**
     * Message codes passed from the network callbacks to mHandler; the two values only need to
     * differ.
     */
    private final int MSG_UPDATE = 1;
    private final int MSG_ERROR = 2;

    private TextView mTextView;
    private ListView mListView;

    /**
     * Zero-based page index sent to the server; it is raised before each load-more request and
     * stepped back on failure, never below 0.
     */
    private int mCurrPage;

    /**
     * Holds every row loaded so far across all pages; the adapter is built on this list.
     */
    private List<UCashData> mDataList;
    private ListTiXianAdapter mAdapter;

    private boolean mScrollFlag;
    /**
     * First visible row seen in the last touch-scroll callback, or -1 before there was one.
     */
    private int mLastVisibleItemPosition;

    public LayoutTiXian(Context context) {
        this(context, null);
    }

    public LayoutTiXian(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutTiXian(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mCurrPage = 0;
        mScrollFlag = false;
        mLastVisibleItemPosition = -1;

        LayoutInflater.from(context).inflate(R.layout.layout_invite_tixian, this, true);

        mDataList = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.list_view_id);
        mTextView = (TextView) findViewById(R.id.text_view_tixian_id);

        mListView.setOnScrollListener(mOnScrollListener);
        // The first page is requested as soon as the view is built.
        getTiXianInfo();
    }

    private void getTiXianInfo() {
        CommUtils.getNetUtils().getCashout(UserInfo.getTelephone(), "" + mCurrPage, new ResultListener() {
            @Override
            public void onSuccess(Object data) {
                // Results go through mHandler, so list and view changes run on the thread whose
                // looper the handler was created on, not inside the network callback.
                Message message = new Message();
                message.what = MSG_UPDATE;
                message.obj = data;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Object data, String error) {
                mHandler.sendEmptyMessage(MSG_ERROR);
            }
        });
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // True only while the user drags the list; a fling or an idle list clears it.
            mScrollFlag = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mScrollFlag) {
                if (-1 != mLastVisibleItemPosition) {
                    if (firstVisibleItem > mLastVisibleItemPosition) {

                    } else if (firstVisibleItem <= mLastVisibleItemPosition) {

                    }
                }
                // Records the first visible row while dragging, so the next callback can compare
                // against it.
                mLastVisibleItemPosition = firstVisibleItem;
            }
        }
    };

    private XXXXMoreListAdapter.onLoadMoreListener mOnLoadMoreListener =
            new XXXXMoreListAdapter.onLoadMoreListener() {
                @Override
                public void loadMore() {
                    // Advanced before the request so getTiXianInfo sends the new page number, e.g.
                    // after page 0 it asks for "1".
                    mCurrPage++;
                    getTiXianInfo();
                }
            };


    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (MSG_UPDATE == msg.what) {
                if (msg.obj instanceof DataInfo) {
                    DataInfo dataInfo = (DataInfo) msg.obj;
                    UCashData[] list = dataInfo.getUCashlist();
                    if (null == list || 0 == list.length) {
                        // An empty page shows the placeholder text only if nothing was loaded
                        // before; otherwise the existing rows stay.
                        if (mDataList.size() == 0) {
                            mTextView.setText(R.string.none_tixian_data);
                        }
                    } else {
                        // Once real rows arrive, the placeholder text is hidden.
                        mTextView.setVisibility(GONE);
                        for (UCashData data : list) {
                            mDataList.add(data);
                        }

                        // Built once, on the first non-empty page, with mDataList and the
                        // load-more listener; later pages reuse it.
                        if (null == mAdapter) {
                            mAdapter = new ListTiXianAdapter(getContext(), mDataList);
                            mAdapter.setOnLoadMoreListener(mOnLoadMoreListener);
                            mListView.setAdapter(mAdapter);
                        }

                        // A nextPage of "1", in any letter case, marks more pages; in that case
                        // the adapter's onLoadMore hook is also called right away.
                        if ("1".equalsIgnoreCase(dataInfo.getNextPage())) {
                            mAdapter.setHasMore(true);
                            mAdapter.onLoadMore();
                        } else {
                            mAdapter.setHasMore(false);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mTextView.setText(R.string.none_tixian_data);
                    // Stepping back here and in the MSG_ERROR branch lets the next load-more retry
                    // the same page, e.g. a failed page 3 leaves mCurrPage at 2, so loadMore asks
                    // for 3 again.
                    if (mCurrPage > 0) {
                        mCurrPage--;
                    }
                }
            } else if (MSG_ERROR == msg.what) {
                mTextView.setText(R.string.none_tixian_data);
                if (mCurrPage > 0) {
                    mCurrPage--;
                }
            }

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // on a plain Handler.
            return false;
        }
    });
}
