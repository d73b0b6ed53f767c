/*
 * Static helpers for files under app storage: building a path inside the app's external files
 * directory, testing, creating and deleting files, cutting a path at its slashes, and reading or
 * writing a whole file as a String. Failures are printed or swallowed and turned into false or an
 * empty string instead of being thrown.
 */
package xyh.lordetra.extprovisioncommon.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    private static final String mExternalStoragePath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Plain concatenation onto getExternalFilesDir(type), so url must start with a separator;
     * callers pass "/" + name.
     */
    public static String getLocalFileName(Context context, String type, String url) {
        String localFileName = context.getExternalFilesDir(type).getAbsolutePath() + url;
        return localFileName;
    }
    /**
     * True only for an existing readable file; with create set, returns the result of
     * createNewFile, which is false when the file already exists but is unreadable or the create
     * fails.
     */
    public static boolean fileIsExists(String path, boolean create) {
        boolean ret = false;
        File file = new File(path);
        if (file.exists() && file.canRead()) {
            ret = true;
        }
        if (!ret && create) {
            try {
                ret = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    public static boolean fileDelete(String path) {
        boolean ret = false;
        File file = new File(path);
        if (file.exists()) {
            ret = file.delete();
        }
        return ret;
    }
    //按'/'截取url上的信息, 均从末尾向前检索'/'
    //leading: -n 从倒数第n个'/'之后开始截取, 0 从开头开始截取
    //tail: -n 截取到倒数第n个'/'之前, 0 截取到末尾
    public static String getInfoFromUrl(String url,int leading,int tail) {
        // Slashes are counted in bytes from the end. For tail -1 on "/data/x/v.zip" the first loop
        // stops one byte before the last slash, end++ moves back onto it, and the result is
        // "/data/x". For leading -1 and tail 0 the second loop likewise stops before the last
        // slash, start += 2 steps past it, and the result is "v.zip".
        byte[] strbyte = url.getBytes();
        int end = strbyte.length -1;
        int endpos = tail;
        while (endpos < 0 && end > 0) {
            if ('/' == strbyte[end]) {
                endpos++;
            }
            end--;
        }

        if (endpos == 0) {
            if (endpos == tail) {
                endpos = strbyte.length;
            } else {
                end++;
                endpos = end;
            }
        }

        int start = strbyte.length -1;
        int startpos = leading;
        while (startpos < 0 && start > 0) {
            if ('/' == strbyte[start]) {
                startpos++;
            }
            start--;
        }

        if (startpos == 0) {
            if (startpos == leading) {
                startpos = 0;
            } else {
                start += 2;
                startpos = start;
            }
        }
        return new String(strbyte,startpos,endpos - startpos);
    }

    //读取本地文件,转换成String
    public static String getFileString(String file) {
        byte[] data = null;
        try {
            // Reads available() bytes with one read call; an empty file, a missing file or any
            // Throwable all give "".
            InputStream commAccredit = new FileInputStream(file);
            int datalen = commAccredit.available();
            if (datalen > 0) {
                data = new byte[datalen];
                commAccredit.read(data);
            }
            commAccredit.close();
            return data != null ? new String(data) : "";
        } catch (Throwable e) {
        }
        return new String("");
    }

    //写入String到文件
    public static void putFileString(String file, String str) {
        File fileTarget = null;
        FileOutputStream out = null;
        try {
            // An empty or null str deletes the file, if writable, rather than leaving a
            // zero-length file.
            if (TextUtils.isEmpty(str)) {
                fileTarget = new File(file);
                if (fileTarget.exists() && fileTarget.canWrite()) {
                    fileTarget.delete();
                }
            } else {
                fileTarget = new File(file);
                // Creates missing parent directories so the FileOutputStream below can open a new
                // file.
                if (!fileTarget.exists()) {
                    fileTarget.getParentFile().mkdirs();
                }
                out = new FileOutputStream(file);
                out.write(str.getBytes());
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
