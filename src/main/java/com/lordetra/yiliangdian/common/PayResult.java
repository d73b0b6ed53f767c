/*
 * Keeps only the "resultStatus" entry of a payment result map and ignores every other key.
 */
package com.lordetra.yiliangdian.common;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果（由 PayTask.payV2 返回的 Map 构造）
 */
public class PayResult {
    private String mResultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            // With a null map no status is stored, and getResultStatus returns null.
            return;
        }

        for (String key : rawResult.keySet()) {
            // Only an exact, case-sensitive key match counts.
            if (TextUtils.equals(key, "resultStatus")) {
                mResultStatus = rawResult.get(key);
            }
        }
    }

    /**
     * 结果码：9000 成功，4000/6002 失败，6001 取消
     */
    public String getResultStatus() {
        return mResultStatus;
    }
}
