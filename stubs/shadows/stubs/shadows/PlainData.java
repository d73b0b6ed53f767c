// Stand-in helper for the missing native data engines (engine_data_jni, engine_extmultisyn_jni): a file's plain bytes read at a cursor, little-endian.
package stubs.shadows;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;

/**
 * 整个文件的明文字节加一个读位置。数值按小端序读（与 BaseData 流模式和 CommUtils.byteToInt 一致），
 * 读字串时若最后一个字节为 0x00 则去掉该字节（BaseData 的约定）。读到文件尾时只给出剩余部分。
 */
class PlainData {
	private final byte[] mBytes;
	private int mPos = 0;

	private PlainData(byte[] bytes) {
		mBytes = bytes;
	}

	/** 文件不存在或读不出时返回 null */
	static PlainData open(String path) {
		if (null == path) {
			return null;
		}
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try {
			return new PlainData(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	int length() {
		return mBytes.length;
	}

	int tell() {
		return mPos;
	}

	/** 绝对定位，超出范围时夹在 [0, length]；返回新位置 */
	int seek(int pos) {
		mPos = Math.max(0, Math.min(pos, mBytes.length));
		return mPos;
	}

	byte[] bytes(int count) {
		int n = Math.max(0, Math.min(count, mBytes.length - mPos));
		byte[] out = new byte[n];
		System.arraycopy(mBytes, mPos, out, 0, n);
		mPos += n;
		return out;
	}

	private int value(int len) {
		byte[] b = bytes(len);
		if (b.length < len) {
			return -1;
		}
		int value = 0;
		for (int i = len - 1; i >= 0; i--) {
			value = (value << 8) | (b[i] & 0xff);
		}
		return value;
	}

	int readInt() {
		return value(4);
	}

	short readShort() {
		return (short) value(2);
	}

	int[] readInts(int count) {
		if (count < 0) {
			return null;
		}
		int[] out = new int[count];
		for (int i = 0; i < count; i++) {
			out[i] = readInt();
		}
		return out;
	}

	short[] readShorts(int count) {
		if (count < 0) {
			return null;
		}
		short[] out = new short[count];
		for (int i = 0; i < count; i++) {
			out[i] = readShort();
		}
		return out;
	}

	String readString(int count, String charset) {
		byte[] b = bytes(count);
		int len = b.length;
		if (len > 0 && 0 == b[len - 1]) {
			len--;
		}
		try {
			return new String(b, 0, len, charset);
		} catch (UnsupportedEncodingException e) {
			return new String(b, 0, len);
		}
	}
}
