/*
 * Reads and writes app-wide settings through one preferences store, built with the application
 * instance when getInstance is first called. Values sit under fixed keys, so they persist across
 * launches.
 */
package com.lornenix.android.data.local;

import com.android.common.db.UPreferenceManager;
import com.lornenix.android.application.EntryApplication;

public class UIConfigManager {
    private UPreferenceManager preferences;

    private UIConfigManager() {
        preferences = new UPreferenceManager(EntryApplication.getInstance());
    }

    public void setPreVersion(int preVersion) {
        preferences.putInt("PreVersion", preVersion);
    }

    public void setChannel(String channel) {
        preferences.putString("Channel_10000", channel);
    }

    public void setUserInfo(String json, long userId) {
        preferences.putString("user_info", json);
        // The JSON and the id are written together; getUserId returns 0 when nothing was saved.
        preferences.putLong("user_id", userId);
    }

    public int getCurrVersion() {
        return preferences.getInt("CurrVersion");
    }

    public void resetCurrVersion() {
        // Writes the fixed value 10000 under CurrVersion, the key getCurrVersion reads;
        // setPreVersion uses a separate key.
        preferences.putInt("CurrVersion", 10000);
    }

    public String getChannel() {
        return preferences.getString("Channel_10000");
    }

    public String getUserInfo() {
        return preferences.getString("user_info");
    }

    public long getUserId() {
        return preferences.getLong("user_id", 0L);
    }

    public static UIConfigManager getInstance() {
        return SingleHolder.instance;
    }

    private static class SingleHolder {
        private static UIConfigManager instance = new UIConfigManager();
    }
}
