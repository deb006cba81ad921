/*
 * Shows short or given-length toasts through one Context held in a static field; setContext has to
 * run before any showToast, since each reads that field.
 */
package com.android.common.util.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;

    public static void showToast(int resourceId) {
        showToast(context.getString(resourceId), Toast.LENGTH_SHORT);
    }

    public static void setContext(Context context) {
        ToastUtils.context = context;
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

}
