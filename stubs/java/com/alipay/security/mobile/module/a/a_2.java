// Stand-in for the Alipay security module's string helper: tells whether a text has any non-blank character.
package com.alipay.security.mobile.module.a;

public final class a_2 {
    public static boolean c(String str) {
        return str != null && str.trim().length() > 0;
    }
}
