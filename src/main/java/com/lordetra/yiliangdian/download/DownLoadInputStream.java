/*
 * Issues a GET for one URL, optionally after showing the shared loading dialog, and hands the raw
 * response body stream to the listener.
 */
package com.lordetra.yiliangdian.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadInputStream {

    private Context mContext;
    private String mUrl;
    private ResultListener mListener;
    private OkHttpClient mOkHttpClient;

    public DownLoadInputStream(Context context, boolean isLoading, String url, @NonNull ResultListener listener) {

        mContext = context;
        mUrl = url;
        mListener = listener;

        mOkHttpClient = new OkHttpClient();
        if (isLoading) {
            CommUtils.showLoadingDialog(context);
        }
        Request request = new Request.Builder().url(mUrl).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != mListener) {
                    // Network failures are keyed by the URL.
                    mListener.onFailure(mUrl, e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (200 == response.code()) {
                    // On success the stream is passed on unread and the response is not closed
                    // here, so the listener owns the stream and must read and close it to release
                    // the connection.
                    InputStream inputStream = response.body().byteStream();
                    try {
                        // Logging only; available() on a network stream can be 0 even when more
                        // data follows.
                        Log.e("DownLoadInputStream", "contentLength : " + response.body().contentLength() + ", " + inputStream.available());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (null != mListener) {
                        mListener.onSuccess(inputStream);
                    }
                } else {
                    // Every non-200 status is reported with the message "404", whatever the actual
                    // code.
                    response.body().close();
                    if (null != mListener) {
                        mListener.onFailure(mUrl, "404");
                    }
                }
            }
        });
    }
}
