/*
 * Tracks a user's session with one course book and drives the purchase flow that follows from it.
 * Start and end calls report to the server, store the returned DataInfo, price and free status,
 * and then post a message to show the price view. The price view's buttons open login or recharge
 * screens, open a payment dialog, or add the book. A successful payment triggers a check of the
 * user's purchased books, and adding the book shows a result toast; both can end in the listener's
 * checkBookCompletion. Until a start or end reply arrives, mBookPrice is null, so neither the
 * price view nor the payment dialog appears.
 */
package com.lordetra.famous.yingyu.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lordetra.famous.yingyu.activity.FLoginActivity;
import com.lordetra.famous.yingyu.activity.FRegvipActivity;
import com.lordetra.yiliangdian.common.BookItem;
import com.lordetra.yiliangdian.common.BookList;
import com.lordetra.yiliangdian.common.BookPrice;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.ToastInfo;

public class QueUserCourseView {

    /**
     * Callback fired once the book is known to be owned or added, so the host can refresh its
     * state.
     */
    public interface OnUserCourseViewListener{
        void checkBookCompletion();
    }

    private Activity mActivity;
    private String mBookName;
    private String mBookId;
    /**
     * Starts as the count given by the caller and only grows when server replies report a larger
     * value.
     */
    private int mFreeNum;
    private String mAuthorType;
    private boolean mIsFree;
    private DataInfo mDataInfo;
    /**
     * Both views are created on first use and reused for later shows, so their listeners are
     * attached only once.
     */
    private PayDialogView mPayDialogView;
    private BookPriceView mPriceView;
    private BookPrice mBookPrice;

    /**
     * Message codes handled by mHandler; each one maps to exactly one branch in handleMessage.
     */
    private final int MSG_SHOW_PRICE = 1;
    private final int MSG_PAYMENT = 2;
    private final int MSG_ADDDEL = 3;
    private final int MSG_CHECK = 4;
    private final int MSG_COMPLETION = 5;

    private OnUserCourseViewListener mListener;

    public QueUserCourseView(Activity activity, String bookName, String bookId, String authorType, int freeNum){
        mAuthorType = authorType;
        mActivity = activity;
        mBookName = bookName;
        mFreeNum = freeNum;
        mBookId = bookId;
    }

    public void setOnUserCourseViewListener(OnUserCourseViewListener listener){
        mListener = listener;
    }

    // 设置是否免费标记
    public void setIsFree(boolean isFree){
        mIsFree = isFree;
    }

    public boolean getIsFree(){
        return mIsFree;
    }

    public int getFreeNum(){
        return mFreeNum;
    }

    public DataInfo getDataInfo(){
        return mDataInfo;
    }

    // 开始访问书,从服务器获取信息
    public void startQueUserCourse(ResultListener listener){
        xxxxQueUserCourse("start", listener);
    }

    // 结束访问书，修改服务器的数据
    public void endQueUserCourse(ResultListener listener){
        xxxxQueUserCourse("end", listener);
    }

    /**
     * status is sent as the action, "start" or "end". A reply that is null or not a DataInfo is
     * reported as a failure and leaves the stored state untouched. After a valid reply, the
     * caller's onSuccess runs before the price view is requested. The price view is requested
     * after every valid reply, including "end".
     */
    private void xxxxQueUserCourse(String status, final ResultListener listener){
        CommUtils.getNetUtils().getQueUserCourse(UserInfo.getTelephone(), mBookName, mBookId, mAuthorType, status, new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                if(obj == null || !(obj instanceof DataInfo)){
                    listener.onFailure(obj, "not dataInfo");
                    return;
                }

                mDataInfo = (DataInfo)obj;
                // Keeps the larger of the local and server counts: a local 3 with a server 5
                // becomes 5, while a server 0 leaves 3.
                mFreeNum = Math.max(mFreeNum, mDataInfo.getFreeNum());
                // Book info values 1 and -1 both count as free; any other value, for example 0,
                // marks the book as not free.
                mIsFree = (1 == mDataInfo.getBookInfo() || -1 == mDataInfo.getBookInfo());
                mBookPrice = mDataInfo.getBookPrice();
                listener.onSuccess(obj);
                // Showing the price view goes through the handler so the view work runs on the
                // handler's looper rather than inside the network callback.
                mHandler.sendEmptyMessage(MSG_SHOW_PRICE);
            }

            @Override
            public void onFailure(Object obj, String message) {
                listener.onFailure(obj, message);
            }
        });
    }

    /**
     * Created with no explicit looper, so it is bound to the looper of the thread that constructs
     * this object; all UI steps funnel through it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception thrown by a branch is caught and printed, so one failing UI step does
            // not break later messages.
            try{
                if(MSG_SHOW_PRICE == msg.what){
                    showBookPriceView();

                } else if(MSG_PAYMENT == msg.what){
                    showPayDialog();

                } else if(MSG_ADDDEL == msg.what){
                    addBookId();

                } else if(MSG_CHECK == msg.what){
                    checkBookIdResult();

                } else if(MSG_COMPLETION == msg.what){
                    Object obj = msg.obj;
                    if(obj != null){
                        if(obj instanceof DataInfo){
                            ToastInfo.show(mActivity, ((DataInfo)obj).getContent());

                            // The free flag and the shared update flag are set only when a
                            // listener is registered; with no listener, only the toast appears.
                            if(mListener != null){
                                mIsFree = true;
                                CommUtils.mMyClassNeedUpdate = true;
                                mListener.checkBookCompletion();
                            }

                        } else if(obj instanceof ErrInfo){
                            ToastInfo.show(mActivity, ((ErrInfo)obj).getContent());
                        }
                    }
                }
            } catch(Exception e){
                e.printStackTrace();
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    // 显示支付对话框
    private void showPayDialog(){
        if(null == mBookPrice){
            return;
        }

        if(null == mPayDialogView){
            mPayDialogView = new PayDialogView(mActivity);
            mPayDialogView.setOnPayDialogViewListener(new PayDialogView.OnPayDialogViewListener() {
                @Override
                public void OnPaySuccess() {
                    mHandler.sendEmptyMessage(MSG_CHECK);
                }

                @Override
                public void OnPayFailed() {
                }
            });
        }

        // The third argument is passed as an empty string; the price id and the value from getDP
        // come from the last stored BookPrice.
        mPayDialogView.showPayDialog(mBookId, mBookPrice.getPriceId(), "", mBookPrice.getDP());
    }

    // 显示购买信息
    private void showBookPriceView(){
        if(null == mBookPrice){
            return;
        }

        if(null == mPriceView){
            mPriceView = new BookPriceView(mActivity);
            mPriceView.setOnBookPriceViewListener(new BookPriceView.OnBookPriceViewListener() {
                @Override
                public void gotoLogin() {
                    startActivity(FLoginActivity.class);
                }

                @Override
                public void gotoRecharge() {
                    startActivity(FRegvipActivity.class);
                }

                @Override
                public void gotoPayment() {
                    mHandler.sendEmptyMessage(MSG_PAYMENT);
                }

                @Override
                public void gotoAddDelBook() {
                    mHandler.sendEmptyMessage(MSG_ADDDEL);
                }

                @Override
                public void gotoMyBook() {

                }
            });
        }

        mPriceView.showBookPriceView(mBookPrice);
    }

    private void addBookId(){
        // The add result is forwarded to the handler unchanged, and the MSG_COMPLETION branch
        // decides by its type which toast to show; failures are dropped without feedback.
        CommUtils.getNetUtils().getAddDelBook(UserInfo.getTelephone(), mBookId, "add", new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                Message msg = new Message();
                msg.what = MSG_COMPLETION;
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Object obj, String message) {

            }
        });
    }

    private void startActivity(Class<?> cls){
        try{
            Intent intent = new Intent();
            intent.setClass(mActivity, cls);
            mActivity.startActivity(intent);

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    // 查询服务器用户是否购买该书籍
    private void checkBookIdResult(){
        CommUtils.getNetUtils().getQueUserBook(UserInfo.getTelephone(), new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                // Nothing happens unless the reply is a DataInfo and a listener exists to be told
                // about the result.
                if(obj != null && obj instanceof DataInfo && mListener != null){
                    BookList[] lists = ((DataInfo)obj).getBookList();
                    if(lists==null || lists.length <= 0){
                        return;
                    }

                    for(BookList list : lists){
                        BookItem[] items = list.getListInfo();
                        if(items == null || items.length <= 0){
                            continue;
                        }

                        for(BookItem item : items){
                            if(item.getBookID().equals(mBookId)){
                                CommUtils.mMyClassNeedUpdate = true;
                                mListener.checkBookCompletion();
                                // The break ends only the inner loop, so the outer loop goes on
                                // and a book found in several lists fires the callback once per
                                // list.
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object obj, String message) {

            }
        });
    }
}
