/*
 * Loads the "accredit" and "userinfo" asset files into byte arrays and caches them in static
 * fields, so later calls return the same arrays. The accredit bytes are what EngineData and
 * EnginePublic pass to their native calls.
 */
package com.lordetra.yiliangdian.engine;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class EngineCommon {
	private static final String version = "ENGINE_V1.0.5";
	private static byte [] mUserInfo = null;
	private static byte [] mAccredit = null;

	/**
	 * Sizes the buffer by available() and reads into it once. On IOException the stack trace is
	 * printed and null is returned.
	 */
	private static byte[] getAssets(Context context, String filename){
		byte[] buffer = null;
		try {
			InputStream stream = context.getAssets().open(filename); 
			buffer = new byte[stream.available()];
	        stream.read(buffer);
	        stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * @fn getAccredit
	 * @brief 获取授权信息
	 * @param [im] context
	 * @return bytes
	 */
	public static byte[] getAccredit(Context context){
		// A failed load leaves the field null, so the asset is tried again on the next call.
		if(null==mAccredit){
			mAccredit = getAssets(context, "accredit");
		}
		// Logs the version tag at error level on every call, not only on the first load.
		Log.e("VERSION", version);
		return mAccredit;

	}

	/**
	 * @fn getUserInfo
	 * @brief 获取用户信息
	 * @param [im] context
	 * @return bytes
	 */
	public static byte[] getUserInfo(Context context){
		if(null==mUserInfo){
			mUserInfo = getAssets(context, "userinfo");
		}
		return mUserInfo;
	}
}
