/*
 * Serves named entries from packed container files as input streams. A path of the form
 * container@entry is split at the first "@". Index and cover entries map to an index.ncw file in
 * the container directory, and entries under a sub-index map to a .ndw file named after the part
 * of the entry before /index.xml. The first open of a container reads its magic, entry count and
 * offset table into PerData records, and the engine and records stay in static fields until a
 * different container is requested or closeFileInputStream runs. checkMultisynData separately
 * confirms that a file's first and last ints carry the same known magic.
 */
package xyh.lordetra.extprovisionmultisynchro.provider;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import xyh.creativityidea.extprovisionlib.engine.EngineMultisynchro;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.engine.MultisynInputStream;
import xyh.lordetra.extprovisionmultisynchro.engine.PerData;

public class IndexPathProvider {
    public static final String INDEX_FILE_NAME = "/index.xml";
    public static final String COVER_FILE_NAME = "/CoverImg.png";
    /**
     * Magic ints expected at the start of a container; checkMultisynData also requires the same
     * value in the last four bytes.
     */
    private static final int MULTI_TYPE_NCW = 0x20200525;
    private static final int MULTI_TYPE_NDW = 0x20200526;
    private static Context mContext;
    /**
     * Shared across calls: mEngine is open on mFilePath, and mDataList describes that container's
     * entries.
     */
    private static EngineMultisynchro mEngine;
    private static String mFilePath;
    private static ArrayList<PerData> mDataList;

    /**
     * Returns everything before the first "@", so "/books/b1@/index.xml" gives "/books/b1"; with
     * no "@" the path comes back unchanged.
     */
    private static String getFilePath(String path) {
        String newPath = "";
        int index = path.indexOf("@");
        if (-1 != index) {
            newPath = path.substring(0, index);
        } else {
            newPath = path;
        }
        return newPath;
    }

    /**
     * Returns everything after the first "@" with any further "@" removed, so "a@/x@y" gives
     * "/xy". With no "@" the whole path is returned, so the entry name equals the full path.
     */
    private static String getFileIndex(String path) {
        String index = "";
        int indexOf = path.indexOf("@");
        if (-1 != indexOf) {
            index = path.substring(indexOf + 1).replaceAll("@", "");
        } else {
            index = path;
        }
        return index;
    }


    /**
     * 检测data格式文件完整性
     */
    public static boolean checkMultisynData(Context context, String path) {
        // The result is false for a missing file, an unknown leading magic, or any exception while
        // reading; in every case where an engine was created, it is destroyed in finally.
        boolean status = false;
        String filePath = getFilePath(path);
        File file = new File(filePath);
        if (file.exists()) {
            EngineMultisynchro engine = null;
            try {
                engine = new EngineMultisynchro(context, filePath, Util.mUserInfo);
                int type = engine.readInt();
                if (MULTI_TYPE_NCW == type || MULTI_TYPE_NDW == type) {
                    // Jumps to the last four bytes so the trailing int can be compared with the
                    // leading magic.
                    engine.readSeek(engine.lenData() - 4);
                    int endMag = engine.readInt();
                    status = type == endMag;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != engine) {
                    engine.destroy();
                }
            }
        }
        return status;

    }

    public static InputStream getFileInputStream(Context context, String path) {
        InputStream is = null;
        int magic = 0;
        String filePath = getFilePath(path);
        String index = getFileIndex(path);
        // With base "/b", entry "/unit1/index.xml/p1.png" reads container "/b/unit1.ndw" as entry
        // "/unit1/p1.png", while "/index.xml" and "/CoverImg.png" read from "/b/index.ncw". Any
        // other name uses the base path itself as the container.
        if ((INDEX_FILE_NAME.equals(index) || COVER_FILE_NAME.equals(index))) {
            filePath = filePath + "/index.ncw";
        } else if (index.contains(INDEX_FILE_NAME)) {
            filePath = filePath + index.substring(0, index.indexOf(INDEX_FILE_NAME)) + ".ndw";
            index = index.replace("/index.xml/", "/");
        }
        // Switching containers destroys the cached engine, which streams returned earlier were
        // also built on.
        if (!filePath.equals(mFilePath)) {
            if (null != mEngine) {
                mEngine.destroy();
                mEngine = null;
            }
            mFilePath = filePath;
        }
        // Also reached after closeFileInputStream, which nulls the engine but keeps mFilePath, so
        // the same container is parsed again.
        if (null == mEngine) {
            mDataList = new ArrayList<PerData>();
            mEngine = new EngineMultisynchro(context, filePath, null);
            magic = mEngine.readInt();
            mEngine.readInt();
            int number = mEngine.readInt(); // 条数
            // With an unknown magic, or a count of zero or less, the list stays empty and every
            // lookup returns null.
            if (number > 0 && (MULTI_TYPE_NDW == magic || MULTI_TYPE_NCW == magic)) {
                // count + 1 offsets are read and the first count are followed. Each points at a
                // record of name length, name and data length, followed by the data, whose start
                // is taken from readTell.
                int[] addrList = mEngine.readInts(number + 1);
                for (int i = 0; i < number; i++) {
                    PerData data = new PerData();
                    int nameLength = 0;
                    mEngine.readSeek(addrList[i]);
                    // 取文件名
                    nameLength = mEngine.readInt();
                    data.setDataName(mEngine.readString(nameLength));
                    data.setDataLen(mEngine.readInt());
                    data.setDataAddr(mEngine.readTell());
                    mDataList.add(data);
                }
            }
        }

        // Entries are matched by comparing the name's hashCode with each record's getNameHash; the
        // first match wins, and null is returned when none matches.
        int nameHash = index.hashCode();
        for (PerData data : mDataList) {
            if (nameHash == data.getNameHash()) {
                is = new MultisynInputStream(mEngine, data);
                break;
            }
        }
        return is;
    }

    /**
     * Releases the shared engine; streams obtained earlier still hold a reference to the destroyed
     * engine.
     */
    public static void closeFileInputStream() {
        if (null != mEngine) {
            mEngine.destroy();
            mEngine = null;
        }
    }

}
