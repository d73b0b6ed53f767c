// Stand-in for the speech-evaluation SDK's network check: asks Android's ConnectivityManager.
package com.xs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
    private static NetWorkUtil sInstance;

    public static synchronized NetWorkUtil getInstance() {
        if (sInstance == null) {
            sInstance = new NetWorkUtil();
        }
        return sInstance;
    }

    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
