/*
 * Application object that records itself as a static instance and, at startup, prepares the app
 * path and loads the saved control info. It lazily builds the shared NetUtils and the registered
 * IWXAPI on first request. It also derives the evaluation user id from the stored telephone and
 * keeps a one-time flag for X5 setup.
 */
package com.lordetra.yiliangdian;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.NetUtils;
import com.lordetra.yiliangdian.user.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用Application: 持有网络工具、微信接口等全局对象
 */
public class MyApplication extends Application {
	private static final String TAG = "MyApplication";

	/** 微信开放平台 AppID (与 NetUtils 中获取 access_token 所用的一致) **/
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * Set in onCreate; getInstance returns null before the application has been created.
	 */
	private static MyApplication mInstance;

	private NetUtils mNetUtils;			//网络请求工具
	private IWXAPI mIwxapi;				//微信接口
	private boolean mIsQbSdkInit;		//X5内核是否已初始化

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// This runs before readControlInfoFromFile, which does nothing while FileUtils.mContext is
		// null.
		FileUtils.getAppPath(this);
		CommUtils.readControlInfoFromFile();
	}

	public static MyApplication getInstance() {
		return mInstance;
	}

	/** 网络请求工具 **/
	public synchronized NetUtils getNetUtils() {
		// Both lazy getters are synchronized, so callers on different threads get one shared
		// instance.
		if (null == mNetUtils) {
			mNetUtils = new NetUtils(this);
		}
		return mNetUtils;
	}

	/** 微信接口, 未注册时先注册 **/
	public synchronized IWXAPI getIwxapi() {
		if (null == mIwxapi) {
			mIwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
			// Registration happens once, together with creation, so every caller of getIwxapi
			// receives an already registered API.
			mIwxapi.registerApp(WX_APP_ID);
		}
		return mIwxapi;
	}

	/** 评测用户ID: 已登录用户为手机号, 否则为游客 **/
	public String getSSoundUserId() {
		String telephone = UserInfo.getTelephone();
		// A null or empty telephone gives "guest"; otherwise the phone number itself is the id.
		return TextUtils.isEmpty(telephone) ? "guest" : telephone;
	}

	/** 初始化X5内核(同意协议后调用), 本应用使用系统WebView **/
	public void initQbSDK() {
		// The flag makes repeated calls log only once; nothing else is initialised.
		if (!mIsQbSdkInit) {
			mIsQbSdkInit = true;
			Log.d(TAG, "initQbSDK : use system WebView");
		}
	}

	/** 处理第三方SDK: 注册微信 **/
	public void dealWithThirdSdk() {
		// Called only for its side effect of creating and registering the API.
		getIwxapi();
	}
}
