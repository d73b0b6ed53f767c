/*
 * Receives results sent back to the app through the WeChat open SDK and turns them into messages
 * on this activity. onCreate and onNewIntent hand the intent to the application's IWXAPI, which
 * calls onResp. A successful login sends 2015 with the auth code, a failed one 2017, and any share
 * result MSG_FINISH. handleActivityMessage exchanges the code for user info, stores it as JSON in
 * CommUtils.mUserWXInfo or an empty string on failure, and closes the activity in both cases.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 用于接收微信授权和分享返回用的
 */
public class XXXXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    private final String TAG = XXXXEntryActivity.class.getSimpleName();

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);

        api = CommUtils.getCurApplication().getIwxapi();
        // handleIntent calls back onReq or onResp on this object for a WeChat result.
        api.handleIntent(getIntent(),this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp, errCode = " + resp.errCode + ", " + resp.openId + ", " + resp);

        // Cleared first, so a failed login or a share response leaves it empty.
        CommUtils.mUserWXInfo = "";
        //调用微信授权成功后的回调方法
        if(resp instanceof SendAuth.Resp){
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // Any code other than ERR_OK, such as a cancel or a denial, goes to 2017.
            if(authResp.errCode == SendAuth.Resp.ErrCode.ERR_OK){//授权成功,获取用户信息
                Message msg = new Message();
                msg.what = 2015;
                msg.obj = authResp.code;
                sendMessage(msg);
            }else{
                sendEmptyMessage(2017);//授权失败，也需要返回
            }
        }

        //微信分享完毕后的回调方法
        if(resp instanceof SendMessageToWX.Resp){
            // Share results close the activity whatever their error code.
            sendEmptyMessage(MSG_FINISH);
        }
    }

    @Override
    public void finish() {
        super.finish();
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
    public void getIntentInfo(Intent intent, String type) {

    }

    @Override
    public boolean isCanStudy(Object params) {
        return false;
    }

    @Override
    public void dealWithCannotStudy() {

    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        api.handleIntent(intent,this);
    }

    /**
     * With isPost true the activity closes after the toast.
     */
    private void showToastInfo(String strInfo,boolean isPost){
        ToastInfo.showToastInfo(this,strInfo,Toast.LENGTH_SHORT);
        if(isPost){
            sendEmptyMessage(MSG_FINISH);
        }
    }

    @Override
    public boolean handleActivityMessage(Message message) {
        if (MSG_FINISH == message.what) {//关闭界面
            finish();
        }else if(2015 == message.what){
            // The activity stays open here; each of the network callbacks below closes it.
            showToastInfo("授权成功",false);
            String param = (String) message.obj;
            //通过Code获取openId等用户信息
            CommUtils.getNetUtils().getWXUserOpenId(param, new ResultListener() {
                @Override
                public void onSuccess(Object t) {
                    // Parsing and writing the result again stores it as JSON text.
                    CommUtils.mUserWXInfo = JSON.parseObject(t.toString()).toJSONString();
                    sendEmptyMessage(MSG_FINISH);
                }

                @Override
                public void onFailure(Object desObject, String strReason) {
                    CommUtils.mUserWXInfo = "";
                    sendEmptyMessage(MSG_FINISH);
                }
            });
        }else if(2017 == message.what){
            showToastInfo("授权失败",true);
        }
        return false;
    }
}
