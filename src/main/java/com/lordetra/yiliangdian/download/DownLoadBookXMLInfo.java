/*
 * Fetches the book XML index from the fixed address CommUtils.mBookXmlInfo, stores the body in a
 * cache file and parses it as a JSON array of BookXMLInfo. The constructor enqueues the request,
 * and onResponse hands the body stream to writeDataToCache. The resulting path goes to
 * getBookXMLInfoListFromFile, which reads the whole file, checks it and reports to the listener.
 * Only a non-empty list is delivered through onSuccess; every other outcome ends in onFailure.
 */
package com.lordetra.yiliangdian.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.WriteDataToFile;
import com.lordetra.yiliangdian.data.BookXMLInfo;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadBookXMLInfo {
    private OkHttpClient mOkHttpClient;
    private ResultListener mListener;
    private Context mContext;

    /**
     * Every instance uses the same file name in the app's files directory, so each download
     * overwrites the previous cache.
     */
    private String getCacheFileName() {
        return mContext.getFilesDir().getAbsolutePath() + "/info.tmp";
    }

    /**
     * Returns null when the writer reports failure; the caller tests the result with
     * TextUtils.isEmpty.
     */
    private String writeDataToCache(InputStream inputStream) {
        String cacheFile = getCacheFileName();
        WriteDataToFile wdf = new WriteDataToFile(mContext, inputStream, cacheFile);
        if (wdf.startWrite()) {
            return cacheFile;
        }
        return null;
    }

    private void getBookXMLInfoListFromFile(String path) {
        try {
            List<BookXMLInfo> infos;
            String result;
            FileInputStream file = new FileInputStream(path);
            byte[] data;
            try {
                // The buffer is sized from available() and filled by a single read call, so the
                // whole file is expected to arrive in that one read.
                data = new byte[file.available()];
                file.read(data);
            } finally {
                file.close();
            }
            result = new String(data, "UTF-8");
            // Text that lacks either of the substrings "Type" and "Bookxml" is not parsed: the
            // cache file is deleted and a failure is reported.
            if (result.contains("Type") && result.contains("Bookxml")) {
                infos = JSONObject.parseArray(result, BookXMLInfo.class);
            } else {
                FileUtils.fileDelete(path);
                if (null != mListener) {
                    mListener.onFailure("DownLoadBookXMLInfo", "Zero bookxmlinfo");
                }
                return;
            }
            Log.e("DownLoadBookXMLInfo", "infos : " + infos + ", content : " + result);
            // An array that parses to null or to no entries is also a failure, but in that case
            // the cache file is kept.
            if (infos != null && infos.size() > 0) {
                if (null != mListener) {
                    mListener.onSuccess(infos);
                }
            } else {
                if (null != mListener) {
                    mListener.onFailure("DownLoadBookXMLInfo", "Zero bookxmlinfo");
                }
            }
        } catch (IOException e) {
            // A read error is printed and reported to the listener.
            e.printStackTrace();
            if (null != mListener) {
                mListener.onFailure("DownLoadBookXMLInfo", e.toString());
            }
        }
    }

    public DownLoadBookXMLInfo(Context context, ResultListener listener) {
        mContext = context;
        mListener = listener;

        mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(CommUtils.mBookXmlInfo).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != mListener) {
                    mListener.onFailure("DownLoadBookXMLInfo", e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code is not looked at; any body is cached and parsed. If caching
                // fails, the listener gets a failure callback.
                InputStream inputStream = response.body().byteStream();
                String cacheFile = writeDataToCache(inputStream);
                if (!TextUtils.isEmpty(cacheFile)) {
                    getBookXMLInfoListFromFile(cacheFile);
                } else if (null != mListener) {
                    mListener.onFailure("DownLoadBookXMLInfo", "Write cache failed");
                }
            }
        });
    }
}
