/*
 * Keeps per-page loading settings in preferences, under keys built by appending the page id, and
 * reads bundled default video data from a raw resource. One lazily created instance keeps the
 * context it was first given.
 */
package com.lornenix.android.data.local;

import android.content.Context;

import com.android.common.db.UPreferenceManager;
import com.android.common.util.device.IOUtils;
import com.lornenix.android.R;

import java.util.Calendar;

public class VideoDataManager {

    private static VideoDataManager instance;
    private UPreferenceManager preferences;
    private Context context;

    public VideoDataManager(Context context) {
        this.context = context;
        preferences = new UPreferenceManager(context);
    }

    public static VideoDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UIConfigManager.class) {
                if (instance == null)
                    instance = new VideoDataManager(context);
            }
        }
        return instance;
    }

    /**
     * 获取页面视频加载大小
     */
    public int getPageVideoLoaded(String pageId) {
        // For page id hot the key is PageVideoLoaded_hot; a page never set reads 10.
        return preferences.getInt("PageVideoLoaded_" + pageId, 10);
    }

    /**
     * 设置页面视频加载大小
     */
    public void setPageVideoLoaded(String pageId, int videoLoaded) {
        preferences.putInt("PageVideoLoaded_" + pageId, videoLoaded);
    }

    /**
     * 加载默认数据
     *
     * @return 返回默认数据Json格式字符串
     */
    public String loadDefaultData() {
        // Reads the whole raw resource into one string for the caller to parse as JSON.
        return IOUtils.readToString(context.getResources().openRawResource(R.raw.video_default_data));
    }

    /**
     * 获取页面视频加载时间
     */
    public long getPageVideoLoadedTime(String pageId) {
        // An unset page returns the current time, so it reads as if loaded just now.
        return preferences.getLong("PageVideoLoadedTime_"+pageId,Calendar.getInstance().getTimeInMillis());
    }

    /**
     * 设置页面视频加载时间
     */
    public void setPageVideoLoadedTime(String pageId) {
        preferences.putLong("PageVideoLoadedTime_"+pageId,Calendar.getInstance().getTimeInMillis());
    }
}
