/*
 * Shows a paged list of UShareData records for the current user, fetched from getSharemoney with
 * the user's telephone and a page number. Building the view inflates the layout and requests page
 * 0. The network callbacks hand their result to mHandler as MSG_UPDATE or MSG_ERROR, and the
 * handler adds each page to mDataList, creates the ListYaoQingAdapter on the first non-empty page
 * and updates its has-more flag. The adapter's load-more request goes through mOnLoadMoreListener,
 * which advances mCurrPage and fetches again; failed or malformed replies move mCurrPage back.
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
import com.lordetra.yiliangdian.data.UShareData;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class LayoutYaoQing extends LinearLayout {
    /**
     * Codes for the two kinds of message mHandler receives from the network callbacks.
     */
    private final int MSG_UPDATE = 1;
    private final int MSG_ERROR = 2;

    private TextView mTextView;
    private ListView mListView;

    /**
     * Page index sent as a decimal string, starting at 0; it goes up before each load-more fetch
     * and down again on failure, never below 0.
     */
    private int mCurrPage;

    /**
     * Rows from all pages loaded so far; the adapter is created with this list.
     */
    private List<UShareData> mDataList;
    private ListYaoQingAdapter mAdapter;

    private boolean mScrollFlag;
    /**
     * Last first-visible row recorded during a drag, or -1 until one is seen.
     */
    private int mLastVisibleItemPosition;

    public LayoutYaoQing(Context context) {
        this(context, null);
    }

    public LayoutYaoQing(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutYaoQing(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mCurrPage = 0;
        mScrollFlag = false;
        mLastVisibleItemPosition = -1;

        LayoutInflater.from(context).inflate(R.layout.layout_invite_yaoqing, this, true);

        mDataList = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.list_view_id);
        mTextView = (TextView) findViewById(R.id.text_view_yaoqing_id);

        mListView.setOnScrollListener(mOnScrollListener);
        // The request for page 0 is made from the constructor.
        getYaoQingInfo();
    }

    private void getYaoQingInfo() {
        CommUtils.getNetUtils().getSharemoney(UserInfo.getTelephone(), "" + mCurrPage, new ResultListener() {
            @Override
            public void onSuccess(Object data) {
                // Handing the result to mHandler moves list and view work off the network callback
                // onto the thread whose looper the handler was created on.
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
            // The flag is set only for a finger drag; any other scroll state clears it.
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
                // Remembered only while dragging, as the reference for the next scroll callback.
                mLastVisibleItemPosition = firstVisibleItem;
            }
        }
    };

    private XXXXMoreListAdapter.onLoadMoreListener mOnLoadMoreListener =
            new XXXXMoreListAdapter.onLoadMoreListener() {
                @Override
                public void loadMore() {
                    // Incremented first, so getYaoQingInfo requests the next page, e.g. page 1
                    // after page 0.
                    mCurrPage++;
                    getYaoQingInfo();
                }
            };

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (MSG_UPDATE == msg.what) {
                if (msg.obj instanceof DataInfo) {
                    DataInfo dataInfo = (DataInfo) msg.obj;
                    UShareData[] list = dataInfo.getUSharelist();
                    if (null == list || 0 == list.length) {
                        // An empty reply shows the placeholder text only when no rows exist yet;
                        // earlier rows are kept.
                        if (mDataList.size() == 0) {
                            mTextView.setText(R.string.none_yaoqing_data);
                        }
                    } else {
                        // The placeholder text is hidden as soon as a page has rows.
                        mTextView.setVisibility(GONE);
                        for (UShareData data : list) {
                            mDataList.add(data);
                        }

                        // Created once, on the first non-empty page, with mDataList and the
                        // load-more listener.
                        if (null == mAdapter) {
                            mAdapter = new ListYaoQingAdapter(getContext(), mDataList);
                            mAdapter.setOnLoadMoreListener(mOnLoadMoreListener);
                            mListView.setAdapter(mAdapter);
                        }

                        // "1" from getNextPage, compared ignoring case, means more pages exist;
                        // unlike LayoutTiXian, the adapter's onLoadMore is not called here.
                        if ("1".equalsIgnoreCase(dataInfo.getNextPage())) {
                            mAdapter.setHasMore(true);
                        } else {
                            mAdapter.setHasMore(false);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mTextView.setText(R.string.none_yaoqing_data);
                    // Moving back one page here and in the MSG_ERROR branch makes the next
                    // load-more request the same page, e.g. a failed page 2 resets mCurrPage to 1,
                    // so the retry asks for 2.
                    if (mCurrPage > 0) {
                        mCurrPage--;
                    }
                }
            } else if (MSG_ERROR == msg.what) {
                mTextView.setText(R.string.none_yaoqing_data);
                if (mCurrPage > 0) {
                    mCurrPage--;
                }
            }

            // False lets the Handler's own handleMessage also run, which is empty on a plain
            // Handler.
            return false;
        }
    });
}
