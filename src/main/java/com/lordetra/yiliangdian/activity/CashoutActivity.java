/*
 * A withdrawal screen: it shows the amount and image passed in the starting intent and enables the
 * withdraw button only when the intent allows it. Pressing the button queries the server for the
 * user's linked WeChat account data. If that data lacks a nickname or amount, the activity
 * requests WeChat authorization. When the activity resumes with a non-empty CommUtils.mUserWXInfo,
 * it posts message 2015, which repeats the query with that value. Message 2010 then shows a
 * confirmation dialog, where confirming sends the transfer request and changing the account
 * restarts authorization. mDataInfo and mCashoutDialog carry state between these steps.
 */
package com.lordetra.yiliangdian.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 功能简介：用户提现页面
 * 项目名称：一两电
 * 文件说明：CashoutActivity
 */
public class CashoutActivity extends BaseActivity {
    private final static String  TAG = "CashoutActivity";
    /**
     * Message code that refreshes the title in handleActivityMessage; the literal codes 2015 and
     * 2010 are handled in the same method, so the three values must stay distinct.
     */
    private final int MSG_DISP_OPENID = 5000;

    private TextView        mTextViewCashout;
    private Button          mButtonCashout;
    private Dialog          mCashoutDialog;
    private DataInfo        mDataInfo;
    /**
     * Holds the CASHOUT_VALUE extra, which is sent with every account query; only a new intent
     * replaces it.
     */
    private String          mMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cashout);
        int idRet = R.string.title_cashout;
        initActionBar(idRet, "", R.drawable.btn_back_selector, -1);
        // onNewIntent calls the same method, so a re-delivered intent refreshes the amount, the
        // image and the button state.
        getIntentInfo(getIntent(), null);
    }

    private void setTitleInfo() {
        String strTitle = getString(R.string.title_cashout);
        // Only reached through MSG_DISP_OPENID, which is queued while CommUtils.mUserWXInfo is
        // still set, before the query callback clears it.
        strTitle += " id(" + CommUtils.mUserWXInfo + ")";
        setTitleInfo(strTitle);
    }

    @Override
    public boolean isCanStudy(Object busyinfo) {
        return false;
    }

    @Override
    public void dealWithCannotStudy() {
    }

    @Override
    public void getIntentInfo(Intent intent, String url) {
        Log.e(TAG, "================================ intent : " + intent);
        if (null == intent) {
            return;
        }

        // mTextViewCashout and mButtonCashout are first assigned here and are later used by the
        // transfer callback, so this method must have run with a non-null intent before any
        // transfer completes.
        mTextViewCashout = (TextView) findViewById(R.id.text_view_cashout_id);
        mMoney = intent.getStringExtra("CASHOUT_VALUE");
        mTextViewCashout.setText(mMoney);
        ImageView mImageViewCashout = (ImageView) findViewById(R.id.image_view_cashout_id);
        String mCashoutURL = intent.getStringExtra("CASHOUT_URL");
        Glide.with(getApplicationContext()).load(mCashoutURL).into(mImageViewCashout);

        mButtonCashout = (Button) findViewById(R.id.button_cashout_to_change_id);
        // A missing extra counts as false, so the button starts disabled and gets no listener;
        // once a listener is attached it stays, even if a later intent disables the button.
        boolean isEnable = intent.getBooleanExtra("CASHOUT_ABLE", false);
        if (isEnable) {
            mButtonCashout.setEnabled(true);
            mButtonCashout.setOnClickListener(mOnClickListener);
        } else {
            mButtonCashout.setEnabled(false);
        }
    }

    /**
     * Account data counts as usable only when it exists and has a non-empty nickname and money;
     * otherwise a click fetches the data, and message 2010 falls back to authorization.
     */
    private boolean isRightUser() {
        if (null == mDataInfo) {
            return false;
        }

        if (TextUtils.isEmpty(mDataInfo.getNickName())) {
            return false;
        }

        if (TextUtils.isEmpty(mDataInfo.getMoney())) {
            return false;
        }

        return true;
    }

    /**
     * Reached only from the dialog's confirm button, and the dialog is shown only after
     * isRightUser passed, so mDataInfo is set here.
     */
    private void gotoCashout() {
        String phone = UserInfo.getTelephone();
        String mch   = mDataInfo.getSeller();
        String money = mDataInfo.getMoney();

        // 提现
        CommUtils.getNetUtils().getWXTransfer(phone, mch, money, new ResultListener() {
            @Override
            public void onSuccess(Object object) {
                if (null != mCashoutDialog) {
                    mCashoutDialog.dismiss();
                    mCashoutDialog = null;
                }
                if (object instanceof DataInfo) {
                    DataInfo dataInfo = (DataInfo) object;
                    // Clearing the data means the next button press queries the account again
                    // instead of reusing a spent amount.
                    mDataInfo = null;
                    String strCashout = dataInfo.getCashout();
                    // The button stays enabled unless the server returns "F" in any case; for
                    // example, "f" disables it, while "T" or null keeps it enabled.
                    boolean isEnable = !"F".equalsIgnoreCase(strCashout);
                    mButtonCashout.setEnabled(isEnable);
                    mTextViewCashout.setText(dataInfo.getYMoney());
                    ToastInfo.showToastInfo(CashoutActivity.this, dataInfo.getContent(), Toast.LENGTH_SHORT);
                } else if (object instanceof ErrInfo) {
                    ErrInfo errInfo = (ErrInfo) object;
                    ToastInfo.showToastInfo(CashoutActivity.this, errInfo.getContent(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Object object, String result) {
                // On failure the dialog is left open, so the user can confirm again.
                ToastInfo.showToastInfo(CashoutActivity.this, "提现失败", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * One listener serves the main button and both dialog buttons, dispatching on the view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.button_cashout_to_change_id == id) {
                // 提现
                if (!isRightUser()) {
                    getUserDataInfo();
                } else {
                    displayCashoutDialog();
                }

            } else if (R.id.button_determine_id == id) {
                // 确定微信号，进行提现
                gotoCashout();

            } else if (R.id.button_update_id == id) {
                // 更换微信号
                if (null != mCashoutDialog) {
                    // Dismissing also runs the dialog's dismiss listener; nulling the field here
                    // stops the dialog from being reused before that listener runs.
                    mCashoutDialog.dismiss();
                    mCashoutDialog = null;
                }
                dealWithTiXian();
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentInfo(intent, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This check pairs with onPause, which clears the value. A value is acted on only if it
        // was set while the activity was paused, and a stale value is never replayed on a later
        // resume.
        if (!TextUtils.isEmpty(CommUtils.mUserWXInfo)) {
            sendEmptyMessage(2015);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommUtils.mUserWXInfo = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        if (2015 == msg.what) {
            // 微信登录获取微信信息，获取数据成功之后执行mDataInfo不为null
            if (!TextUtils.isEmpty(CommUtils.mUserWXInfo)) {
                // 获取数据
                sendEmptyMessage(MSG_DISP_OPENID);
                // The title refresh is queued before the request so it still shows the value. Both
                // callbacks clear CommUtils.mUserWXInfo so that the query runs once.
                CommUtils.getNetUtils().postWXopenid(UserInfo.getTelephone(), CommUtils.mUserWXInfo, mMoney, new ResultListener() {
                    @Override
                    public void onSuccess(Object object) {
                        CommUtils.mUserWXInfo = "";
                        if (object instanceof DataInfo) {
                            mDataInfo = (DataInfo) object;
                            // Routing through 2010 keeps the choice between the dialog and
                            // authorization in one place for both query paths.
                            sendEmptyMessage(2010);
                        } else if (object instanceof ErrInfo) {
                            dealWithErrInfo((ErrInfo) object);
                        }
                    }

                    @Override
                    public void onFailure(Object object, String result) {
                        CommUtils.mUserWXInfo = "";
                    }
                });
            }
        } else if (2010 == msg.what) {
            // 显示账号信息
            if (isRightUser()) {
                displayCashoutDialog();
            } else {
                // If the returned data still lacks a nickname or money, authorization is requested
                // again.
                dealWithTiXian();
            }
        } else if (MSG_DISP_OPENID == msg.what) {
            setTitleInfo();
        }
        // Returns false for every message code.
        return false;
    }

    private void getUserDataInfo() {
        Log.e(TAG, "getUserDataInfo : " + mDataInfo);
        // Queries with the phone number and an empty WeChat value; results are handled the same
        // way as in message 2015.
        CommUtils.getNetUtils().postWXopenid(UserInfo.getTelephone(), "", mMoney, new ResultListener() {
            @Override
            public void onSuccess(Object object) {
                CommUtils.mUserWXInfo = "";
                if (object instanceof DataInfo) {
                    mDataInfo = (DataInfo) object;
                    sendEmptyMessage(2010);
                } else if (object instanceof ErrInfo) {
                    dealWithErrInfo((ErrInfo) object);
                }
            }

            @Override
            public void onFailure(Object object, String result) {
                CommUtils.mUserWXInfo = "";
            }
        });
    }

    private void dealWithTiXian() {
        // 请求微信授权，以获取微信账号信息
        IWXAPI api = CommUtils.getCurApplication().getIwxapi();
        if (!api.isWXAppInstalled()) {
            ToastInfo.showToastInfo(this, "未安装微信", Toast.LENGTH_SHORT);
            return;
        }

        // Stops when WeChat reports a support level below this constant.
        if (api.getWXAppSupportAPI() < 0x22000001) {
            ToastInfo.showToastInfo(this, "微信版本不支持支付功能", Toast.LENGTH_SHORT);
            return;
        }

        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // Nothing is awaited here; the activity only sees the authorization outcome through
        // CommUtils.mUserWXInfo in onResume.
        boolean bRet = api.sendReq(req);
        if (!bRet) {
            ToastInfo.showToastInfo(this, "请求授权失败", Toast.LENGTH_SHORT);
        }
    }

    private void displayCashoutDialog() {
        // The old dialog's dismiss listener nulls the field only if it still refers to that
        // dialog, so the replacement assigned below is not cleared.
        if (null != mCashoutDialog) {
            mCashoutDialog.dismiss();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.layout_cashout_dialog, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.image_view_wxhead_id);
        // mDataInfo is non-null here because both callers check isRightUser first.
        Glide.with(getApplicationContext()).load(mDataInfo.getHeadimgurl()).into(imageView);

        TextView textView = (TextView) view.findViewById(R.id.text_view_nickname_id);
        textView.setText(mDataInfo.getNickName());

        textView = (TextView) view.findViewById(R.id.text_view_cashout_id);
        textView.setText(mDataInfo.getMoney());

        Button button = (Button) view.findViewById(R.id.button_determine_id);
        button.setOnClickListener(mOnClickListener);
        button = (Button) view.findViewById(R.id.button_update_id);
        button.setOnClickListener(mOnClickListener);

        mCashoutDialog = new Dialog(this, R.style.DialogView);
        mCashoutDialog.setContentView(view);
        Window window = mCashoutDialog.getWindow();
        // Removing the decor padding lets the inflated layout fill the dialog window, and the
        // window is centered on screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        mCashoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCashoutDialog == dialog) {
                    mCashoutDialog = null;
                }
            }
        });
        mCashoutDialog.show();
    }
}
