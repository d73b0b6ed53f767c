/*
 * Lets the user pay for a book with one of two payment methods and reports the result through
 * OnPayDialogViewListener. showPayDialog stores the book id and amount and shows a dialog with two
 * choices. A click closes it and asks the server, through getRecMember, for an order, and the
 * reply reaches mHandler as message 304. Order data then starts either the WeChat app or an Alipay
 * PayTask on a worker thread. The Alipay result returns as SDK_PAY_FLAG, is mapped to a status and
 * sent again as 305, which shows a toast and calls the listener.
 */
package com.lordetra.famous.yingyu.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.common.PayResult;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

public class PayDialogView {
    private Activity mActivity;
    private Dialog mPayDialog;
    /**
     * Amount and book id from the latest showPayDialog call, sent with the order request when a
     * method is clicked.
     */
    private String mMoney;
    private String mBookId;
    /**
     * Extra order parameter passed as the last argument of getRecMember; unless setPayVipType was
     * called first, null is sent.
     */
    private String mPayVipType;

    private OnPayDialogViewListener mOnPayDialogViewListener;

    /**
     * Message code and statuses used inside mHandler; PAY_STATUS_NORMAL is the status of any
     * unmapped result and triggers no callback.
     */
    private final int SDK_PAY_FLAG = 1;
    private final int PAY_STATUS_NORMAL = 0;
    private final int PAY_STATUS_SUCCESS = 1;
    private final int PAY_STATUS_FAILED = 2;
    private final int PAY_STATUS_CANCEL = 3;

    public void setPayVipType(String vipType) {
        mPayVipType = vipType;
    }

    public interface OnPayDialogViewListener {
        void OnPaySuccess();
        void OnPayFailed();
    }

    public PayDialogView(Activity activity) {
        mActivity = activity;
    }

    public void showPayDialog(String bookId, String money, String title, String content) {
        mMoney = money;
        mBookId = bookId;

        // Only one pay dialog is kept: an earlier one is dismissed and replaced.
        if (mPayDialog != null)
            mPayDialog.dismiss();

        mPayDialog = new Dialog(mActivity, R.style.DialogView);

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.layout_paydialog, null);

        view.findViewById(R.id.layout_zhifubao_pay_id).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.layout_weixin_pay_id).setOnClickListener(mOnClickListener);

        TextView textView = (TextView)view.findViewById(R.id.text_view_pay_title_id);
        textView.setText(title);
        if (TextUtils.isEmpty(title))
            textView.setVisibility(View.GONE);

        ((TextView)view.findViewById(R.id.text_view_present_price_id)).setText(content);
        mPayDialog.setContentView(view);
        mPayDialog.getWindow().setGravity(Gravity.CENTER);
        mPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The identity check stops a dismiss callback from an earlier, replaced dialog
                // from clearing the reference to the current one.
                if (dialogInterface == mPayDialog) {
                    mPayDialog = null;
                }
            }
        });
        mPayDialog.show();
    }

    public void setOnPayDialogViewListener(OnPayDialogViewListener lis) {
        mOnPayDialogViewListener = lis;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Each button sends its own pay-style code to the server; clicks on other views do
            // nothing.
            if (R.id.layout_zhifubao_pay_id == id) {
                getRecMember("ZFBZF");
            } else if (R.id.layout_weixin_pay_id == id) {
                getRecMember("WXZF");
            }
        }
    };

    private void getRecMember(String payStyle) {
        // The dialog closes as soon as a method is chosen, and the order request then runs with
        // the stored id and amount.
        if (mPayDialog != null && mPayDialog.isShowing())
            mPayDialog.dismiss();

        CommUtils.getNetUtils().getRecMember(UserInfo.getTelephone(), mBookId, payStyle, mMoney, new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                // The reply is passed to mHandler so it is handled on that handler's looper
                // thread, whichever thread the callback ran on.
                Message msg = new Message();
                msg.what = 304;
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Object obj, String message) {

            }
        }, mPayVipType);
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (304 == msg.what) {
                Object obj = msg.obj;
                if (obj != null) {
                    // Order data goes on to payment, an ErrInfo shows its content as a toast, and
                    // any other object is ignored.
                    if (obj instanceof com.lordetra.yiliangdian.common.DataInfo) {
                        dealWithDataInfo((DataInfo)obj);
                    } else if (obj instanceof com.lordetra.yiliangdian.common.ErrInfo) {
                        ToastInfo.showToastInfo(mActivity, ((ErrInfo)obj).getContent(), 1);
                    }
                }
            } else if (SDK_PAY_FLAG == msg.what) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                Message mesag = new Message();
                mesag.what = 305;
                // arg1 starts at 0, the normal status, so any result code other than the four
                // below sends no listener call. Example: "6001" gives PAY_STATUS_CANCEL, which the
                // 305 branch then reports as a failure.
                mesag.arg1 = 0;

                if (TextUtils.equals(resultInfo, "9000")) {
                    mesag.arg1 = PAY_STATUS_SUCCESS;
                } else {
                    if (TextUtils.equals(resultInfo, "4000")) {
                        mesag.arg1 = PAY_STATUS_FAILED;
                    } else if (TextUtils.equals(resultInfo, "6002")) {
                        mesag.arg1 = PAY_STATUS_FAILED;
                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        mesag.arg1 = PAY_STATUS_CANCEL;
                    }


                }
                mHandler.sendMessage(mesag);
            } else if (305 == msg.what) {
                int payStatus = msg.arg1;

                // Cancel and failure are reported the same way, with one toast and OnPayFailed.
                if (PAY_STATUS_CANCEL == payStatus || PAY_STATUS_FAILED == payStatus) {
                    ToastInfo.showToastInfo(mActivity, "支付失败", 0);
                    if (mOnPayDialogViewListener != null)
                        mOnPayDialogViewListener.OnPayFailed();
                } else if (PAY_STATUS_SUCCESS == payStatus) {
                    ToastInfo.showToastInfo(mActivity, "支付成功", 0);
                    if (mOnPayDialogViewListener != null)
                        mOnPayDialogViewListener.OnPaySuccess();
                }
            }
            return false;
        }
    });

    private void dealWithDataInfo(final DataInfo dataInfo) {
        // An empty getZfburl value selects WeChat payment built from the reply's other fields; a
        // non-empty one is handed to Alipay.
        if (TextUtils.isEmpty(dataInfo.getZfburl())) {
            final String appID = dataInfo.getAppid();

            final IWXAPI iwxapi = CommUtils.getCurApplication().getIwxapi();
            // The app must be installed and report an API level of at least 0x22000001; otherwise
            // a toast is shown and no request is sent.
            if (!iwxapi.isWXAppInstalled()) {
                ToastInfo.showToastInfo(mActivity, "未安装微信", 0);
                return;
            }
            if (iwxapi.getWXAppSupportAPI() < 0x22000001) {
                ToastInfo.showToastInfo(mActivity, "微信版本不支持支付功能", 0);
                return;
            }

            PayReq req = new PayReq();
            req.appId = appID;
            req.partnerId = dataInfo.getPartnerid();
            req.prepayId = dataInfo.getPrepayid();
            req.packageValue = dataInfo.getPackagean();
            req.nonceStr = dataInfo.getNoncestr();
            req.timeStamp = dataInfo.getTimestamp();
            req.sign = dataInfo.getSign();

            UserInfo.setWxAppId(appID);
            // A false return shows a toast; a true return only means the request was handed to the
            // app, and this path calls no listener.
            if (!iwxapi.sendReq(req))
                ToastInfo.showToastInfo(mActivity, "请求支付失败", 0);

        } else {
            // payV2 waits until the payment flow ends, so it runs on its own thread and posts the
            // result map back to mHandler as SDK_PAY_FLAG.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(mActivity);
                    Map<String, String> result = alipay.payV2(dataInfo.getZfburl(), true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }
}
