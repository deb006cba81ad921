package com.android.common.util;

import android.util.Base64;

/**
 * Strings are converted with the platform default charset, so encoding and decoding must share it.
 */
public class BASE64Utils {

    public static String decode(String key) {
        return decodeWithFlags(key, Base64.DEFAULT);
    }


    public static String encodeWithFlags(String data, int flags) {
        byte[] key = data.getBytes();
        return Base64.encodeToString(key, flags);
    }

    public static String decodeWithFlags(String key, int flags) {
        byte[] temp = Base64.decode(key, flags);
        return new String(temp);
    }

}
