/*
 * Fetches a URL in the background and hands the raw response body stream to the listener's
 * onSuccess when the status is 200. In that case the response is left open and the listener owns
 * the stream, which must be closed to release it. Any other status reports onFailure with the URL,
 * and the response is closed here.
 */
package xyh.lordetra.extprovisioncommon.download;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import xyh.lordetra.extprovisioncommon.interfaceapi.ResultListener;

public class DownLoadInputStream {
    private Context mContext;
    private String mUrl;
    private ResultListener mListener;
    private OkHttpClient mOkHttpClient;

    public DownLoadInputStream(Context context, String url, ResultListener listener) {
        mContext = context;
        mUrl = url;
        mListener = listener;
        mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(mUrl).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mListener != null) {
                    mListener.onFailure(mUrl, e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response){
                InputStream is = response.body().byteStream();
                if (mListener != null) {
                    if (200 == response.code()) {
                        mListener.onSuccess(is);
                    } else {
                        mListener.onFailure(mUrl, "data is empty");
                    }
                }
                // With no listener nothing can consume the body, so the response is closed in that
                // case too.
                if (mListener == null || 200 != response.code()) {
                    response.close();
                }
            }
        });

    }
}
