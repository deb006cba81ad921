/*
 * On API 30 and later it calls the public setTranslucent. Below that it finds the hidden method by
 * name through reflection and calls it with null for every parameter, whatever their number. Any
 * failure leaves the activity as it was.
 */
package com.android.ui.swipeback;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Makes an opaque activity translucent at run time, so the activity below it is drawn while it is
 * swiped away.
 */
public final class ActivityTranslucentUtil {

    private ActivityTranslucentUtil() {
    }

    /**
     * 将Activity转为透明，使下层Activity可见
     */
    public static void convertToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
            return;
        }
        // Before API 30 the conversion is only reachable as a hidden method, whose parameters
        // (callbacks and options) may all be null.
        try {
            // The first method with this name is used; overloads are not told apart.
            for (Method method : Activity.class.getDeclaredMethods()) {
                if ("convertToTranslucent".equals(method.getName())) {
                    method.setAccessible(true);
                    // An Object array sized to the parameter count holds only nulls.
                    method.invoke(activity, new Object[method.getParameterTypes().length]);
                    return;
                }
            }
        } catch (Exception e) {
            // Left opaque: the swipe still closes the activity, over a dark background.
        }
    }
}
