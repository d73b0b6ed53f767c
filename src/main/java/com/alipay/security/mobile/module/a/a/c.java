/*
 * Encrypts and decrypts strings with a password-derived AES key and returns the encrypted form as
 * uppercase hex. Both directions build a PBEKeySpec from the password with 10 iterations and a
 * 128-bit key length, and both take their IV from b(). Encryption puts the 16 salt bytes in front
 * of the cipher text. Decryption splits those bytes back off to rebuild the same key spec. The
 * encryption salt comes from a method invoked by reflection on a class whose name comes from a.a,
 * and a failure in either direction returns null instead of throwing.
 */
package com.alipay.security.mobile.module.a.a;

import com.alipay.security.mobile.module.a.a_2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class c {
    private static String a_7 = "";

    // Takes every fourth character of the stored text
    public static String a() {
        String c = new String();
        // The bound is length - 1, so a character at the last index is never taken: a length of 8
        // takes indexes 0 and 4, and a length of 5 takes only index 0.
        for (int i = 0; i < a_7.length() - 1; i += 4) {
            c += a_7.charAt(i);
        }
        return c;
    }

    // Result is the hex of the salt followed by the cipher text
    public static String a(final String password, final String clear) {
        try {
            // The spec carries the password and a salt freshly filled by the reflective call, so
            // each encryption can use a different salt.
            PBEKeySpec keySpec = a(password);
            byte[] saltExtra = clear.getBytes();
            byte[] iv = b();
            SecretKey tmp = SecretKeyFactory.getInstance("").generateSecret(keySpec);
            // Rewraps the derived key bytes as an AES key so the cipher can be initialised with
            // them.
            SecretKey secret = new SecretKeySpec(tmp.getEncoded(), "AES");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv));
            byte[] salt = keySpec.getSalt();
            // The buffer holds the salt plus the cipher's worst-case output, so doFinal writes the
            // cipher text directly after the salt and array() returns both together.
            ByteBuffer encryptedResultBuffer = ByteBuffer.allocate(salt.length + cipher.getOutputSize(saltExtra.length));
            encryptedResultBuffer.put(salt);
            cipher.doFinal(ByteBuffer.wrap(saltExtra), encryptedResultBuffer);
            return a(encryptedResultBuffer.array());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes each byte as two hex digits and returns an empty string for null. For byte -1, (b >>
     * 4) & 15 and b & 15 are both 15, giving "FF"; the masks undo the sign extension.
     */
    private static String a(byte[] array) {
        if (array == null) {
            return "";
        }
        final int iMax = array.length;
        StringBuffer sb = new StringBuffer(2 * iMax);
        final String digits = "0123456789ABCDEF";
        for (int i = 0; i < iMax; ++i) {
            int b = array[i];
            sb.append(digits.charAt((b >> 4) & 15)).append(digits.charAt(b & 15));
        }
        return sb.toString();
    }

    // The salt is filled in by a class and method looked up by name
    private static PBEKeySpec a(final String password) throws UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> c = Class.forName(new String(a.a("")));
        Object o = c.newInstance();
        // The reflective method gets this 16-byte array and must fill it in place, because the
        // array is then used as the salt as it stands.
        byte[] b = new byte[16];
        Method m = c.getMethod("", b.getClass());
        m.setAccessible(true);
        m.invoke(o, (Object) b);
        return new PBEKeySpec(password.toCharArray(), b, 10, 128);
    }

    // Input is the hex of a 16 byte salt followed by the cipher text
    public static String b(final String password, final String hex) {
        try {
            // Only the password is used from this spec. Its reflectively filled salt is replaced
            // by the first 16 input bytes.
            PBEKeySpec spec = a(password);
            // An odd trailing hex digit is dropped (length 5 gives k = 2). A non-hex pair throws,
            // which ends in null. "FF" parses to 255, and byteValue turns it into -1.
            int k = hex.length() / 2;
            byte[] a = new byte[k];
            for (int i = 0; i < k; ++i) {
                a[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
            }
            byte[] iv = b();
            byte[] decrypted;
            // With 16 bytes or fewer there is no cipher text after the salt, so the method throws
            // and returns null.
            if (a.length <= 16) {
                decrypted = null;
            } else {
                PBEKeySpec newSpec = new PBEKeySpec(spec.getPassword(), Arrays.copyOf(a, 16), 10, 128);
                SecretKey tmp = SecretKeyFactory.getInstance("").generateSecret(newSpec);
                SecretKey secret = new SecretKeySpec(tmp.getEncoded(), "AES");
                Cipher cipher = Cipher.getInstance("");
                cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(iv));
                decrypted = cipher.doFinal(a, 16, a.length - 16);
            }
            if (decrypted == null) {
                throw new Exception();
            }
            String ret = new String(decrypted);
            // A successful decryption is returned only if a_2.c accepts it; otherwise null is
            // returned.
            if (a_2.c(ret)) return ret;
        } catch (Exception e) {
        }
        return null;
    }

    // Takes every second character and decodes it into the IV
    private static byte[] b() {
        try {
            StringBuilder builder = new StringBuilder();
            // The loop keeps the characters at even indexes, and the result goes to a.a.
            for (int i = 0; i < "".length(); i += 2) {
                builder.append("".charAt(i));
            }
            return a.a(builder.toString());
        } catch (Exception e) {
            // A null IV makes IvParameterSpec throw in the callers, which they turn into a null
            // result.
            e.printStackTrace();
            return null;
        }
    }

}
