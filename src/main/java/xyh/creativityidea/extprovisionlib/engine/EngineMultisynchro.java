/*
 * Wraps a native library that reads data through a handle it returns. Two constructors open a
 * source and keep its handle: one opens a file by name, the other also passes a type code. The
 * third only asks the library to change a password and keeps no handle, so every read on that
 * instance returns its fallback. Each reader calls its native method only while the handle is
 * nonzero, and otherwise returns -1, null, an empty string or 0. destroy() closes the handle and
 * zeroes it.
 */
package xyh.creativityidea.extprovisionlib.engine;

import android.content.Context;
import android.text.TextUtils;

public class EngineMultisynchro {
    public static final int TYPE_MULTISYN_NCW = 538969381;
    public static final int TYPE_MULTISYN_NDW = 538969382;

    private long mHandle = 0;

    public EngineMultisynchro(Context context, String name, String passwd) {
        // An empty or null password is passed as null; otherwise its bytes are taken in the
        // platform's default charset.
        mHandle = multiFile(context, name, TextUtils.isEmpty(passwd) ? null : passwd.getBytes(), mIPublic);
    }

    public EngineMultisynchro(Context context, String name, String passwd, int type) {
        mHandle = multiInit(context, name, TextUtils.isEmpty(passwd) ? null : passwd.getBytes(), type, mIPublic);
    }

    public EngineMultisynchro(Context context, String name, String passwd, String new_passwd) {
        // The result of the change is discarded and mHandle stays 0.
        multiChange(context, name, TextUtils.isEmpty(passwd) ? null : passwd.getBytes(), new_passwd, mIPublic);
    }

    /**
     * Passed to every native open call and shared by all instances.
     */
    public static long mIPublic = 0;

    static {
        // Loads the library when the class is first initialized, before any native method can run.
        System.loadLibrary("engine_extmultisyn_jni");
    }

    private native long multiFile(Context context, String name, byte[] passwd, long i_public);

    private native boolean multiChange(Context context, String name, byte[] passwd, String new_passwd, long i_public);

    private native long multiInit(Context context, String name, byte[] passwd, int type, long i_public);

    private native byte[] multiBytes(long handle, int estimate);

    private native boolean multiClose(long handle);

    private native int[] multiIntArray(long handle, int nSize);

    private native int multiInt(long handle);

    private native int multiLen(long handle);

    private native int multiRead(long handle, int nID, byte[] output, int nLeftBytes, int nUsedBytes);

    private native int multiSeek(long handle, int offset);

    private native short[] multiShortArray(long handle, int nSize);

    private native short multiShort(long handle);

    private native String multiString(long handle, int estimate);

    private native String multiStringUTF8(long handle, int estimate);

    private native int multiTell(long handle);

    /**
     * Passes the caller's buffer and counts straight to the native read, and returns -1 when there
     * is no handle.
     */
    public int readData(int nID, byte[] output, int nLeftBytes, int nUsedBytes) {
        if (0 != mHandle) {
            return multiRead(mHandle, nID, output, nLeftBytes, nUsedBytes);
        }
        return -1;
    }

    public int readInt() {
        if (0 != mHandle) {
            return multiInt(mHandle);
        }
        return -1;
    }

    public int[] readInts(int nSize) {
        if (0 != mHandle) {
            return multiIntArray(mHandle, nSize);
        }
        return null;
    }

    public short readShort() {
        if (0 != mHandle) {
            return multiShort(mHandle);
        }
        return -1;
    }

    public short[] readShorts(int nSize) {
        if (0 != mHandle) {
            return multiShortArray(mHandle, nSize);
        }
        return null;
    }

    public byte[] readBytes(int nSize) {
        if (0 != mHandle) {
            return multiBytes(mHandle, nSize);
        }
        return null;
    }

    public String readString(int nSize) {
        if (0 != mHandle) {
            return multiString(mHandle, nSize);
        }
        return "";
    }

    public String readStringUTF8(int nSize) {
        if (0 != mHandle) {
            return multiStringUTF8(mHandle, nSize);
        }
        return "";
    }

    public int readSeek(int offset) {
        if (0 != mHandle) {
            return multiSeek(mHandle, offset);
        }
        return -1;
    }

    public int readTell() {
        if (0 != mHandle) {
            return multiTell(mHandle);
        }
        return -1;
    }

    /**
     * Zeroing the handle makes a second call return false and turns every later read into its
     * fallback value.
     */
    public boolean destroy() {
        if (0 != mHandle) {
            boolean result = multiClose(mHandle);
            mHandle = 0;
            return result;
        }
        return false;
    }

    /**
     * Returns 0 rather than -1 when there is no handle.
     */
    public int lenData() {
        if (0 != mHandle) {
            return multiLen(mHandle);
        }
        return 0;
    }
}
