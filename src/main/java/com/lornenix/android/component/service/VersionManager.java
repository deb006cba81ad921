/*
 * checkVersion moves the stored current version into the previous-version slot, using 0 when no
 * current version was recorded. It then resets the current version through UIConfigManager.
 */
package com.lornenix.android.component.service;

import android.content.Context;

import com.lornenix.android.data.local.UIConfigManager;

/**
 * @Description: 版本管理器
 */
public class VersionManager {
    private Context context;

    public VersionManager(Context context) {
        this.context = context;
    }

    // 检查版本
    public void checkVersion() {
        int verCode = UIConfigManager.getInstance().getCurrVersion();
        // A stored 5 makes the previous version 5, while 0 or a negative value makes it 0.
        if (verCode <= 0) {
            // 没有记录过当前版本号，将上一个版本号置为0
            UIConfigManager.getInstance().setPreVersion(0);
            UIConfigManager.getInstance().resetCurrVersion();
        } else {
            // 记录的当前版本号作为上一个版本号
            UIConfigManager.getInstance().setPreVersion(verCode);
            UIConfigManager.getInstance().resetCurrVersion();
        }
    }
}
