/*
 * Shows a consent dialog for the user agreement and privacy policy, and acts on the button the
 * user presses. The constructor either builds the dialog at once from local resources or cached
 * text, or first fetches the title, content and link items from the network. Every path posts
 * MSG_SETUPUI to mHandler so that setupUI runs on the handler's thread. setupUI fills the custom
 * layout, turns the link texts into entries that open WebViewActivity, and shows a DialogView. The
 * dialog's dismiss callback records how it closed and stores consent on agree; on cancel it either
 * finishes the activity or passes the event to the caller's listener.
 */
package com.lordetra.yiliangdian.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.activity.WebViewActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.data.TipRemark;
import com.lordetra.yiliangdian.data.TipRemarkDialog;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;

//同意与不同意对话框
public class AgreeOnDialogView {
    private final int MSG_SETUPUI = 1;
    private DialogView mDialogView = null;
    private Activity mActivity = null;
    private DialogInterface.OnDismissListener onDismissListener = null;
    private boolean mWhenCancelFinish = false;//点击取消则关闭应用
    /**
     * These three are static, so text fetched by one instance is reused by later instances and
     * skips the network request.
     */
    private static String mTitleInfo = null;//标题
    private static String mContentInfo = null;//协议内容
    private static TipRemark[] mRemarkInfo = null;//更多

    //是否是横屏
    private boolean mIsLand = false;
    //是否是从本地读取数据
    private boolean mIsLocal = false;

    /**
     * mHandler and mOnClickListener are field initializers, so they already exist when this body
     * posts MSG_SETUPUI.
     */
    public AgreeOnDialogView(Activity activity, boolean isLocal/*是否是从本地读取数据*/, boolean isLand/*是否是横屏*/,
                             DialogInterface.OnDismissListener listener/*关闭对话框的监听*/) {
        mIsLand = isLand;
        mIsLocal = isLocal;
        mActivity = activity;
        mWhenCancelFinish = false;
        onDismissListener = listener;

        if(isLocal){
            mHandler.sendEmptyMessage(MSG_SETUPUI);
        }else{
            // Fetches only when any of title, remarks or content is still missing; once all three
            // are cached, the dialog is built right away.
            if(TextUtils.isEmpty(mTitleInfo) || mRemarkInfo == null || TextUtils.isEmpty(mContentInfo)){
                //获取弹出对话框内容
                getAgreeOnContent(new ResultListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // A success result that is not a TipRemarkDialog leaves the cache
                        // untouched, and the dialog still appears with whatever text is available.
                        if(null != object && object instanceof TipRemarkDialog){
                            TipRemarkDialog tipRemarkDialog = (TipRemarkDialog)object;
                            mTitleInfo = tipRemarkDialog.getTitle();
                            mContentInfo = tipRemarkDialog.getContent();
                            mRemarkInfo = tipRemarkDialog.getRemark();
                        }

                        mHandler.sendEmptyMessage(MSG_SETUPUI);
                    }

                    @Override
                    public void onFailure(Object object, String message) {
                        // On failure the dialog is still shown, falling back to layout defaults or
                        // to the built-in links.
                        mHandler.sendEmptyMessage(MSG_SETUPUI);
                    }
                });
            }else{
                mHandler.sendEmptyMessage(MSG_SETUPUI);
            }
        }
    }
    //对话框消失类型
    private int mTypeDismiss = -1;

    //获取同意内容
    private void getAgreeOnContent(ResultListener listener){
        // The request is keyed by the user's telephone number and the "NewAgreement" type, and the
        // listener receives the result.
        CommUtils.getNetUtils().getPopUpDialog(UserInfo.getTelephone(),"NewAgreement",
                listener);
    }

    //设置UI
    private void setupUI(){
        //按钮
        int[] buttonText = {R.string.button_agreeno,
                R.string.button_agreeon};
        //颜色
        int[] buttonColor = {R.drawable.grayish_button_selector};

        final View customView = LayoutInflater.from(mActivity).inflate(R.layout.layout_agreeon,null);
        //标题设置
        TextView textView = (TextView)customView.findViewById(R.id.text_view_agreeon_title_id);
        // When no title is cached, the layout's own title text stays.
        if(!TextUtils.isEmpty(mTitleInfo)){
            textView.setText(mTitleInfo);
        }

        //协议样式
        textView = (TextView)customView.findViewById(R.id.text_view_agreeon_content_id);
        if(!TextUtils.isEmpty(mContentInfo)){
            textView.setText(mContentInfo);
        }else{
            // In network mode with no content, the layout's default text stays; only local mode
            // builds text from string resources.
            if(mIsLocal){
                String agreeOnString = mActivity.getString(R.string.index_agreeon_content);
                String replaceString = mActivity.getString(R.string.app_name);
                // Puts the app name in place of every "xxxx" placeholder, and the phrases searched
                // below get the same replacement so they match the text.
                agreeOnString = agreeOnString.replaceAll("xxxx",replaceString);
                SpannableString spannableString = new SpannableString(agreeOnString);
                replaceString = mActivity.getString(R.string.index_user_agree);
                replaceString = replaceString.replaceAll("xxxx", mActivity.getString(R.string.app_name));
                // Despite its name, length holds the start index of the phrase. For example, a
                // phrase found at index 12 with 8 characters gets a span over 12 up to 20,
                // exclusive at both ends.
                int length = agreeOnString.indexOf(replaceString);
                // A phrase that is absent (-1) gets no span, so that link simply isn't clickable.
                if (-1 != length) {
                    spannableString.setSpan(new ClickSpanOpen("UserAgree"),
                            length, length + replaceString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                replaceString = mActivity.getString(R.string.index_privacy_policy);
                replaceString = replaceString.replaceAll("xxxx", mActivity.getString(R.string.app_name));
                length = agreeOnString.indexOf(replaceString);
                if(length != -1){
                    spannableString.setSpan(new ClickSpanOpen("PrivacyPolicy"),
                            length, length + replaceString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                textView.setText(spannableString);
                // Without LinkMovementMethod, taps on the ClickSpanOpen spans would not reach
                // their onClick.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        //用户协议和隐私政策
        int[] textViewIds = {R.id.text_view_agreeon_link_id,
                R.id.text_view_agreeon_link1_id,R.id.text_view_agreeon_link2_id,R.id.text_view_agreeon_link3_id,
                R.id.text_view_agreeon_link4_id};

        // Fetched remarks fill the five link views in order and store the TipRemark as the tag,
        // which mOnClickListener reads for the URL. With 3 remarks, views 0–2 show and views 3–4
        // are hidden; remarks beyond the fifth are ignored.
        if(mRemarkInfo != null) {
            for (int i = 0; i < textViewIds.length; i++) {
                textView = (TextView) customView.findViewById(textViewIds[i]);
                if (mRemarkInfo.length > i) {
                    textView.setText(mRemarkInfo[i].getContent());
                    textView.setOnClickListener(mOnClickListener);
                    textView.setVisibility(View.VISIBLE);
                    textView.setTag(mRemarkInfo[i]);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }else{
            // With no remarks, network mode shows the first two views, which mOnClickListener
            // routes by id. Local mode hides all five because its links are inline spans.
            for (int i = 0; i < textViewIds.length; i++) {
                textView = (TextView) customView.findViewById(textViewIds[i]);
                if (2 > i && !mIsLocal) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(mOnClickListener);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }

        mDialogView = new DialogView(mActivity).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // cancelDialogView clears onDismissListener before dismissing, so a programmatic
                // close never reaches the caller. If this callback runs after mDialogView has been
                // nulled, it does nothing.
                if(mDialogView != null){
                    mTypeDismiss = mDialogView.getTypeDismiss();
                    // On confirm, consent is stored and the SDK initialised before the caller is
                    // notified, so the caller can rely on both.
                    if(DialogView.TYPE_DISMISS_DETERMINE == mTypeDismiss){
                        //点击的确认
                        CommUtils.setUserAgree(mActivity);
                        //初始化qbsdk
                        CommUtils.getCurApplication().initQbSDK();
                        if(onDismissListener != null){
                            onDismissListener.onDismiss(dialog);
                        }
                    }else{
                        //取消
                        if(mWhenCancelFinish){
                            //发现是取消按钮则结束应用
                            mActivity.finish();
                        }else{
                            if(onDismissListener != null){
                                onDismissListener.onDismiss(dialog);
                            }
                        }
                    }
                }
            }
        })
                .setCanceledOnTouchOutside(false).//点击外面不关闭
                        setCancelable(false).//取消按钮不关闭
                        setCustomView(customView).//自定义控件
                        setButtonColor(buttonColor).setButtonText(buttonText)//按钮
                        .setIsLandLayout(mIsLand);

        mDialogView.show();
    }
    /*获取对话框消失方式*/
    public int getTypeDismiss(){
        // Stays -1 until the dismiss callback runs with mDialogView still set.
        return mTypeDismiss;
    }
    /*用户点击取消之后关闭应用*/
    public void setWhenCancelFinish(boolean whenCancelFinish){
        mWhenCancelFinish = whenCancelFinish;
    }
    // 点击文字链接方法
    public class ClickSpanOpen extends ClickableSpan {
        private String typeInfo = null;

        public ClickSpanOpen(String type_info) {
            typeInfo = type_info;
        }

        @Override
        public void onClick(View widget) {
            // When CommUtils.isFastClick() returns true, the tap is dropped and no page opens.
            if (CommUtils.isFastClick()) {
                return;
            }

            // Any exception from starting the activity is printed and swallowed, so the dialog
            // stays open.
            try {
                Intent intent = new Intent();
                intent.putExtra("WEBVIEW_TYPE", typeInfo);
                intent.setClass(mActivity, WebViewActivity.class);
                mActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the span in link_color and without the default underline.
            ds.setColor(mActivity.getResources().getColor(R.color.link_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * A TipRemark tag opens its URL; with no tag, the view id chooses the page, and any id other
     * than the first two defaults to the user agreement.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Object object = v.getTag();
            if(object != null && (object instanceof TipRemark)) {
                intent.putExtra("WEBVIEW_URL", ((TipRemark)object).getUrl());
                intent.setClass(mActivity, WebViewActivity.class);
            }else{
                if(R.id.text_view_agreeon_link_id == v.getId()){
                    intent.putExtra("WEBVIEW_TYPE", "UserAgree");
                    intent.setClass(mActivity, WebViewActivity.class);
                }else if(R.id.text_view_agreeon_link1_id == v.getId()){
                    intent.putExtra("WEBVIEW_TYPE", "PrivacyPolicy");
                    intent.setClass(mActivity, WebViewActivity.class);
                }else{
                    intent.putExtra("WEBVIEW_TYPE", "UserAgree");
                    intent.setClass(mActivity, WebViewActivity.class);
                }
            }
            mActivity.startActivity(intent);
        }
    };

    /*取消对话框*/
    public void cancelDialogView(){
        onDismissListener = null;
        // Needs setupUI to have run first, since mDialogView is only assigned there.
        mDialogView.dismiss();
        mDialogView = null;
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that builds this object, so the
     * constructor must run on a Looper thread. Network callbacks are routed back through it.
     * Returning false lets Handler.handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(MSG_SETUPUI == msg.what){
                setupUI();
            }
            return false;
        }
    });
}
