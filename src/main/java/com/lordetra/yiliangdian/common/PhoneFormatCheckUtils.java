/*
 * Checks phone strings against two anchored regexes. Null or empty input returns false before any
 * regex runs.
 */
package com.lordetra.yiliangdian.common;

import android.text.TextUtils;

/**
 * 描述: 手机号码 验证工具（大陆、香港）
 */
public class PhoneFormatCheckUtils {

    /** 大陆手机号码：1开头，第二位3-9，共11位 */
    public static final String REGEX_CHINA_PHONE = "^1[3-9]\\d{9}$";

    /** 香港手机号码：5、6、8、9开头，共8位 */
    public static final String REGEX_HK_PHONE = "^[5689]\\d{7}$";

    /**
     * 大陆手机号码是否合法
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // String.matches needs the whole string to match, so "13812345678" passes, while
        // "+8613812345678" or a value with a space fails.
        return !TextUtils.isEmpty(phone) && phone.matches(REGEX_CHINA_PHONE);
    }

    /**
     * 香港手机号码是否合法
     */
    public static boolean isHKPhoneLegal(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches(REGEX_HK_PHONE);
    }
}
