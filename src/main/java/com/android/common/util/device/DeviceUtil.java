/*
 * Provides two identifiers. One is hashed from build properties and is the same on every device of
 * the same build. The other is random per install, kept in the default preferences and cached in a
 * static field.
 */
package com.android.common.util.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.common.db.UPreferenceManager;

import java.util.UUID;

public class DeviceUtil {

    private static String installId;

    /**
     * 设备ID：由设备的硬件和型号信息得出，重装应用后不变
     */
    public static String getDeviceId() {
        String info = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // nameUUIDFromBytes gives a name-based UUID from an MD5 of the bytes, so equal build
        // strings always give the same id; two devices of the same model share it.
        return UUID.nameUUIDFromBytes(info.getBytes()).toString();
    }

    /**
     * 安装ID：首次调用时生成，保存在应用自己的配置里，重装应用后重新生成
     */
    public static synchronized String getInstallId() {
        // The method is synchronized, so two first callers cannot generate and save different ids.
        if (installId == null) {
            UPreferenceManager preferences = new UPreferenceManager(currentApplication());
            installId = preferences.getString("install_id");
            // An empty result means nothing was saved yet; a new random UUID is then saved and
            // reused by later calls.
            if (TextUtils.isEmpty(installId)) {
                installId = UUID.randomUUID().toString();
                preferences.putString("install_id", installId);
            }
        }
        return installId;
    }

    /**
     * 本进程的Application，调用方不必传入Context
     */
    private static Context currentApplication() {
        try {
            // Reflection on a framework class; any failure, including a null result's cast,
            // surfaces as IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application in this process", e);
        }
    }
}
