/*
 * On app exit, clears the cache of the shared VideoManager instance.
 */
package com.lornenix.android.component.service;

import com.lornenix.android.component.service.video.VideoManager;

/**
 * @Description: App的退出管理器
 */
public class AppExitManager {
    public static void exitApp() {
        VideoManager.getInstance().clearCache();
    }
}
