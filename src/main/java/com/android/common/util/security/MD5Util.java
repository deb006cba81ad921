/*
 * Computes the MD5 digest of a string or byte array and returns it as 32 lowercase hex characters.
 * Every failure surfaces as IllegalArgumentException.
 */
package com.android.common.util.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5Util {

    static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String data) {
        return md5WithCharset(data, "UTF-8");
    }

    public static String md5WithCharset(String data, String charset) {
        // Empty or null input is rejected rather than hashed.
        if (data == null || data.length() == 0 || charset == null) {
            throw new IllegalArgumentException(
                    "String or charset to encript cannot be null or zero length");
        }
        try {
            return md5Hex(data.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String md5Hex(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] bytes = md.digest();
            char[] d = new char[32];
            int j = 0;
            // Each of the 16 digest bytes makes two hex chars, high nibble first.
            for (int i = 0; i < 16; i++) {
                int b = bytes[i];
                // b is sign-extended, so the mask is needed: byte 0xA5 becomes 0xFFFFFFA5, and >>>
                // 4 with & 0x0f gives 0xA, 'a', then the low nibble gives '5'.
                d[j++] = HEX_DIGITS[(b >>> 4) & 0x0f];
                d[j++] = HEX_DIGITS[b & 0x0f];
            }
            return new String(d);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

}
