/*
 * An activity that receives SDK callbacks through the shared IWXAPI in onCreate and onNewIntent
 * and turns them into handler messages. A successful auth posts its code; the handler then shows a
 * toast, exchanges the code through getWXUserOpenId and stores the result in
 * CommUtils.mUserWXInfo, or an empty string on failure, before posting TOAST_FINISH. A failed auth
 * shows a toast and finishes, and a share response finishes at once.
 */
package com.lordetra.famous.yingyu.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.activity.BaseActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * Message codes handled by handleActivityMessage via BaseActivity's sendMessage and
	 * sendEmptyMessage.
	 */
	private final int TOAST_FINISH = 2005;

	private final int TOAST_LOGINSUCCESS = 2015;
	private final int TOAST_LOGINFAILED = 2017;

	private final String TAG = WXEntryActivity.class.getSimpleName();
	
    private IWXAPI api;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_empty);

		// handleIntent reads the launching intent and calls back onReq or onResp on this activity.
		api = CommUtils.getCurApplication().getIwxapi();
        api.handleIntent(getIntent(), this);
		
	}

	@Override
	public void getIntentInfo(Intent data, String type) {

	}

	@Override
	public boolean handleActivityMessage(Message msg) {
		if(TOAST_FINISH == msg.what) {
			finish();
		} else if (TOAST_LOGINSUCCESS == msg.what) {
			showToastInfo("授权成功", false);
/*			获取 openID */
			CommUtils.getNetUtils().getWXUserOpenId((String)msg.obj, new ResultListener() {
				@Override
				public void onSuccess(Object o) {
					// The reply is parsed and written back with fastjson, so the stored value is
					// JSON object text rather than the raw toString.
					CommUtils.mUserWXInfo = JSON.parseObject(o.toString()).toJSONString();
					sendEmptyMessage(TOAST_FINISH);
				}

				@Override
				public void onFailure(Object o, String s) {
					CommUtils.mUserWXInfo = "";
					sendEmptyMessage(TOAST_FINISH);
				}
			});
		} else if (TOAST_LOGINFAILED == msg.what) {
			showToastInfo("授权失败", true);
		}
		return false;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean isCanStudy(Object data) {
		return false;
	}

	@Override
	public void dealWithCannotStudy() {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replacing the intent keeps getIntent in step with the response just delivered to
		// handleIntent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	
	private void showToastInfo(String info, boolean finish){
		ToastInfo.showToastInfo(WXEntryActivity.this, info, Toast.LENGTH_SHORT);
		if(finish) {
			sendEmptyMessage(TOAST_FINISH);
		}
	}

	@Override
	public void onReq(BaseReq arg0) {

	}

	@Override
	public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp, errCode = " + resp.errCode + ", " + resp.openId + ", " + resp);
        // Cleared on every response so that user info from an earlier login does not outlive this
        // one; only the success path fills it again.
        CommUtils.mUserWXInfo = "";
        if(resp instanceof SendAuth.Resp) {

			SendAuth.Resp sendResp =(SendAuth.Resp) resp;

			// An errCode of 0 means success; the auth code travels in msg.obj as a String and is
			// cast back in handleActivityMessage.
			if (sendResp.errCode == 0) {
				Message msg = new Message();
				msg.what = TOAST_LOGINSUCCESS;
				msg.obj = sendResp.code;
				sendMessage(msg);
			} else {
				sendEmptyMessage(TOAST_LOGINFAILED);
			}
		}
        // Checked separately from the auth case, so a share response always closes the activity.
        if(resp instanceof SendMessageToWX.Resp) {
            //分享的时候会使用
			sendEmptyMessage(TOAST_FINISH);
        }
	}
}
