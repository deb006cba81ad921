/*
 * Wraps the app's default SharedPreferences for reading and writing single ints, longs and strings
 * by key. Every write goes through apply(), so a read right after a put in the same process
 * already sees the new value while the disk write may still be pending.
 */
package com.android.common.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用默认的SharedPreferences存取
 */
public class UPreferenceManager {

    /**
     * Obtained once in the constructor; every method reads or writes this one store.
     */
    private final SharedPreferences preferences;

    public UPreferenceManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 保存整数
     */
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 保存字符串
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 保存长整数
     */
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * 读取整数，没有保存过时返回0
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * 读取整数，没有保存过时返回defValue
     */
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * 读取字符串，没有保存过时返回空字符串
     */
    public String getString(String key) {
        // The empty default means a caller cannot tell a missing key from a stored empty string.
        return preferences.getString(key, "");
    }

    /**
     * 读取长整数，没有保存过时返回defValue
     */
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
