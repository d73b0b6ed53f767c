/*
 * An activity that receives payment results through the shared IWXAPI, records the outcome in
 * CommUtils.mPayIsSuccess, shows a toast and finishes. Only responses of type COMMAND_PAY_BY_WX
 * are handled; other responses leave both the flag and the activity as they are.
 */
package com.lordetra.famous.yingyu.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.activity.BaseActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private IWXAPI api;

    private final String TAG = WXPayEntryActivity.class.getSimpleName();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_empty, R.color.black);
		
		api = CommUtils.getCurApplication().getIwxapi();
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void getIntentInfo(Intent data, String type) {

	}

	@Override
	public boolean handleActivityMessage(Message msg) {
		return false;
	}

	@Override
	public boolean isCanStudy(Object data) {
		return false;
	}

	@Override
	public void dealWithCannotStudy() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		
		setIntent(intent);
		// handleIntent is only called with a non-null intent.
		if(intent != null) {
			api.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode +", " + resp.openId + ", " + resp);
		
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			
			// Reset first so that every non-zero errCode leaves the flag false; e.g. -2 gives
			// false, a failure toast and finish.
			CommUtils.mPayIsSuccess = false;
			
			if(resp.errCode == 0) {
				CommUtils.mPayIsSuccess = true;
				ToastInfo.showToastInfo(this, "支付成功", Toast.LENGTH_SHORT);
			} else if(-1 == resp.errCode) {
				ToastInfo.showToastInfo(this, "支付失败", Toast.LENGTH_SHORT);
			} else if(-2 == resp.errCode) {
				ToastInfo.showToastInfo(this, "支付失败", Toast.LENGTH_SHORT);
			}

			finish();
		}
	}

}
