/*
 * Lets a user pick a membership plan and pay for it with Alipay, a WeChat app request or a scanned
 * QR code, then refreshes the stored member status. Most network and SDK results are posted as
 * numbered messages and handled in handleActivityMessage. Message 2000 builds the page, 2006
 * starts a payment, 2014 reports the outcome, 2008, 2010 and MSG_CHECK_PAY_RESULT refresh
 * membership, and 2013 refreshes control info. The open button stores the chosen plan's mRecTime
 * and mMoney, and the pay dialog's buttons later send them with the order request, so a plan must
 * be chosen before a payment method. Alipay and WeChat results are both turned into a 2014 message
 * whose arg1 holds one of the PAY_STATUS values.
 */
package com.lordetra.yiliangdian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.OutInfo;
import com.lordetra.yiliangdian.common.PayResult;
import com.lordetra.yiliangdian.common.PriceInfo;
import com.lordetra.yiliangdian.common.QRCodeUtil;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.DialogView;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Map;

/*
* 会员介绍
* */
public class XXXXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler
{
    private final String TAG = XXXXPayEntryActivity.class.getSimpleName();

    /**
     * Plans returned by the invest-page request. The field is null until that request succeeds,
     * and PriceAdapter is given this same array.
     */
    private PriceInfo[] mPriceInfo;
    private PriceAdapter mPriceAdapter;

    private GridView mGridView;
    private WebView mWebView;

    /**
     * Payment-method chooser. Its dismiss listener sets this field back to null, so a non-null
     * value means a dialog was created and has not been dismissed yet.
     */
    private Dialog mPayDialog;
    /**
     * WeChat API object taken from the application. Incoming intents are passed to it so that
     * WeChat responses reach onReq and onResp.
     */
    private IWXAPI api;

    /**
     * Message code the Alipay worker thread uses to post the SDK's result map back to
     * handleActivityMessage.
     */
    private final int SDK_PAY_FLAG = 1;
    /**
     * Values carried in arg1 of message 2014. NORMAL stands for a result code the mapping did not
     * recognise, and the 2014 branch shows nothing for it.
     */
    private final int PAY_STATUS_NORMAL = 0;
    private final int PAY_STATUS_SUCCESS = 1;
    private final int PAY_STATUS_FAILED = 2;
    private final int PAY_STATUS_CANCEL = 3;
    /**
     * Posted when the QR code dialog is dismissed, so membership is queried again with the loading
     * dialog shown.
     */
    private final int MSG_CHECK_PAY_RESULT = 20000;

    /**
     * Term and amount of the plan chosen when the open button was pressed. They are sent with each
     * later order request from the pay dialog.
     */
    private String mRecTime;
    private String mMoney;

    private DialogView mQRCodeDialog;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_regvip);

        mIsNeedCheckAgree = true;

        initActionBar(R.string.reg_vip_title, "", R.drawable.btn_back_selector, -1);


        // Handing the launch intent to the WeChat API means that, if this activity was started to
        // deliver a WeChat response, onResp receives the payment result.
        api = CommUtils.getCurApplication().getIwxapi();
        api.handleIntent(getIntent(), this);
    }


    @Override
    public boolean isCanStudy(Object object)
    {
        return false;
    }


    /**
     * Starts loading the plans only. The page itself is built later, when the result arrives as
     * message 2000.
     */
    @Override
    public void getIntentInfo(Intent intent, String retStr)
    {
        getInvestPage();
    }


    @Override
    public void dealWithCannotStudy()
    {

    }

    private void getInvestPage()
    {
        // A DataInfo with a non-null price array posts 2000, which calls initView. A null array or
        // any other result type posts nothing, so the page stays unbuilt.
        CommUtils.getNetUtils().getInvestPage(UserInfo.getTelephone(), new ResultListener ()
        {
            @Override
            public void onSuccess(Object object) {
                if(object != null && object instanceof DataInfo){
                    DataInfo dataInfo = (DataInfo)object;
                    mPriceInfo = dataInfo.getPriceinfo();
                    if (mPriceInfo != null)
                    {
                        sendEmptyMessage(2000);
                    }
                }
            }

            @Override
            public void onFailure(Object param, String error) {
                ToastInfo.showToastInfo(mContext, "获取信息失败", Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Returns the not-VIP string. For a member it returns the expiry label followed by the stored
     * expiry value instead.
     */
    private String getIsVip()
    {
        String retStr = getString(R.string.not_vip);
        if(UserInfo.getIsVIP())
        {
            retStr = getString(R.string.expire_text) + UserInfo.getExpire();
        }

        return retStr;
    }

    /**
     * Called from message 2000 only, because PriceAdapter needs mPriceInfo to be loaded. It fills
     * the profile header, the plan grid and the privileges web page, then shows the scroll view
     * reset to the top.
     */
    private void initView()
    {
        ImageView portraitView = (ImageView) findViewById(R.id.image_view_portrait_id);
        portraitView.setBackgroundResource(CommUtils.getPortraitId());

        ImageView crownView = (ImageView) findViewById(R.id.image_view_crown_id);
        boolean isVip = UserInfo.getIsVIP();
        crownView.setVisibility(isVip ? View.VISIBLE : View.GONE);

        TextView nicknameView = (TextView) findViewById(R.id.text_view_nickname_id);
        nicknameView.setText(UserInfo.getNickName());

        TextView isVipView = (TextView) findViewById(R.id.text_view_isvip_id);
        isVipView.setText(getIsVip());


        mGridView = (GridView) findViewById(R.id.grid_view_id);
        mPriceAdapter = new PriceAdapter(this, mPriceInfo);
        mGridView.setAdapter(mPriceAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
            {
                // A tap only moves the highlight and redraws the grid. The plan is read later,
                // when the open button is pressed.
                mPriceAdapter.setSelectIndex(position);
                mPriceAdapter.notifyDataSetChanged();
            }
        });

        View openButton = findViewById(R.id.image_button_open_vip_id);
        openButton.setOnClickListener(mOnClickListener);


        mWebView = (WebView)findViewById(R.id.web_view_id);
        mWebView.setLongClickable(true);
        // Returning true consumes every long press, so the web view's default long-press handling
        // never runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        //允许js代码
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Local file access is turned off for the page, while JavaScript and DOM storage stay
        // enabled.
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);//support zoom
        webSettings.setBuiltInZoomControls(true);//multi touch or plus minus buttons
        webSettings.setUseWideViewPort(true);

        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize( Long.MAX_VALUE );

        webSettings.setPluginState( WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes every load fetch the page again instead of reading a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.loadUrl("https://app.example/static/app/Privilege.html");

        View portraitLayout = findViewById(R.id.layout_portrait_id);
        portraitLayout.setVisibility(View.VISIBLE);

        ScrollView scrollView = (ScrollView)findViewById(R.id.scroll_view_id);
        scrollView.smoothScrollTo(0, 0);
        scrollView.setVisibility(View.VISIBLE);

    }

    /**
     * One listener serves the open button and both payment-method rows in the pay dialog, and it
     * tells them apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            boolean ret = false;
            int viewId = v.getId();
            if(R.id.image_button_open_vip_id == viewId)
            {
                // When CommUtils.isNeedUserQue() is true, the user is sent to the activity from
                // getStartWXPayEntryIntent and no pay dialog is shown.
                if (!CommUtils.isNeedUserQue())
                {
                    // With no plans loaded there is nothing to pay for, so the click is ignored
                    // and no dialog opens.
                    if (mPriceAdapter.getCount() == 0)
                    {
                        return;
                    }
                    ret = true;
                    // The selected index starts at 0, so the first plan is used if the user never
                    // tapped the grid.
                    PriceInfo priceInfo = (PriceInfo) mPriceAdapter.getItem(mPriceAdapter.getSelectIndex());
                    mRecTime = priceInfo.getRecTime();
                    mMoney = priceInfo.getMoney();
                } else
                {
                    Intent intent = CommUtils.getStartWXPayEntryIntent(mContext);
                    startActivity(intent);
                }
            } else if(R.id.layout_zhifubao_pay_id == viewId)
            {
                // The pay-type code goes to getRecMember together with the stored term and amount.
                // The ZFBZF and WXZF codes are sent exactly as written.
                getRecMember("ZFBZF");
            } else if(R.id.layout_weixin_pay_id == viewId)
            {
                getRecMember("WXZF");
            }

            if (ret) {
                displayPayDialog();
            }
        }
    };

    /**
     * Adapter for the plan grid. It draws each plan and highlights the cell at mSelectIndex; the
     * activity changes that index from the grid's item-click listener.
     */
    private class PriceAdapter extends BaseAdapter {
        private Context mContext;

        private PriceInfo[] mPriceInfos;
        /**
         * Highlighted cell. It starts at 0, and setSelectIndex stores the grid position it is
         * given.
         */
        private int mSelectIndex = 0;

        private int mBlackColor;
        private int mWhiteColor;
        private int mNormalColor;
        private int mSelectColor;

        public PriceAdapter(Context context, PriceInfo[] priceInfos) {
            mContext = context;
            mPriceInfos = priceInfos;
            Resources res = mContext.getResources();
            mBlackColor = res.getColor(R.color.black);
            mWhiteColor = res.getColor(R.color.white);
            mNormalColor = res.getColor(R.color.price_normal_color);
            mSelectColor = res.getColor(R.color.price_select_color);
        }
        public void setSelectIndex(int index){
            mSelectIndex = index;
        }
        public int getSelectIndex(){
            return mSelectIndex;
        }
        @Override
        public int getCount() {
            // A null array gives an empty grid, and the open button checks for that through
            // getCount.
            return mPriceInfos == null ? 0 : mPriceInfos.length;
        }

        @Override
        public Object getItem(int position) {
            return mPriceInfos == null ? null : mPriceInfos[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PriceInfo priceInfo = (PriceInfo)getItem(position);

            ViewHolder viewHolder;
            // Inflating happens only for a new cell. A reused cell gets its child views from the
            // ViewHolder in its tag, so findViewById is not repeated.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(XXXXPayEntryActivity.this);
                convertView = inflater.inflate(R.layout.item_price_info_select, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.mBackgroundId = (RelativeLayout)convertView.findViewById(R.id.layout_price_background_id);
                viewHolder.mTextTermId = (TextView)convertView.findViewById(R.id.text_view_price_term_id);
                viewHolder.mTextOnlyId = (TextView)convertView.findViewById(R.id.text_view_price_only_id);
                viewHolder.mActLayoutId = (RelativeLayout)convertView.findViewById(R.id.layout_price_act_id);
                viewHolder.mTextActId = (TextView)convertView.findViewById(R.id.text_view_price_act_id);
                viewHolder.mTextOrigId = (TextView)convertView.findViewById(R.id.text_view_price_orig_id);
                viewHolder.mCutdownLayoutId = (RelativeLayout)convertView.findViewById(R.id.layout_price_cutdown_id);
                viewHolder.mImageCutdownId = (ImageView)convertView.findViewById(R.id.image_view_price_cutdown_id);
                viewHolder.mTextCutdownId = (TextView)convertView.findViewById(R.id.text_view_price_cutdown_id);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            // Every visual property below is set again on each call, because a reused view may
            // have been drawn as selected. For example, with mSelectIndex 1, cell 1 gets the
            // select background, black term text and the select price colour, and every other cell
            // gets the normal background, white text and the normal colour.
            int bgResId = position == mSelectIndex ? R.mipmap.bg_price_select : R.mipmap.bg_price_normal;
            viewHolder.mBackgroundId.setBackgroundResource(bgResId);

            int useColor = position == mSelectIndex ? mBlackColor : mWhiteColor;
            viewHolder.mTextTermId.setTextColor(useColor);
            viewHolder.mTextTermId.setText(priceInfo.getItemCat());

                useColor = (position == mSelectIndex ? mSelectColor : mNormalColor);
                // Without a discount price, only the cost price is shown. With one, the discount
                // price, the struck-through cost price and the saving block are shown.
                if(TextUtils.isEmpty(priceInfo.getDiscPrice()))
                {
                    viewHolder.mTextOnlyId.setVisibility(View.VISIBLE);
                    viewHolder.mTextOnlyId.setText(priceInfo.getCostPrice());
                    viewHolder.mTextOnlyId.setTextColor(useColor);
                    viewHolder.mActLayoutId.setVisibility(View.GONE);
                    viewHolder.mCutdownLayoutId.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.mTextOnlyId.setVisibility(View.GONE);

                    viewHolder.mActLayoutId.setVisibility(View.VISIBLE);
                    viewHolder.mTextActId.setTextColor(useColor);
                    viewHolder.mTextActId.setText(priceInfo.getDiscPrice());

                    viewHolder.mTextOrigId.setText(priceInfo.getCostPrice());
                    viewHolder.mTextOrigId.getPaint().setAntiAlias(true);
                    // OR-ing the strike-through flag into the current paint flags keeps the flags
                    // already set, such as the anti-aliasing set on the line above.
                    viewHolder.mTextOrigId.getPaint().setFlags(viewHolder.mTextOrigId.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    viewHolder.mCutdownLayoutId.setVisibility(View.VISIBLE);
                    viewHolder.mTextCutdownId.setText(priceInfo.getSavePrice());
                    // The saving icon follows the same selection rule as the background.
                    int imageId = position == mSelectIndex ? R.mipmap.ic_price_select : R.mipmap.ic_price_normal;
                    viewHolder.mImageCutdownId.setBackgroundResource(imageId);
                }




            return convertView;
        }

        class ViewHolder {
            RelativeLayout mBackgroundId;
            TextView mTextTermId;
            TextView mTextOnlyId;
            RelativeLayout mActLayoutId;
            TextView mTextActId;
            TextView mTextOrigId;
            RelativeLayout mCutdownLayoutId;
            ImageView mImageCutdownId;
            TextView mTextCutdownId;
        }
    }

    /**
     * Requests a WeChat native order for the given price id and the stored mMoney. Results are
     * routed the same way as in getRecMember: a DataInfo reaches dealWithDataInfo through message
     * 2006, and ErrInfo or OutInfo go to their handlers.
     */
    private void getWXNative(String priceId)
    {
        Log.e(TAG, "getWXNative priceId : " + priceId);
        CommUtils.getNetUtils().getWXNative(UserInfo.getTelephone(), priceId, mMoney, new ResultListener ()
        {
            @Override
            public void onSuccess(Object param) {
                Log.e(TAG, "getWXNative onSuccess : " + param);
                if(param instanceof DataInfo){
                    Message msg = new Message();
                    msg.what = 2006;
                    msg.obj = param;

                    sendMessage(msg);
                }
                else if(param instanceof ErrInfo){
                    dealWithErrInfo((ErrInfo)param);
                }
                else if (param instanceof OutInfo)
                {
                    dealWithOutInfo((OutInfo) param);
                }
            }

            @Override
            public void onFailure(Object param, String error) {

            }
        });
    }

    /**
     * Closes the pay dialog first, and its dismiss listener clears mPayDialog. It then requests
     * the order using the term and amount stored when the open button was pressed.
     */
    private void getRecMember(String payType)
    {
        if(mPayDialog != null && mPayDialog.isShowing())
        {
            mPayDialog.dismiss();
        }

        CommUtils.getNetUtils().getRecMember(UserInfo.getTelephone(), mRecTime, payType, mMoney, new ResultListener ()
        {
            @Override
            public void onSuccess(Object param)
            {
                Log.e(TAG, "onSuccess param : " + param);
                // Only a DataInfo carries order data for dealWithDataInfo. It is posted as 2006 so
                // that payment starts from handleActivityMessage.
                if(param instanceof DataInfo){
                    Message msg = new Message();
                    msg.what = 2006;
                    msg.obj = param;

                    sendMessage(msg);
                }
                else if(param instanceof ErrInfo){
                    dealWithErrInfo((ErrInfo)param);
                }
                else if (param instanceof OutInfo)
                {
                    dealWithOutInfo((OutInfo) param);
                }
            }

            @Override
            public void onFailure(Object param, String error)
            {
                Log.e(TAG, "onFailure param : " + param);

            }
        });
    }

    /**
     * Central handler for the numbered messages posted by the network callbacks, the SDK callbacks
     * and the lifecycle methods.
     */
    @Override
    public boolean handleActivityMessage(Message msg)
    {
        if(2006 == msg.what)
        {
            DataInfo dataInfo = (DataInfo)msg.obj;
            dealWithDataInfo(dataInfo);
        }
        else if (SDK_PAY_FLAG == msg.what)
        {
            // The Alipay SDK result map is wrapped in PayResult so its status string can be
            // compared.
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            Message message = new Message();
            message.what = 2014;
            // arg1 starts as NORMAL, so any status string not compared below gives a 2014 message
            // that shows no toast.
            message.arg1 = PAY_STATUS_NORMAL;


            if (TextUtils.equals(resultInfo, "9000")) {
                message.arg1 = PAY_STATUS_SUCCESS;
            } else if (TextUtils.equals(resultInfo, "4000")
                    || TextUtils.equals(resultInfo, "6002"))
            {
                message.arg1 = PAY_STATUS_FAILED;
            } else if (TextUtils.equals(resultInfo, "6001")) {
                message.arg1 = PAY_STATUS_CANCEL;
            }

            sendMessage(message);
        }
        else if(2014 == msg.what)
        {
            int arg1 = msg.arg1;
            // Cancel and failure show the same toast. Only success queries membership again, and
            // it does so with the loading dialog.
            if(PAY_STATUS_CANCEL == arg1)
            {
                ToastInfo.showToastInfo(mContext, "支付失败", Toast.LENGTH_SHORT);

            }else if(PAY_STATUS_FAILED == arg1)
            {
                ToastInfo.showToastInfo(mContext, "支付失败", Toast.LENGTH_SHORT);
            }
            else if(PAY_STATUS_SUCCESS == arg1)
            {
                ToastInfo.showToastInfo(mContext, "支付成功", Toast.LENGTH_SHORT);
                queRecharge(true);
            }

        }
        else if (2008 == msg.what)
        {
            ((TextView) findViewById(R.id.text_view_isvip_id)).setText(getIsVip());

            // The crown is shown or hidden from the freshly stored VIP flag, matching what
            // initView does.
            findViewById(R.id.image_view_crown_id).setVisibility(UserInfo.getIsVIP() ? View.VISIBLE : View.GONE);

            // This is where the loading dialog shown by queRecharge(true) is normally hidden.
            // queRecharge also hides it on a non-DataInfo result or on failure.
            CommUtils.hideLoadingDialog();

            // Each successful status query is followed by a refresh of control info.
            sendEmptyMessage(2013);
        }
        else if(2010 == msg.what)
        {
            // Posted from every onResume. It is a quiet status query, with no loading dialog and
            // no delay.
            queRecharge(false);
        }
        else if (2000 == msg.what)
        {
            initView();
        }
        else if (2013 == msg.what)
        {
            // A DataInfo result is written into CommUtils' control info and disable value, then
            // saved to file. A failure leaves the earlier values in place.
            CommUtils.getNetUtils().getANDonoff(new ResultListener ()
            {
                @Override
                public void onSuccess(Object param)
                {
                    if(param instanceof DataInfo){
                        DataInfo ret = (DataInfo)param;
                        CommUtils.mControlInfo = ret.getControlFile();
                        CommUtils.setDisableValue(ret.getDisableValue());
                        CommUtils.setControlInfoToFile();
                    }
                }

                @Override
                public void onFailure(Object param, String error) {

                }
            });

        }
        else if (MSG_CHECK_PAY_RESULT == msg.what)
        {
            // The QR code dialog was dismissed, so membership is queried again with the loading
            // dialog, the same as after a confirmed payment.
            queRecharge(true);
        }

        // Returns false for every message code, including ones this handler does not recognise.
        return false;
    }

    /**
     * Asks the server for the current membership and saves the author and expiry it returns.
     * showDialog is true after a payment attempt and false on resume.
     */
    private void queRecharge(boolean showDialog)
    {
        if(CommUtils.isNeedUserQue())
        {
            // No query is made when CommUtils.isNeedUserQue() is true, so no loading dialog is
            // shown either.
            return;
        }

        if (showDialog)
        {
            // mNeedCheck is set only on the dialog path, which is the path taken after a payment
            // attempt.
            CommUtils.mNeedCheck = true;
            CommUtils.showLoadingDialog(this);
        }

        try
        {
            if (showDialog)
            {
                // Waits one second before querying, but only when called with showDialog true.
                Thread.sleep(1000);
            }

            // The empty second argument is passed as written. A DataInfo result updates the stored
            // author and expiry and posts 2008 to refresh the header.
            CommUtils.getNetUtils().getQueRecharge(UserInfo.getTelephone(), "", new ResultListener ()
            {
                @Override
                public void onSuccess(Object object) {
                    if(object != null && object instanceof DataInfo){
                        DataInfo dataInfo = (DataInfo)object;
                        UserInfo.setAuthor(dataInfo.getAuthor());
                        UserInfo.setExpire(dataInfo.getExpire());
                        sendEmptyMessage(2008);
                    }
                    else
                    {
                        CommUtils.hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Object param, String error)
                {
                    // On failure the loading dialog is hidden and a toast is shown.
                    CommUtils.hideLoadingDialog();
                    ToastInfo.showToastInfo(mContext, "获取信息失败", Toast.LENGTH_SHORT);
                }
            });
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Shows the payment-method chooser. Any earlier dialog is dismissed first, so only one is open
     * at a time.
     */
    private void displayPayDialog()
    {
        if (mPayDialog != null)
        {
            mPayDialog.dismiss();
        }
        mPayDialog = new Dialog(this, R.style.DialogView);

        LayoutInflater inflater = LayoutInflater.from(this);
        View detailView = inflater.inflate(R.layout.layout_paydialog, null);

        // The payment info section is hidden when the layout contains it, leaving only the two
        // method rows.
        View viewGroup = detailView.findViewById(R.id.layout_payinfo_id);
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
        }

        viewGroup = detailView.findViewById(R.id.layout_zhifubao_pay_id);
        // Both rows use the activity's shared click listener, which matches their ids and calls
        // getRecMember.
        viewGroup.setOnClickListener(mOnClickListener);
        viewGroup = detailView.findViewById(R.id.layout_weixin_pay_id);
        viewGroup.setOnClickListener(mOnClickListener);

        mPayDialog.setContentView(detailView);
        mPayDialog.getWindow().setGravity(Gravity.CENTER);
        // Clearing the field on dismiss lets getRecMember and the next displayPayDialog tell
        // whether a dialog is still open.
        mPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog)
            {
                mPayDialog = null;
            }
        });

        mPayDialog.show();
    }

    /**
     * Shows the QR code image stored at qrImagePath. The title text is replaced only when a
     * non-empty title is given.
     */
    private void displayQRCodeDialog(String title, String qrImagePath)
    {

        int[] ids = new int[]{ R.string.button_pay_failed , R.string.button_pay_success};
        LayoutInflater inflater = LayoutInflater.from(this);
        View detailView = inflater.inflate(R.layout.layout_paycodeurl, null);
        TextView textView = (TextView)detailView.findViewById(R.id.text_view_codeurl_id);
        if (!TextUtils.isEmpty(title))
        {
            textView.setText(title);
        }

        ImageView imageView = (ImageView)detailView.findViewById(R.id.image_view_codeurl_id);

        // Reads the image file that dealWithDataInfo wrote just before calling this method.
        Bitmap bitmap = BitmapFactory.decodeFile(qrImagePath);
        imageView.setImageBitmap(bitmap);

        // Back-press and outside-touch cancelling are turned off. Whenever the dialog is
        // dismissed, the listener posts MSG_CHECK_PAY_RESULT so the payment is checked through a
        // membership query.
        mQRCodeDialog = new DialogView (this).setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (mQRCodeDialog != null)
                {
                    sendEmptyMessage(MSG_CHECK_PAY_RESULT);
                }
            }
        }).setCanceledOnTouchOutside(false).setCancelable(false).setCustomView(detailView).setButtonText(ids);

        mQRCodeDialog.show();

    }


    /**
     * Picks the payment path from the order data. A non-empty codeUrl always wins and shows a QR
     * code. Otherwise an empty zfburl means a WeChat app request, and a non-empty zfburl means
     * Alipay. For example, an empty codeUrl with a non-empty zfburl starts Alipay.
     */
    private void dealWithDataInfo(final DataInfo dataInfo)
    {
        String zfburl = dataInfo.getZfburl();
        String codeUrl = dataInfo.getCodeUrl();

        Log.e(TAG, "dealWithDataInfo codeUrl : " + codeUrl);
        if (!TextUtils.isEmpty(codeUrl))
        {
            // The file name is fixed, so each new QR code overwrites the previous image.
            String qrImagePath = FileUtils.getAppDataCache() + "/codeurl.png";
            QRCodeUtil.createQRImage(codeUrl, 250, 250, null, qrImagePath);
            displayQRCodeDialog(dataInfo.getContent(), qrImagePath);
        }
        else
        {
            if (TextUtils.isEmpty(zfburl))
            {
                String appid = dataInfo.getAppid();
                IWXAPI wxapi = CommUtils.getCurApplication().getIwxapi();

                // Both checks stop with a toast before any request is built: one when WeChat is
                // not installed, and one when its supported API is below PAY_SUPPORTED_SDK_INT.
                if(!wxapi.isWXAppInstalled())
                {
                    ToastInfo.showToastInfo(this, "未安装微信", Toast.LENGTH_SHORT);
                    return;
                }

                int wxSdkVersion = wxapi.getWXAppSupportAPI();
                if(wxSdkVersion < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT)
                {
                    ToastInfo.showToastInfo(this, "微信版本不支持支付功能", Toast.LENGTH_SHORT);
                    return;
                }
                PayReq request = new PayReq();

                request.appId = appid;
                request.partnerId = dataInfo.getPartnerid();
                request.prepayId = dataInfo.getPrepayid();
                request.packageValue = dataInfo.getPackagean();
                request.nonceStr = dataInfo.getNoncestr();
                request.timeStamp = dataInfo.getTimestamp();
                request.sign = dataInfo.getSign();


                // The app id from the order is stored in UserInfo before the request is sent.
                UserInfo.setWxAppId(appid);

                // A false return only shows a toast. An accepted request reports its outcome later
                // through onResp.
                if (!wxapi.sendReq(request))
                {
                    ToastInfo.showToastInfo(this, "请求支付失败", Toast.LENGTH_SHORT);
                }
            }
            else
            {
                // payV2 runs on a new thread, and its result map comes back to the handler as an
                // SDK_PAY_FLAG message.
                Runnable payRunnable = new Runnable()
                {

                    @Override
                    public void run()
                    {
                        PayTask alipay = new PayTask(XXXXPayEntryActivity.this);
                        Map<String, String> result = alipay.payV2(dataInfo.getZfburl(), true);


                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        sendMessage(msg);
                    }
                };

                // 在子线程中调用支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

        }

    }


    @Override
    public void finish()
    {
        // The cache is cleared after the activity is marked as finishing. The reference is then
        // dropped, so onPause and onResume skip the web view from then on.
        super.finish();
        if(mWebView != null)
        {
            mWebView.clearCache(true);
            mWebView = null;
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        // Pauses the web view along with the activity. It is null before initView runs and after
        // finish.
        super.onPause();

        if(mWebView != null)
        {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Every resume queries membership again through message 2010, including a return to this
        // screen from a payment app.
        sendEmptyMessage(2010);

        if(mWebView != null)
        {
            mWebView.onResume();
        }
    }



    @Override
    protected void onNewIntent(Intent intent)
    {
        // Replacing the stored intent and passing the new one to the WeChat API lets a WeChat
        // response sent to the already running instance reach onResp.
        super.onNewIntent(intent);

        setIntent(intent);
        if(intent != null)
            api.handleIntent(intent, this);
    }



    @Override
    public void onReq(BaseReq baseReq)
    {

    }

    @Override
    public void onResp(BaseResp resp)
    {
        // Every response is logged. Only pay responses go on to the status mapping below.
        Log.e(TAG, "onPayFinish, errCode = " + resp.errCode + ", " + resp.openId + ", " + resp);
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
        {
            Message message = new Message();
            message.what = 2014;
            // arg1 starts as NORMAL, so an errCode other than ERR_OK, -1 or -2 gives a 2014
            // message that shows no toast and triggers no query.
            message.arg1 = PAY_STATUS_NORMAL;
            if(resp.errCode == BaseResp.ErrCode.ERR_OK)
            {
                message.arg1 = PAY_STATUS_SUCCESS;
            }
            else if(-1 == resp.errCode)
            {
                message.arg1 = PAY_STATUS_FAILED;
            }
            else if(-2 == resp.errCode)
            {
                message.arg1 = PAY_STATUS_CANCEL;
            }

            // Posting the status as 2014 makes WeChat results go through the same handler branch
            // as Alipay results.
            sendMessage(message);

        }
    }
}
