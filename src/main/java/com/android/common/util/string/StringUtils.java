/*
 * Null-tolerant emptiness check for strings; whitespace counts as content.
 */
package com.android.common.util.string;

public class StringUtils {

    /**
     * 字符串为null或长度为0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
