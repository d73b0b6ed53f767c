/*
 * Shows a bottom-anchored dialog with two buttons that share a web link through the WeChat SDK,
 * one to chat and one to the timeline. The constructor asynchronously fetches the share
 * description and the base URL. Until that reply arrives, mUrlPath is null and pressing a share
 * button does nothing. showShareDialogView stores a suffix that is appended to the base URL and
 * replaces any dialog already on screen.
 */
package com.lordetra.famous.yingyu.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class ShareDialogView {

    private Activity mActivity;
    private String mUrlPath;
    private String mContent;
    private Dialog mShareDialog;

    private String mShareInfo;
    private final int THUMB_SIZE = 120;

    public ShareDialogView(Activity activity, String authorName){

        mActivity = activity;

        // The reply is converted to a string and parsed again; replies that do not parse to a
        // DataInfo are ignored, and failures are dropped, leaving the share fields null.
        CommUtils.getNetUtils().getOtherInfo(authorName, UserInfo.getTelephone(), new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                Object object = CommUtils.getNetUtils().getStringToObject(obj.toString());
                if(object == null || !(object instanceof DataInfo)){
                    return;
                }

                DataInfo dataInfo = (DataInfo)object;
                mContent = dataInfo.getContent();
                mUrlPath = dataInfo.getUrlPath();
            }

            @Override
            public void onFailure(Object obj, String message) {

            }
        });
    }

    public void showShareDialogView(String shareInfo){

        mShareInfo = shareInfo;

        // An open dialog is closed before a new one is built, so at most one share dialog is on
        // screen.
        if(mShareDialog != null){
            mShareDialog.dismiss();
        }

        View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_sharedialog, null);
        ImageView friendImageView = (ImageView)v.findViewById(R.id.image_view_share_pengyouquan_id);
        ImageView weixinImageView = (ImageView)v.findViewById(R.id.image_view_share_weixin_id);

        friendImageView.setOnClickListener(mOnClickListener);
        weixinImageView.setOnClickListener(mOnClickListener);

        mShareDialog = new Dialog(mActivity, R.style.DialogView);
        mShareDialog.setContentView(v);

        Window window = mShareDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        mShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The dismiss callback of an older dialog can run after mShareDialog already
                // points at a newer one, so only the current dialog clears the field.
                if(dialogInterface == mShareDialog){
                    mShareDialog = null;
                }
            }
        });

        mShareDialog.show();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The button's view id selects the target scene: one button posts to the timeline, the
            // other to a chat session.
            if(R.id.image_view_share_pengyouquan_id == id){
                shareWeiXin(SendMessageToWX.Req.WXSceneTimeline);

            } else if(R.id.image_view_share_weixin_id == id){
                shareWeiXin(SendMessageToWX.Req.WXSceneSession);
            }
        }
    };

    // 发送微信
    private void shareWeiXin(int flag){
        IWXAPI api = CommUtils.getCurApplication().getIwxapi();
        // Without the app installed, the user gets a short notice and no request is built.
        if (!api.isWXAppInstalled()) {
            ToastInfo.showToastInfo(mActivity, "未安装微信", Toast.LENGTH_SHORT);
            return;
        }

        // Check if wechat support share to timeline or not
        if(553779201 > api.getWXAppSupportAPI()){
            ToastInfo.showToastInfo(mActivity, "不支持分享到朋友圈", Toast.LENGTH_SHORT);
            // Under this check the notice is shown for both scenes, but only timeline sharing
            // stops; chat sharing goes on.
            if(SendMessageToWX.Req.WXSceneTimeline == flag){
                return;
            }
        }

        if(mUrlPath == null){
            return;
        }

        // Plain string concatenation: a base path of p/ and share info 42 give p/42.
        String url = mUrlPath + mShareInfo;
        shareUrlToWx(url, mActivity.getResources().getString(R.string.app_name),
                mContent, null, flag);
    }

    public void shareUrlToWx(String url, String title, String description, String thumb, int sendFlag){
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A unique transaction tag lets the SDK's reply be matched to this request.
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        req.scene = sendFlag;

        IWXAPI api = CommUtils.getCurApplication().getIwxapi();
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, giving a value like webpage12345,
        // or just the digits when the type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }
}
