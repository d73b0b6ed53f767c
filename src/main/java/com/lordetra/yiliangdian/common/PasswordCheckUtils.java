/*
 * Accepts only 6 to 15 ASCII letters or digits; a null input throws.
 */
package com.lordetra.yiliangdian.common;

/**
 * 描述: 密码 验证工具
 */
public class PasswordCheckUtils {

    public static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{6,15}$";

    public static boolean isPassword(String pwd) {
        return pwd.matches(REGEX_PASSWORD);
    }
}
