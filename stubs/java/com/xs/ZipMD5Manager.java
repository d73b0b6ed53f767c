// Stand-in for the speech-evaluation SDK's offline-resource unpacker: unzips the named zip from the app's assets into a folder and returns its path.
package com.xs;

import android.content.Context;

import com.constraint.OffLineSourceEnum;
import com.xs.utils.AiUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipMD5Manager {
    private static final String DONE_FLAG = ".unzipped";

    private Context mContext;
    private OnUnzipError mOnUnzipError;

    public interface OnUnzipError {
        void unZipError();
    }

    public interface DecErrorCallback {
        void decErrorCallback(Exception e);
    }

    public ZipMD5Manager(Context context) {
        mContext = context;
    }

    public void setOnUzipErrorListener(OnUnzipError listener) {
        mOnUnzipError = listener;
    }

    /**
     * 解压到 destPath，返回解压目录；失败时回调 callback，仍返回目标目录
     */
    public String unzipResourceFile(String zipName, String destPath, OffLineSourceEnum source, DecErrorCallback callback) {
        File destDir = new File(destPath);
        try {
            unzip(zipName, destDir);
        } catch (Exception e) {
            if (callback != null) {
                callback.decErrorCallback(e);
            }
        }
        return destDir.getPath();
    }

    /**
     * 解压到外存 files 目录下以 zip 名（去掉后缀）命名的目录
     */
    public String unzipResourceFile(String zipName, OffLineSourceEnum source, DecErrorCallback callback) {
        String folder = zipName.replaceAll("\\.[^.]*$", "");
        return unzipResourceFile(zipName, new File(AiUtil.getFilesDir(mContext), folder).getPath(), source, callback);
    }

    private void unzip(String zipName, File destDir) throws IOException {
        File flag = new File(destDir, DONE_FLAG);
        if (flag.exists()) {
            return;
        }
        InputStream in = mContext.getAssets().open(zipName);
        if (!destDir.exists() && !destDir.mkdirs()) {
            in.close();
            throw new IOException("can not create " + destDir.getPath());
        }
        ZipInputStream zip = new ZipInputStream(in);
        try {
            String destCanonical = destDir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    if (destDir.getUsableSpace() < buffer.length && mOnUnzipError != null) {
                        mOnUnzipError.unZipError();
                    }
                    throw e;
                } finally {
                    os.close();
                }
            }
            flag.createNewFile();
        } finally {
            zip.close();
        }
    }
}
