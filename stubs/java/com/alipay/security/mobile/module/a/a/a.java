// Stand-in for the Alipay security module's text-to-bytes helper: gives the text's UTF-8 bytes (no decoding of hidden strings).
package com.alipay.security.mobile.module.a.a;

import java.nio.charset.Charset;

public final class a {
    public static byte[] a(String str) {
        return str.getBytes(Charset.forName("UTF-8"));
    }
}
