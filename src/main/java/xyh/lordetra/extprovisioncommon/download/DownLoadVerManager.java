/*
 * Keeps a local copy of a remote file current by comparing the version string published at the
 * file's URL plus ".ver" with the one saved beside the local copy. The constructor starts the
 * version fetch. checkVerFile then decides on the OkHttp thread whether to download again, and
 * getUrlFile runs DownLoadAsynFile. The final local path, or an error, goes to mListener, which
 * must not be null.
 */
package xyh.lordetra.extprovisioncommon.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

import xyh.lordetra.extprovisioncommon.common.FileUtils;
import xyh.lordetra.extprovisioncommon.interfaceapi.ResultListener;

public class DownLoadVerManager {
    private final String TYPE_VERSION = "version";
    private Context mContext;
    private ResultListener mListener;
    private String mUrl;
    private String mLocalPath;
    private String mName;
    private String mVerLocalPath;
    /**
     * Fetched version held back until the download succeeds, so a failed download is retried on
     * the next run.
     */
    private String mPendingVer;

    public DownLoadVerManager(Context context, String url, ResultListener listener) {
        mContext = context;
        mUrl = url;
        mListener = listener;
        // Last segment of the URL, e.g. "v.zip", naming both the local file and its .ver companion
        // in the "version" external files directory.
        mName = FileUtils.getInfoFromUrl(url, -1, 0);
        mLocalPath = FileUtils.getLocalFileName(context, TYPE_VERSION, "/" + mName);
        mVerLocalPath = FileUtils.getLocalFileName(context, TYPE_VERSION, "/" + mName + ".ver");

        //下载 mUrl + .ver 版本文件, 失败时使用本地已有文件或重新下载
        String url_ver = mUrl + ".ver";
        DownLoadInputStream versionFile = new DownLoadInputStream(context, url_ver, new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof InputStream) {
                    checkVerFile((InputStream) obj);
                }
            }

            @Override
            public void onFailure(Object obj, String err) {
                // With no reachable version file, a readable local copy is reused; only without
                // one is the file downloaded.
                getUrlFile(true);
            }
        });
    }

    //获取远程文件
    private void getUrlFile(boolean lastver) {
        if (lastver) {
            File config = new File(mLocalPath);
            //远程下载失败的情况下,并且没有更新 直接调用原先文件
            if (config.exists() && config.canRead()) {
                mListener.onSuccess(mLocalPath);
                return;
            }
        }
        String tmpPath = FileUtils.getLocalFileName(mContext, "temp", "/" + mName.hashCode() + ".tmp");
        DownLoadAsynFile downLoadAsynFile = new DownLoadAsynFile(mContext, mUrl, tmpPath, mLocalPath, new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                if (mPendingVer != null) {
                    FileUtils.putFileString(mVerLocalPath, mPendingVer);
                    mPendingVer = null;
                }
                mListener.onSuccess(obj);
            }

            @Override
            public void onFailure(Object obj, String err) {
                mListener.onFailure(obj, err);
            }
        }, null);
    }

    private void checkVerFile(InputStream is) {
        boolean update = true;
        try {
            byte[] buffer = new byte[64];
            String verNewStr = "";
            // One read of at most 64 bytes is taken as the whole version string.
            int len = is.read(buffer);
            if (len > 0) {
                verNewStr = new String(buffer, 0, len);
            }
            // An empty version string leaves update true, so the file is downloaded without any
            // version being recorded.
            if (!TextUtils.isEmpty(verNewStr)) {
                // A missing .ver file reads as "", which never equals a non-empty version, so a
                // first run always downloads.
                String verOldStr = FileUtils.getFileString(mVerLocalPath);
                if (!verNewStr.equalsIgnoreCase(verOldStr)) {
                    // The new version is stored only after the download succeeds.
                    mPendingVer = verNewStr;
                    update = true;
                } else {
                    update = !FileUtils.fileIsExists(mLocalPath, false);
                }
            }
            //检测本地文件URL.ver和网上URL.ver文件内容一致否 否则重新下载
            if (update) {
                getUrlFile(false);
            } else {
                mListener.onSuccess(mLocalPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading the version reports failure with a null object; the
            // stream is closed in every case.
            mListener.onFailure(null, e.toString());
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
