/*
 * Reads device and screen facts from Android system services: SDK level, IMEI, Android ID, window
 * flags and display size. Each method is static, fetches its own service from the passed Context
 * and keeps no state. The screen-height methods pick a way to read the full display height by SDK
 * level. On older levels they call hidden Display methods through reflection, and they fall back
 * to the window metrics when that fails. getSmallerScreenSide builds on getRealScreenHeight, and
 * getMaxScreenHeight on getScreenWidth.
 */
package com.android.common.util.device;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.common.util.log.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PhoneUtil {

    /**
     * android SDK版本号
     *
     * @return 手机的SDK版本号
     */
    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    /**
     * 获取当前设备的IMEI。需要"android.permission.READ_PHONE_STATE"权限。 获取不到IMEI则返回空字符串。
     *
     * @param context Context
     * @return 返回手机的IMEI
     */
    public static String getImei(Context context) {
        // Starts as "" so the method never returns null, including when the permission check
        // throws before assignment.
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            if (imei != null) {
                return imei;
            }
            return "";
        } catch (SecurityException e) {
            // Logged only if LogUtil output is on; imei is still "" here.
            LogUtil.debug("getIMEI permission SecurityException");
        }
        return imei;
    }

    /**
     * 是否开启了透明状态栏
     *
     * @param activity activity
     * @return isTranslucentStatus?
     */
    public static boolean isTranslucentStatus(Activity activity) {
        // Masks the window flags down to the one bit, so other set flags don't affect the result.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    /**
     * 获取分辨率 如 480x800
     *
     * @param context
     * @return
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // getMetrics gives the size available to the app window, which can leave out system
        // decoration such as the navigation bar.
        windowManager.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * 获取窄边宽度
     *
     * @param context
     * @return 像素值
     */
    public static int getSmallerScreenSide(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = getRealScreenHeight(context);
        // Mixes the window width with the full real height and returns the smaller, e.g. 1080 and
        // 2340 give 1080.
        return w < h ? w : h;
    }

    /**
     * 获取窗口宽度
     *
     * @param context
     * @return 像素值
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取真实窗口高度，包含虚拟功能键高度
     *
     * @param context
     * @return 像素值
     */
    public static int getRealScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        display.getMetrics(dm);
        // Window height is the result for old SDK levels and for any reflection failure below.
        int realHeight = dm.heightPixels;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            return realHeight;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Present hidden properties
            try {
                // getRealHeight is not public API on this level, so it's looked up by name; an
                // exception falls through to the window height.
                Method mGetHeight = display.getClass().getMethod("getRealHeight");
                realHeight = (Integer) mGetHeight.invoke(display);
                return realHeight;
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // Same approach with getRawHeight for levels above HONEYCOMB_MR2 and below
                // JELLY_BEAN_MR1.
                Method mGetHeight = display.getClass().getMethod("getRawHeight");
                realHeight = (Integer) mGetHeight.invoke(display);
                return realHeight;
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From JELLY_BEAN_MR1 on, getRealMetrics gives the full display size directly.
            display.getRealMetrics(dm);
            realHeight = dm.heightPixels;
            return realHeight;
        }

        return realHeight;
    }

    /**
     * 获取窗口最大高度，判断包含虚拟功能键高度
     *
     * @param context
     * @return 像素值
     */
    public static int getMaxScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        display.getMetrics(dm);
        int h = dm.heightPixels;
        // Width comes from window metrics, and each branch keeps the larger of height and width,
        // so a landscape screen returns its width, e.g. real height 1080 and width 1920 give 1920.
        int w = getScreenWidth(context);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            h = (h > w) ? h : w;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Present hidden properties
            try {
                Method mGetHeight = display.getClass().getMethod("getRealHeight");
                int realHeight = (Integer) mGetHeight.invoke(display);
                h = (realHeight > w) ? realHeight : w;
            } catch (Exception e) {
                // Reflection failed, so the window height is compared instead.
                h = (h > w) ? h : w;
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Method mGetHeight = display.getClass().getMethod("getRawHeight");
                int realHeight = (Integer) mGetHeight.invoke(display);
                h = (realHeight > w) ? realHeight : w;
            } catch (Exception e) {
                h = (h > w) ? h : w;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
            h = (dm.heightPixels > w) ? dm.heightPixels : w;
        }

        return h;

    }

    /**
     * 反射获取屏幕顶部通知栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Reads the status_bar_height field of the platform's internal dimen class by
            // reflection to get a resource id, then resolves it to pixels for this context's
            // display.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            // The field's value is turned to text and parsed back, which yields its int id.
            int resourceId = Integer.parseInt(field.get(dimen).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Stays 0 when any reflective step or the lookup throws.
        return result;
    }


    public static String getAndroidId(Context context) {
        // Read directly from Settings.Secure through the content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
