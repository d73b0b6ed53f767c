/*
 * Downloads a URL in the background and stores it at a destination path, unpacking it beside that
 * path when the URL ends in .zip. The constructor starts the request at once, and OkHttp runs the
 * callback on its own thread. There the body is streamed to the temp path with progress, copied
 * from there to the destination, and the temp file removed. The outcome goes to the ResultListener
 * as onSuccess or onFailure with the destination path, and to the OnDownLoadListener as percentage
 * progress plus a completion call.
 */
package xyh.lordetra.extprovisioncommon.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import xyh.lordetra.extprovisioncommon.common.FileUtils;
import xyh.lordetra.extprovisioncommon.interfaceapi.ResultListener;

public class DownLoadAsynFile {
    private Context mContext;
    private String mUrl;
    private String mTmpPath;
    private String mDstPath;
    private ResultListener mListener;
    private OkHttpClient mOkHttpClient;
    private OnDownLoadListener mOnDownLoadListener;
    /**
     * Body length from the Content-Length header, used to turn byte counts into percentages.
     */
    private int mDataLen;

    /**
     * Progress receives whole percent values; completion receives the destination path.
     */
    public interface OnDownLoadListener {
        void onDownLoadProgress(Object obj, int progress);
        void onDownLoadCompletion(Object obj);
    }

    public DownLoadAsynFile(Context context, String url, String tmpPath, String dstPath, ResultListener listener, OnDownLoadListener downLoadListener) {
        mContext = context;
        mUrl = url;
        mTmpPath = tmpPath;
        mDstPath = dstPath;
        mListener = listener;
        mOnDownLoadListener = downLoadListener;
        mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(mUrl).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mListener != null) {
                    mListener.onFailure(mDstPath, e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response){
                InputStream is = response.body().byteStream();
                // contentLength is -1 when the length is unknown, so such responses, empty bodies
                // and any status other than 200 all end in onFailure with "data is empty".
                mDataLen = (int) response.body().contentLength();
                if (mDataLen <= 0 || 200 != response.code()) {
                    if (mListener != null) {
                        mListener.onFailure(mDstPath, "data is empty");
                    }
                    response.close();
                    return;
                }

                WriteDataToFile writeDataToFile = new WriteDataToFile(mContext, is, mTmpPath);
                if (null != mOnDownLoadListener) {
                    writeDataToFile.setOnDownLoadListener(new OnDownLoadListener() {
                        @Override
                        public void onDownLoadProgress(Object obj, int progress) {
                            if (0 != mDataLen) {
                                // Widened to long before multiplying so large byte counts do not
                                // overflow; 512000 bytes of 1024000 gives 50.
                                progress = (int) (progress * 100L / mDataLen);
                                mOnDownLoadListener.onDownLoadProgress(mDstPath, progress);
                            }
                        }

                        @Override
                        public void onDownLoadCompletion(Object obj) {

                        }
                    });
                }
                boolean ret = false;
                if (writeDataToFile.startWrite()) {
                    // Detaching the listener keeps the temp-to-destination copy from reporting
                    // progress a second time.
                    writeDataToFile.setOnDownLoadListener(null);
                    //将缓存目录里的文件导入到要求地址 再删除临时文件
                    writeDataToFile = new WriteDataToFile(mContext, mTmpPath, mDstPath);
                    ret = writeDataToFile.startWrite();
                }
                // Runs whether or not either copy succeeded, so no temp file is left behind.
                FileUtils.fileDelete(mTmpPath);
                if (ret) {
                    if (mUrl.endsWith(".zip") || mUrl.endsWith(".ZIP")) {
                        // The directory part of the destination, e.g. "/data/x/v.zip" gives
                        // "/data/x", so the archive unpacks next to itself and is then deleted.
                        String destDir = FileUtils.getInfoFromUrl(mDstPath, 0, -1);
                        try {
                            unzip(new File(mDstPath), destDir, "");
                            FileUtils.fileDelete(mDstPath);
                        } catch (ZipException e) {
                            // An extraction failure is only printed; the archive stays and the
                            // flow still reaches the success callbacks below.
                            e.printStackTrace();
                        }
                    }
                    if (mOnDownLoadListener != null) {
                        mOnDownLoadListener.onDownLoadCompletion(mDstPath);
                    }
                    if (mListener != null) {
                        mListener.onSuccess(mDstPath);
                    }
                } else if (mListener != null) {
                    mListener.onFailure(mDstPath, "write file failed");
                }
            }
        });

    }

    /**
     * Names inside the archive are decoded as GBK. The target directory is created with mkdir,
     * which makes only the last level. Every entry is checked before extraction, and the password
     * is applied only if the archive is encrypted.
     */
    private void unzip(File src, String dstPath, String password) throws ZipException {
        ZipFile zipFile = new ZipFile(src);
        zipFile.setFileNameCharset("GBK");
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏.");
        }
        File destDir = new File(dstPath);
        if (!destDir.isDirectory() && !destDir.exists()) {
            destDir.mkdir();
        }
        checkEntryPaths(zipFile, destDir);
        if (zipFile.isEncrypted()) {
            zipFile.setPassword(password.toCharArray());
        }
        zipFile.extractAll(dstPath);
    }

    /**
     * Resolves each entry name against destDir and rejects any whose canonical path lies outside
     * it, e.g. "../x" or an absolute name. Adding File.separator to the prefix keeps a sibling
     * such as "/data/x2" from passing for "/data/x". An IOException from path resolution is
     * rethrown as a ZipException.
     */
    private void checkEntryPaths(ZipFile zipFile, File destDir) throws ZipException {
        try {
            String destCanonical = destDir.getCanonicalPath();
            List fileHeaders = zipFile.getFileHeaders();
            if (fileHeaders == null) {
                return;
            }
            for (Object obj : fileHeaders) {
                String name = ((FileHeader) obj).getFileName();
                String entryPath = new File(destDir, name).getCanonicalPath();
                if (!entryPath.equals(destCanonical) && !entryPath.startsWith(destCanonical + File.separator)) {
                    throw new ZipException("压缩文件包含非法路径: " + name);
                }
            }
        } catch (IOException e) {
            throw new ZipException(e.toString());
        }
    }
}
