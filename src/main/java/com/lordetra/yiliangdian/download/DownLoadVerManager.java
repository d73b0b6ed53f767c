/*
 * Keeps a local copy of a remote file in the app's version directory and refreshes it only when a
 * small version file beside it on the server changes. The constructor fetches url + ".ver" as a
 * stream and passes it to checkVerFile. checkVerFile compares it with the locally saved .ver file
 * and either reports the cached path or calls getUrlFile to download. If the version fetch fails,
 * getUrlFile(true) reuses a readable local copy and downloads only when there is none.
 */
package com.lordetra.yiliangdian.download;

import android.content.Context;
import android.text.TextUtils;

import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

import java.io.File;
import java.io.InputStream;

public class DownLoadVerManager {
    private String mUrl, mName;
    private String mLocalPath, mVerLocalPath;
    private Context mContext;
    private boolean mIsNormal;
    private ResultListener mListener;
    /**
     * Remote version text waiting to be written to the local .ver file; it is set only when it
     * differs from the saved one.
     */
    private String mPendingVer;

    public DownLoadVerManager(Context context, boolean isLoading, String url, boolean normal, ResultListener listener) {
        mContext = context;
        mUrl = url;
        mIsNormal = normal;
        mListener = listener;
        mName = FileUtils.getInfoFromUrl(url, -1, 0);
        mLocalPath = FileUtils.getAppVer(context) + "/" + mName;
        mVerLocalPath = FileUtils.getAppVer(context) + "/" + mName + ".ver";
        // Only the local variable changes; mUrl still holds the file address that getUrlFile
        // downloads.
        url += ".ver";

        new DownLoadInputStream(context, isLoading, url, new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof InputStream) {
                    checkVerFile((InputStream) obj);
                }
            }

            @Override
            public void onFailure(Object faultData, String errMsg) {
               getUrlFile(true);
            }
        });
    }

    private void getUrlFile(boolean cache) {
        if (cache) {
            File ver =  new File(mLocalPath);
            if (ver.exists() && ver.canRead()) {
                mListener.onSuccess(mLocalPath);
                return;
            }
        }

        String temp = FileUtils.getAppVer(mContext) + "/" + mName.hashCode() + ".tmp";
        new DownLoadAsynFile(mContext, mUrl, temp, mLocalPath, mIsNormal, new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                if (mPendingVer != null) {
                    // The version is saved only after the file is in place, so a failed download
                    // leaves the old version on disk and the next check tries again. For example,
                    // remote "1.2" against saved "1.1" downloads the file, then records "1.2".
                    FileUtils.putFileString(mVerLocalPath, mPendingVer, false);
                }
                mListener.onSuccess(obj);
            }

            @Override
            public void onFailure(Object faultData, String errMsg) {
                mListener.onFailure(faultData, errMsg);
            }
        }, null);
    }

    private void checkVerFile(InputStream is) {
        try {
            int size = 64;
            boolean download = false;
            byte[] data = new byte[size];
            String verInfo;

            // Whatever a single read returns, at most 64 bytes, is taken as the whole version
            // text.
            int len = is.read(data);
            verInfo = (len > 0) ? new String(data, 0, len) : "";
            if (!TextUtils.isEmpty(verInfo)) {
                // Same version: download only if the local file is missing. A different version is
                // saved once the download succeeds. An empty version always downloads.
                if (verInfo.equalsIgnoreCase(FileUtils.getFileString(mVerLocalPath, false, false))) {
                   if (!FileUtils.fileIsExists(mLocalPath, false)) {
                       download = true;
                   }
                } else {
                    mPendingVer = verInfo;
                    download = true;
                }
            } else {
               download = true;
            }
            if (download) {
                // Passing false skips the cache check, so an existing local copy is replaced.
                getUrlFile(false);
            } else {
                mListener.onSuccess(mLocalPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mListener.onFailure(e, e.getMessage());
        } finally {
            try {
                is.close();
            } catch (Exception ignored) {
            }
        }
    }
}
