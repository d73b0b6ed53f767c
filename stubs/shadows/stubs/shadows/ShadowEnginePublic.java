// Stand-in for the missing native library engine_public_jni behind com.lordetra.yiliangdian.engine.EnginePublic (Robolectric shadow).
package stubs.shadows;

import android.content.Context;

import com.lordetra.yiliangdian.engine.EnginePublic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 协议编码：类型 1/2 为标准 Base64（RFC 4648 字母表，带填充），类型 3/4（X）为 URL 安全字母表 Base64
 * （'-' '_'，带填充），类型 5/6（E）为标准 Base64。编码输入为 OldData，没有时为 strName 的 UTF-8 字节；
 * 解码前去掉首尾空白，不是合法 Base64 的文本答 null（调用方随后按明文使用）。extParams 与授权字节不参与。
 * 类型 7/8（补丁）：strName 为 "旧文件;目标文件;补丁文件"，补丁文件按整包写到目标文件，成功时返回目标路径字节。
 * 类型 9（用户名检查）：非空用户名原样返回其字节，否则 null。
 */
@Implements(EnginePublic.class)
public class ShadowEnginePublic {

	@Implementation
	protected static void __staticInitializer__() {
		// 不加载 engine_public_jni
	}

	@Implementation
	protected static void startNativeWork(Context context, String strOldFile, String strNewFile, int nPatchType) {
		// 旧文件 strOldFile 由 strNewFile 给出的整包替换：整包即结果，无需再合并
		if (null == strOldFile || null == strNewFile) {
			return;
		}
		if (new File(strNewFile).exists()) {
			copyFile(strNewFile, strOldFile);
		}
	}

	@Implementation
	protected static byte[] getNativeEnginePublic(Context context, int nType, byte[] strAccredit,
			byte[] OldData, int[] extParams, String strName) {
		byte[] input = OldData;
		if (null == input && null != strName) {
			input = strName.getBytes(StandardCharsets.UTF_8);
		}
		switch (nType) {
			case EnginePublic.TYPE_BASE64_ENCODE:
			case EnginePublic.TYPE_BASE64_ENCODEE:
				return null == input ? null : Base64.getEncoder().encode(input);
			case EnginePublic.TYPE_BASE64_ENCODEX:
				return null == input ? null : Base64.getUrlEncoder().encode(input);
			case EnginePublic.TYPE_BASE64_DECODE:
			case EnginePublic.TYPE_BASE64_DECODEE:
				return decode(Base64.getDecoder(), input);
			case EnginePublic.TYPE_BASE64_DECODEX:
				return decode(Base64.getUrlDecoder(), input);
			case EnginePublic.TYPE_DIFF_PATCH:
			case EnginePublic.TYPE_HDIFFZ_HPATCHZ:
				return patch(strName);
			case EnginePublic.TYPE_CHECK_USERNAME:
				return (null == input || 0 == input.length) ? null : input;
			default:
				return null;
		}
	}

	/** 解码；空文本或非 Base64 文本答 null */
	public static byte[] decode(Base64.Decoder decoder, byte[] input) {
		if (null == input) {
			return null;
		}
		String text = new String(input, StandardCharsets.ISO_8859_1).trim();
		if (text.isEmpty()) {
			return null;
		}
		try {
			return decoder.decode(text);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** strName = 旧文件;目标文件;补丁文件（补丁为整包），写出目标文件后返回目标路径 */
	private static byte[] patch(String strName) {
		if (null == strName) {
			return null;
		}
		String[] parts = strName.split(";");
		if (parts.length < 3 || !new File(parts[2]).isFile()) {
			return null;
		}
		if (!copyFile(parts[2], parts[1])) {
			return null;
		}
		return parts[1].getBytes(StandardCharsets.UTF_8);
	}

	private static boolean copyFile(String src, String dst) {
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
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
}
