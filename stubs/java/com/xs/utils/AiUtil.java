// Stand-in for the speech-evaluation SDK's file helpers: files folders, creating files and copying assets out.
package com.xs.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AiUtil {

    public static boolean createFile(String path) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The app's files folder on external storage (where the app looks for recordings), else the internal one.
     */
    public static File getFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File externalFilesDir(Context context) {
        return getFilesDir(context);
    }

    /**
     * Copies the asset into the files folder and returns the copy's path, or null when the asset is missing.
     */
    public static String getFilePathFromAssets(Context context, String assetName) {
        if (assetName == null || assetName.length() == 0) {
            return null;
        }
        File outFile = new File(getFilesDir(context), assetName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            File parent = outFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return outFile.getPath();
        } catch (IOException e) {
            LocalLog.e("copy asset fail : " + assetName + " " + e.getMessage());
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
