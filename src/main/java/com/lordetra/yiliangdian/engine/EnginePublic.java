/*
 * Static entry points into the engine_public_jni library, which is loaded on class initialisation.
 * startWork passes two paths and a type straight to native code. getEnginePublic appends the
 * non-empty extra strings to strName, adds the cached accredit bytes from EngineCommon and returns
 * the native result. nType is forwarded without any check against the TYPE_ codes.
 */
package com.lordetra.yiliangdian.engine;

import android.content.Context;
import android.text.TextUtils;

public class EnginePublic {
	public static final int TYPE_BASE64_ENCODE = 1;
	public static final int TYPE_BASE64_DECODE = 2;
	public static final int TYPE_BASE64_ENCODEX = 3;
	public static final int TYPE_BASE64_DECODEX = 4;
	public static final int TYPE_BASE64_ENCODEE = 5;
	public static final int TYPE_BASE64_DECODEE = 6;
	public static final int TYPE_DIFF_PATCH = 7;
	public static final int TYPE_HDIFFZ_HPATCHZ = 8;
	public static final int TYPE_CHECK_USERNAME = 9;
	
	static{
		System.loadLibrary("engine_public_jni");
	}
	
	public static void startWork(Context context, String oldPath, String newPath, int nType) {
		startNativeWork(context, oldPath, newPath, nType);
	}
	
	public static byte[] getEnginePublic(Context context, int nType, 
			byte[] OldData, int[] extParams, String strName, String strExt1, String strExt2){
		if(false == TextUtils.isEmpty(strExt1)){
			// For example, strName "a" with strExt1 "b" and strExt2 "c" becomes "a;b;c". An empty
			// strExt1 gives "a;c".
			strName += ";" + strExt1;
		}
		if(false == TextUtils.isEmpty(strExt2)){
			strName += ";" + strExt2;
		}
		
		byte[] accredit = EngineCommon.getAccredit(context);
		return getNativeEnginePublic(context, nType, accredit, OldData, extParams, strName);
	}
	
	private static native void startNativeWork(Context context, String strOldFile, String strNewFile, int nPatchType);
	private static native byte[] getNativeEnginePublic(Context context, int nType, byte[] strAccredit, 
			byte[] OldData, int[] extParams, String strName);
}
