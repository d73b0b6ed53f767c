// Stand-in for the speech-evaluation SDK's logger: logcat and/or a log file under the given folder.
package com.xs.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LocalLog {
    private static String sTag = "LocalLog";
    private static String sFileName = "log";
    private static String sLogPath;
    private static boolean sLogcat = false;
    private static boolean sWriteFile = false;

    public static void setDefalutTag(String tag) {
        sTag = tag;
    }

    public static void setFileName(String fileName) {
        sFileName = fileName;
    }

    /**
     * @param logcat    输出到 logcat
     * @param writeFile 写入日志文件
     */
    public static void switchLog(boolean logcat, boolean writeFile) {
        sLogcat = logcat;
        sWriteFile = writeFile;
    }

    public static void setLogPath(String path) {
        sLogPath = path;
    }

    public static synchronized void e(String msg) {
        if (sLogcat) {
            Log.e(sTag, msg);
        }
        if (sWriteFile && sLogPath != null) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(new File(sLogPath, sFileName + ".txt"), true);
                writer.write(System.currentTimeMillis() + " " + sTag + ": " + msg + "\n");
            } catch (IOException e) {
                // ignore
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
    }
}
