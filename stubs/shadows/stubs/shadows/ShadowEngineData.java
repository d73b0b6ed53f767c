// Stand-in for the missing native library engine_data_jni behind com.lordetra.yiliangdian.engine.EngineData (Robolectric shadow).
package stubs.shadows;

import android.content.Context;

import com.lordetra.yiliangdian.engine.EngineData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 不解密、不做授权：文件按明文读（小端序），内存数据经 dataRead 原样通过；
 * dataChange 把文件原样写到新路径（不写入用户名）。
 */
@Implements(EngineData.class)
public class ShadowEngineData {
	private static long sNextHandle = 0;

	/** 文件句柄的数据；内存句柄为 null */
	private PlainData mData = null;

	@Implementation
	protected static void __staticInitializer__() {
		// 不加载 engine_data_jni
	}

	private static synchronized long newHandle() {
		return ++sNextHandle;
	}

	@Implementation
	protected long dataFile(Context context, String strResName, byte[] abUserInfo, byte[] abAccredit) {
		mData = PlainData.open(strResName);
		return null == mData ? 0 : newHandle();
	}

	@Implementation
	protected long dataInit(Context context, String strResName, byte[] abUserInfo, int nInLength, byte[] abAccredit) {
		mData = null;
		return newHandle();
	}

	@Implementation
	protected int dataRead(long lHandle, int nOffSet, byte[] abOutBuffer, int nOffSet2, int nLength) {
		// 明文数据：缓冲区保持不变
		return nLength;
	}

	@Implementation
	protected boolean dataChange(Context context, String strResName, byte[] abUserInfo, String strString, byte[] abAccredit) {
		if (null == strResName || null == strString || !new File(strResName).isFile()) {
			return false;
		}
		if (new File(strResName).getAbsolutePath().equals(new File(strString).getAbsolutePath())) {
			return true;
		}
		try (InputStream in = new FileInputStream(strResName); OutputStream out = new FileOutputStream(strString)) {
			byte[] buf = new byte[8192];
			int n;
			while (-1 != (n = in.read(buf))) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Implementation
	protected boolean dataClose(long lHandle) {
		mData = null;
		return true;
	}

	@Implementation
	protected int dataInt(long lHandle) {
		return null == mData ? -1 : mData.readInt();
	}

	@Implementation
	protected int[] dataIntArray(long lHandle, int nLength) {
		return null == mData ? null : mData.readInts(nLength);
	}

	@Implementation
	protected short dataShort(long lHandle) {
		return null == mData ? -1 : mData.readShort();
	}

	@Implementation
	protected short[] dataShortArray(long lHandle, int nLength) {
		return null == mData ? null : mData.readShorts(nLength);
	}

	@Implementation
	protected byte[] dataBytes(long lHandle, int nLength) {
		return null == mData ? null : mData.bytes(nLength);
	}

	@Implementation
	protected String dataString(long lHandle, int nCount) {
		return null == mData ? "" : mData.readString(nCount, "GBK");
	}

	@Implementation
	protected String dataStringUTF8(long lHandle, int nCount) {
		return null == mData ? "" : mData.readString(nCount, "UTF-8");
	}

	@Implementation
	protected int dataSeek(long lHandle, int nDistance) {
		return null == mData ? -1 : mData.seek(nDistance);
	}

	@Implementation
	protected int dataTell(long lHandle) {
		return null == mData ? -1 : mData.tell();
	}
}
