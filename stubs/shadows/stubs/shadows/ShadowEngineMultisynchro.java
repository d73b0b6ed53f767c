// Stand-in for the missing native library engine_extmultisyn_jni behind xyh.creativityidea.extprovisionlib.engine.EngineMultisynchro (Robolectric shadow).
package stubs.shadows;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

import xyh.creativityidea.extprovisionlib.engine.EngineMultisynchro;

/**
 * 打开 index.ncw / *.ndw 容器按明文读（小端序；布局见 IndexPathProvider：magic, int, count,
 * addr[count+1]，每项 int nameLen, name, int dataLen, data，文件尾再写一次 magic）。
 * 不检查密码，不解密。
 */
@Implements(EngineMultisynchro.class)
public class ShadowEngineMultisynchro {
	private static long sNextHandle = 0;

	/** 文件句柄的数据；内存句柄为 null */
	private PlainData mData = null;

	@Implementation
	protected static void __staticInitializer__() {
		// 不加载 engine_extmultisyn_jni
	}

	private static synchronized long newHandle() {
		return ++sNextHandle;
	}

	@Implementation
	protected long multiFile(Context context, String name, byte[] passwd, long i_public) {
		mData = PlainData.open(name);
		return null == mData ? 0 : newHandle();
	}

	@Implementation
	protected boolean multiChange(Context context, String name, byte[] passwd, String new_passwd, long i_public) {
		// 容器没有密码，按任何密码都能打开：文件在即算成功
		return null != name && new File(name).isFile();
	}

	@Implementation
	protected long multiInit(Context context, String name, byte[] passwd, int type, long i_public) {
		mData = null;
		return newHandle();
	}

	@Implementation
	protected byte[] multiBytes(long handle, int estimate) {
		return null == mData ? null : mData.bytes(estimate);
	}

	@Implementation
	protected boolean multiClose(long handle) {
		mData = null;
		return true;
	}

	@Implementation
	protected int[] multiIntArray(long handle, int nSize) {
		return null == mData ? null : mData.readInts(nSize);
	}

	@Implementation
	protected int multiInt(long handle) {
		return null == mData ? -1 : mData.readInt();
	}

	@Implementation
	protected int multiLen(long handle) {
		return null == mData ? 0 : mData.length();
	}

	@Implementation
	protected int multiRead(long handle, int nID, byte[] output, int nLeftBytes, int nUsedBytes) {
		// 明文数据：缓冲区保持不变
		return nLeftBytes;
	}

	@Implementation
	protected int multiSeek(long handle, int offset) {
		return null == mData ? -1 : mData.seek(offset);
	}

	@Implementation
	protected short[] multiShortArray(long handle, int nSize) {
		return null == mData ? null : mData.readShorts(nSize);
	}

	@Implementation
	protected short multiShort(long handle) {
		return null == mData ? -1 : mData.readShort();
	}

	@Implementation
	protected String multiString(long handle, int estimate) {
		return null == mData ? "" : mData.readString(estimate, "GBK");
	}

	@Implementation
	protected String multiStringUTF8(long handle, int estimate) {
		return null == mData ? "" : mData.readString(estimate, "UTF-8");
	}

	@Implementation
	protected int multiTell(long handle) {
		return null == mData ? -1 : mData.tell();
	}
}
