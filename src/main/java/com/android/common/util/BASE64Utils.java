/*
 * Converts between text and Base64 with android.util.Base64, using the platform default charset
 * for string bytes; decode uses Base64.DEFAULT flags.
 */
package com.android.common.util;

import android.util.Base64;

public class BASE64Utils {

    public static String decode(String key) {
        return decodeWithFlags(key, Base64.DEFAULT);
    }


    public static String encodeWithFlags(String data, int flags) {
        return Base64.encodeToString(data.getBytes(), flags);
    }

    public static String decodeWithFlags(String key, int flags) {
        return new String(Base64.decode(key, flags));
    }

}
