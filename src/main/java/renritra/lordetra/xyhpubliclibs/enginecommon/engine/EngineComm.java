/*
 * Passes a request to a native routine in the engine_xyhcommon_jni library, together with the
 * bytes of the "commaccredit" asset and the string arguments joined into one. The library is
 * loaded when the class is initialized, so the first use of any member loads it. The asset bytes
 * are read once and cached in a static field for later calls.
 */
package renritra.lordetra.xyhpubliclibs.enginecommon.engine;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class EngineComm {
    static {
        System.loadLibrary("engine_xyhcommon_jni");
    }

    public static final int TYPE_BASE64_ENCODE = 1;
    public static final int TYPE_BASE64_DECODE = 2;

    public static final int TYPE_BASE64_ENCODEX = 3;
    public static final int TYPE_BASE64_DECODEX = 4;

    public static final int TYPE_BASE64_ENCODEE = 5;
    public static final int TYPE_BASE64_DECODEE = 6;

    public static final int TYPE_ENCRYPT_DATA = 7;
    public static final int TYPE_DECRYPT_DATA = 8;

    public static final int TYPE_GETXXXX_DATA = 9;

    /**
     * Filled lazily by getAccreditData; it stays null if the asset could not be read, so the next
     * call tries again.
     */
    private static byte[] mAccredit;

    //获取授权
    private static byte[] getAccreditData(Context context) {
        if (null == mAccredit) {
            mAccredit = getAssets(context, "commaccredit");
        }
        return mAccredit;
    }

    //获取assets文件
    private static byte[] getAssets(Context context, String file) {
        byte[] data = null;
        try {
            InputStream commAccredit = context.getAssets().open(file);
            int datalen = commAccredit.available();
            data = new byte[datalen];
            commAccredit.read(data);
            commAccredit.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds pass from str followed by each non-empty extra argument prefixed by a semicolon, e.g.
     * "a", "", "c" gives "a;c", and hands it to the native method with the cached asset bytes.
     */
    public static byte[] getEngineCommon(Context context, int className, byte[] corrupt, int[] param, String str, String str1, String str2) {
        String pass = str;
        if (!TextUtils.isEmpty(str1)) {
            pass += ";";
            pass += str1;
        }

        if (!TextUtils.isEmpty(str2)) {
            pass += ";";
            pass += str2;
        }
        return getNativeEngineCommon(context, className, getAccreditData(context), corrupt, param, pass);
    }

    private static native byte[] getNativeEngineCommon(Context context, int className, byte[] accredit, byte[] corrupt, int[] param, String str);
}
