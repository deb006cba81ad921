/*
 * Checks one runtime permission for the given context; any result other than granted counts as
 * denied.
 */
package com.android.ui.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class UPermission {

    /**
     * 权限没有被授予
     */
    public static boolean isDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
