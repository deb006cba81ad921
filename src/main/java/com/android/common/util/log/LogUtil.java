/*
 * Gates logcat output for the whole app behind a static enabled flag, off by default, and a
 * minimum level. Each message method checks both on every call and otherwise does nothing; the
 * one-argument forms log under the tag "LogUtil".
 */
package com.android.common.util.log;

import android.util.Log;

/**
 * <pre>
 * 控制日志
 * 1、默认日志等级是VERBOSE
 * 2、默认不启用日志，调用setEnabled(true)开启
 * </pre>
 */
public class LogUtil {
    /**
     * 日志等级
     */
    public static int VERBOSE = 1;
    /**
     * Levels rise with severity; a message prints only when logLevel is at or below its level.
     */
    public static int DEBUG = 2;
    public static int INFO = 3;
    public static int WARN = 4;
    public static int ERROR = 5;
    /**
     * 控制日志输出到logcat LOGCAT 根据 enabled 控制
     */
    private static boolean enabled = false;
    /**
     * 日志等级 默认verbose
     */
    private static int logLevel = VERBOSE;

    public static void info(String msg) {
        info("LogUtil", msg);
    }

    /**
     * 打印日志 info
     *
     * @param TAG
     * @param msg
     */
    public static void info(String TAG, String msg) {
        // logLevel is never changed in this class, so with VERBOSE every level passes and only
        // enabled decides.
        if (isEnabled() && logLevel <= INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String msg) {
        debug("LogUtil", msg);
    }

    // 一般调试信息
    public static void debug(String TAG, String msg) {
        // 日志等级控制
        if (isEnabled() && logLevel <= DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void warn(String msg) {
        warn("LogUtil", msg);
    }

    public static void warn(String TAG, String msg) {
        if (isEnabled() && logLevel <= WARN) {
            Log.w(TAG, msg);
        }
    }

    public static void error(String msg) {
        error("LogUtil", msg);
    }
    public static void error(String TAG, String msg) {
        if (isEnabled() && logLevel <= ERROR) {
            Log.e(TAG, msg);
        }
    }

}
