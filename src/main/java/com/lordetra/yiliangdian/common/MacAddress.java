/*
 * Returns the device MAC address as text. It first walks the network interfaces looking for one
 * named wlan0 (compared case-insensitively) and formats its hardware address as colon-separated
 * uppercase hex pairs. If that interface is missing, has no address, or the lookup throws, it
 * falls back to the address in WifiManager's connection info. If neither gives a value, it returns
 * an empty string.
 */
package com.lordetra.yiliangdian.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 获取设备 Mac 地址（仅在用户同意协议后调用）
 */
public class MacAddress {
    /**
     * Used only in the fallback step, through its application context.
     */
    private Context mContext;

    public MacAddress(Context context) {
        mContext = context;
    }

    /**
     * 先读 wlan0 网卡地址，读不到时再取 WifiInfo 中的地址，都没有返回空串
     */
    public String getMac() {
        try {
            List<NetworkInterface> list = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : list) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // An empty address ends the interface search at once, and control moves to the
                // WifiInfo fallback.
                if (macBytes == null || macBytes.length == 0) break;

                StringBuilder builder = new StringBuilder();
                for (byte b : macBytes) {
                    if (builder.length() > 0) builder.append(":");
                    // %02X prints each byte as two unsigned hex digits, so bytes {0x0A, -1} become
                    // "0A:FF".
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) {
                    return info.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
