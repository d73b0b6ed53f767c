/*
 * Puts Glide's disk cache in the app cache directory, capped at 500 MiB, and provides static
 * helpers that map a URL to a local file under the app's book directory. getCRPName decodes the
 * URL, keeps its last two path segments, and rejects any path that resolves outside the book
 * directory. It then creates the parent directories. If a file already exists there, it reads the
 * file's first bytes and its last two bytes through EngineData and deletes the file when the
 * markers don't match. getCRPInputStream opens an EngineInputStream for matching URIs. Both
 * helpers use FileUtils.mContext and the FileUtils directory getters.
 */
package com.lanteria.glide;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.engine.EngineData;
import com.lordetra.yiliangdian.engine.EngineInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MyGlideMoudle implements GlideModule{

    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int.
     */
    public static final int DISK_CACHE_SIZE = 500 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Called before getAppCache and its return value is ignored, so keep this order if you
        // reorder the setup.
        FileUtils.getAppPath(context);
        String diskCachePath = FileUtils.getAppCache();
        int diskCacheSize = DISK_CACHE_SIZE;
        builder.setDiskCache(new DiskLruCacheFactory(diskCachePath,diskCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

    /**
     * Uses available() on a fresh FileInputStream as the file length. The method returns 0 when
     * the file can't be opened.
     */
    private static int getCRPFileLen(String uri) {
        int len = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(uri);
            len = in.available();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return len;
    }

    private static boolean isInsideDir(String base, File file) {
        try {
            // Canonical paths resolve ".." and symbolic links. For example, /book/../x becomes /x
            // and fails the prefix test, while the added trailing separator stops /bookX from
            // passing as inside /book. An IOException counts as outside.
            String basePath = new File(base + File.separator).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static File getCRPName(String url) {
        File ret = null;

        String url1 = null;
        try {
            // If decoding fails, url1 stays null and the emptiness check makes the method return
            // null. The suffix checks below use the undecoded url.
            url1 = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(url1) && (url.endsWith("") || url.endsWith(""))) {
            byte[] ba = url1.getBytes();
            int start = -1;
            int c = 0;

            // Keep the last two path segments
            for(int i = ba.length -1; i > 0; i--) {
                // For "/a/b/c.jpg" the scan counts the slash at index 4 and then the one at index
                // 2, so start = 2 and the kept text is "/b/c.jpg". A slash at index 0 is never
                // reached.
                if('/' == ba[i]) {
                    c++;
                    if(2 <= c) {
                        start = i;
                        break;
                    }
                }
            }
            // With fewer than two slashes past index 0, start stays -1 and the method returns
            // null.
            if(!TextUtils.isEmpty(url1) && 0 < start) {
                String str = new String(ba, start, ba.length -start);
                if(!TextUtils.isEmpty(str)) {
                    String bookPath = FileUtils.getAppBook();
                    // str starts with '/', so it is appended to the book path without adding a
                    // separator.
                    ret = new File(bookPath + str);
                    if(!isInsideDir(bookPath, ret)) {
                        return null;
                    }
                    File root = ret.getParentFile();
                    if(!root.exists()) {
                        root.mkdirs();
                    }
                    if(ret.exists()) {
                        int len = getCRPFileLen(ret.getPath());
                        EngineData data = new EngineData(FileUtils.mContext, ret.getPath(), "");
                        // Reads an int at offset 0 and an int at offset 6. For a non-empty file it
                        // also reads a short from its last two bytes. Masking tail with 0xffff
                        // compares it unsigned, and an empty file leaves tail at 0, which fails
                        // the check.
                        int head = data.readInt();
                        data.readSeek(6);
                        int mark = data.readInt();
                        short tail = 0;
                        if(len > 0) {
                            data.readSeek(len - 2);
                            tail = data.readShort();
                        }
                        // A cached file is kept only if it has the JPEG start, JFIF/Exif marker and end-of-image marker
                        boolean valid = (-520103681 == head || -503326465 == head)
                                && (1179207242 == mark || 1718188101 == mark) && 55807 == (0xffff & tail);
                        // The engine data is released before the file may be deleted.
                        data.destroy();
                        if(!valid) {
                            Log.e("FileUtils", "getCRPName delete file : " + ret.getName() + ", " + head + ", " + mark + ", " + (int) tail + ", " + start);

                            ret.delete();
                            return null;
                        }
                    }

                    // The File is returned even when it does not exist yet; only an existing file
                    // that fails the marker check gives null.
                    Log.e("MyGlideMoudle", "file : " + ret + ", " + ret.exists());
                }
            }
        }

        return ret;
    }

    public static InputStream getCRPInputStream(String uri) {
        InputStream ret = null;
        // URIs without a matching suffix give null instead of a stream.
        if(uri.endsWith("") || uri.endsWith("")) {
            ret = new EngineInputStream(FileUtils.mContext, uri, null);
        }
        return ret;
    }
}
