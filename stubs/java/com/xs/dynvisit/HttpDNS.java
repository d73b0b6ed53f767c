// Stand-in for the speech-evaluation SDK's HttpDNS lookup: no lookup service here, it hands the listener the configured host list in turn.
package com.xs.dynvisit;

import android.content.Context;

import com.core.HttpDnsListener;

public class HttpDNS {
    // 评测服务地址（不含 wss:// 前缀）；本机上的替身评测在进程内完成，不会连接此地址
    public static String[] NATIVE_URLS_RELEASE = new String[]{"localhost"};

    private Context mContext;
    private String mAppKey;
    private String mAccountId;
    private HttpDnsListener mListener;
    private int mUrlIndex = 0;

    public HttpDNS(Context context, String appKey, String accountId) {
        mContext = context;
        mAppKey = appKey;
        mAccountId = accountId;
    }

    public void setHttpDnsListener(HttpDnsListener listener) {
        mListener = listener;
    }

    /**
     * 获取当前评测地址，结果通过监听返回
     */
    public void getCurrentEvaluatingUrls() {
        HttpDnsListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (NATIVE_URLS_RELEASE == null || NATIVE_URLS_RELEASE.length == 0) {
            listener.httpNdsDataFail();
            return;
        }
        listener.httpNdsDataSuccess(NATIVE_URLS_RELEASE[mUrlIndex % NATIVE_URLS_RELEASE.length]);
    }

    /**
     * 当前地址出错时换用下一个地址
     */
    public void updateWssUrl() {
        mUrlIndex++;
        getCurrentEvaluatingUrls();
    }
}
