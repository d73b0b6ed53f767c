/*
 * Downloads one URL on an OkHttp worker thread into a temporary file, builds the final file from
 * it, and reports through two listeners. The constructor alone starts the work by enqueuing the
 * request. onResponse writes the body to mTmpPath through WriteDataToFile, passing on scaled
 * progress when an OnDownLoadListener was given. A second step then either copies the temporary
 * file to mDstPath or calls addUserName on the writer, depending on the normal flag. After that
 * the temporary file is deleted, and the result listener gets onSuccess or onFailure keyed by
 * mDstPath.
 */
package com.lordetra.yiliangdian.download;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.WriteDataToFile;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadAsynFile {

    private Context mContext;
    private String mUrl;
    private String mTmpPath, mDstPath;
    private OkHttpClient mOkHttpClient;
    private ResultListener mListener;
    /**
     * Chooses the second step: true copies the temporary file as it is, false goes through
     * addUserName with the current user name.
     */
    private boolean mIsNormal;
    /**
     * Body length from the response, kept in a field so the progress callback can divide by it.
     */
    private int mDataLen;
    private OnDownLoadListener mOnDownLoadListener;

    public interface OnDownLoadListener {
        void onDownLoadProgress(Object obj, int progress);
        void onDownLoadCompletion(Object obj);
    }

    public DownLoadAsynFile(Context context, String url, String tmpFile, String dstFile, boolean normal, @NonNull ResultListener listener, OnDownLoadListener onDownLoadListener) {
        try {
            mContext = context;
            mUrl = url;
            mTmpPath = tmpFile;
            mDstPath = dstFile;
            mListener = listener;
            mIsNormal = normal;
            mOnDownLoadListener = onDownLoadListener;

            mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(mUrl).build();
            Call call = mOkHttpClient.newCall(request);
            // Both callbacks run on an OkHttp worker thread, not on the thread that built this
            // object.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (null != mListener) {
                        mListener.onFailure(mDstPath, e.toString());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String errMsg = "";
                        boolean successed = false;
                        // Any status other than 200 skips writing and ends as a failure with the
                        // message "not found!".
                        if (200 == response.code()) {
                            InputStream inputStream = response.body().byteStream();
                            // OkHttp reports -1 when the length is unknown, and the check below
                            // treats that like an empty body, so such a response fails with "data
                            // is empty"; the finally block still closes the response.
                            mDataLen = (int)response.body().contentLength();

                            if (mDataLen <= 0) {
                                if (null != mListener) {
                                    mListener.onFailure(mDstPath, "data is empty");
                                }
                                return;
                            }

                            WriteDataToFile wdf = new WriteDataToFile(mContext, inputStream, mTmpPath);
                            if (null != mOnDownLoadListener) {
                                wdf.setOnDownLoadListener(new OnDownLoadListener() {
                                    @Override
                                    public void onDownLoadProgress(Object obj, int progress) {
                                        if (0 != mDataLen) {
                                            // Widening to long before multiplying keeps large
                                            // files from overflowing: with mDataLen 40,000,000 and
                                            // progress 30,000,000, the product 3,000,000,000 is
                                            // past the int range, but long math gives 75.
                                            int progress_r = (int) (((long) progress * 100) / mDataLen);
                                            mOnDownLoadListener.onDownLoadProgress(mDstPath, progress_r);
                                        }
                                    }
                                    @Override
                                    public void onDownLoadCompletion(Object obj) {
                                    }
                                });
                            }

                            // If writing the body fails, successed stays false and errMsg stays
                            // empty, so the failure callback carries an empty message.
                            if (wdf.startWrite()) {
                                wdf.setOnDownLoadListener(null);
                                if (mIsNormal) {
                                    WriteDataToFile wdf1 = new WriteDataToFile(mContext, mTmpPath, mDstPath);
                                    successed = wdf1.startWrite();
                                } else {
                                    successed = wdf.addUserName(UserInfo.getUserName(), mDstPath);
                                }
                                if (!successed) {
                                    errMsg = "write failed!";
                                }
                            }
                            // The temporary file is removed whichever way the write went, before
                            // any listener is called.
                            FileUtils.fileDelete(mTmpPath);
                        } else {
                            errMsg = "not found!";
                        } 

                        if (successed) {
                            // Completion reaches the progress listener before the result listener
                            // gets onSuccess.
                            if (null != mOnDownLoadListener) {
                                mOnDownLoadListener.onDownLoadCompletion(mDstPath);
                            }
                            if (null != mListener) {
                                mListener.onSuccess(mDstPath);
                            }
                        } else {
                            if (null != mListener) {
                                mListener.onFailure(mDstPath, errMsg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        response.close();
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
