/*
 * Wraps a native handle from the engine_data_jni library, which is loaded when the class is first
 * initialised. Each constructor turns the optional user info into bytes, or null when it is empty,
 * fetches the accredit bytes from EngineCommon and passes both to a native entry point. The read
 * methods forward to native calls that take the handle. When the handle is 0 they return fallback
 * values instead: -1, null or an empty string. destroy() releases the handle and sets it to 0, so
 * later reads take the fallbacks.
 */
package com.lordetra.yiliangdian.engine;

import android.content.Context;
import android.text.TextUtils;

public class EngineData {
    /**
     * Native handle. 0 means no open data, and every read method checks it before calling native
     * code.
     */
    private long mHandle = 0;

    /**
     * 1.读取RES目录下的文件
     * @param context
     * @param strResName 文件路径
     * @param strUserInfo 授权信息参数 可不传
     */
    public EngineData(Context context, String strResName, String strUserInfo) {
        // getBytes() uses the platform default charset. TextUtils.isEmpty treats both null and ""
        // as empty, and either one sends null to the native side.
        byte abUserInfo[] = TextUtils.isEmpty(strUserInfo) ? null : strUserInfo.getBytes();
        byte abAccredit[] = EngineCommon.getAccredit(context);
        // Stores whatever dataFile returns; the read methods below treat 0 as no data.
        mHandle = dataFile(context, strResName, abUserInfo, abAccredit);
    }

    /**
     * 2.读取内存中的数据
     * @param context
     * @param strResName 文件路径
     * @param strUserInfo 授权信息参数 可不传
     * @param nInLength 数据长度
     */
    public EngineData(Context context, String strResName, String strUserInfo, int nInLength) {
        byte abUserInfo[] = TextUtils.isEmpty(strUserInfo) ? null : strUserInfo.getBytes();
        byte abAccredit[] = EngineCommon.getAccredit(context);
        // Passes an expected data length instead of a file to read. EngineInputStream and BaseData
        // use this form and then feed each chunk they read through readData.
        mHandle = dataInit(context, strResName, abUserInfo, nInLength, abAccredit);
    }

    /**
     * 3.转换数据
     * @param context
     * @param strResName 文件路径
     * @param strUserInfo 授权信息参数 可不传
     * @param strString 字串参数
     */
    public EngineData(Context context, String strResName, String strUserInfo, String strString) {
        byte abUserInfo[] = TextUtils.isEmpty(strUserInfo) ? null : strUserInfo.getBytes();
        byte abAccredit[] = EngineCommon.getAccredit(context);
        // The boolean from dataChange is discarded and mHandle stays 0. An object built this way
        // answers every read with its fallback value.
        dataChange(context, strResName, abUserInfo, strString, abAccredit);
    }

    /**
     * 加载JNI库
     */
    static {
        // Runs once, at class initialisation. If the library cannot be loaded, initialisation
        // fails before any constructor runs.
        System.loadLibrary("engine_data_jni");
    }

    /**
     * Gives the native side the content position nOffSet and the slice of abOutBuffer that starts
     * at nOffSet2 and is nLength bytes long. Callers pass the count they just read, ignore the
     * return value and then use the same buffer.
     */
    public int readData(int nOffSet, byte[] abOutBuffer, int nOffSet2, int nLength) {
        if(0 != mHandle) {
            return dataRead(mHandle, nOffSet, abOutBuffer, nOffSet2, nLength);
        }
        return -1;
    }

    /**
     * A fallback of -1 looks the same as a stored value of -1, and the same holds for readShort.
     */
    public int readInt() {
        if(0 != mHandle) {
            return dataInt(mHandle);
        }
        return -1;
    }
    public int[] readInts(int nLength) {
        if(0 != mHandle) {
            return dataIntArray(mHandle, nLength);
        }
        return null;
    }
    public short readShort() {
        if(0 != mHandle) {
            return dataShort(mHandle);
        }
        return -1;
    }

    public short[] readShorts(int nLength) {
        if(0 != mHandle) {
            return dataShortArray(mHandle,nLength);
        }
        return null;
    }
    public byte[] readBytes(int nLength) {
        if(0 != mHandle) {
            return dataBytes(mHandle,nLength);
        }
        return null;
    }

    public String readString(int nCount) {
        if(0 != mHandle) {
            return dataString(mHandle,nCount);
        }
        // With no handle the result is an empty string, not null.
        return "";
    }

    public String readStringUTF8(int nCount) {
        if(0 != mHandle) {
            return dataStringUTF8(mHandle,nCount);
        }
        return "";
    }
    public int readSeek(int nDistance) {
        if(0 != mHandle) {
            return dataSeek(mHandle,nDistance);
        }
        return -1;
    }


    public int readTell() {
        if(0 != mHandle) {
            return dataTell(mHandle);
        }
        return -1;
    }

    public boolean destroy() {
        if(0 != mHandle) {
            boolean bRet = dataClose(mHandle);
            // The handle is zeroed even when dataClose reports failure. A second destroy then
            // returns false without calling native code.
            mHandle = 0;
            return bRet;
        }
        return false;
    }

    private native long dataFile(Context context, String strResName, byte[] abUserInfo, byte[] abAccredit);
    private native long dataInit(Context context, String strResName, byte[] abUserInfo, int nInLength, byte[] abAccredit);
    private native int dataRead(long lHandle, int nOffSet, byte[] abOutBuffer, int nOffSet2, int nLength);
    private native boolean dataChange(Context context, String strResName, byte[] abUserInfo, String strString, byte[] abAccredit);
    private native boolean dataClose(long lHandle);
    private native int dataInt(long lHandle);
    private native int[] dataIntArray(long lHandle, int nLength);
    private native short dataShort(long lHandle);
    private native short[] dataShortArray(long lHandle, int nLength);
    private native byte[] dataBytes(long lHandle, int nLength);
    private native String dataString(long lHandle, int nCount);
    private native String dataStringUTF8(long lHandle, int nCount);
    private native int dataSeek(long lHandle, int nDistance);
    private native int dataTell(long lHandle);
}
