/*
 * Decides whether a newer app version exists by reading the Umeng online config parameter
 * UpgradeInfo, a JSON string with LastVersionCode, ApkUrl and UpdateDesc. When one exists, it asks
 * UpgradeManager to broadcast it. initUpgradeConfig requests fresh config and, once data arrives,
 * applies it on the UI handler after a delay and then removes the listener. checkUpgrade instead
 * reads the cached value synchronously. An upgrade is needed only when the installed version code
 * is strictly lower than LastVersionCode.
 */
package com.lornenix.android.component.service.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.android.common.util.app.AppUtil;
import com.android.ui.handler.UIHandler;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeUtils {

    public static void initUpgradeConfig(final Context context) {
        OnlineConfigAgent.getInstance().setDebugMode(false);
        OnlineConfigAgent.getInstance().setOnlineConfigListener(new UmengOnlineConfigureListener() {
            @Override
            public void onDataReceived(final JSONObject jsonObject) {
                // Applies the data 1500 ms later on the UI handler; the listener is removed inside
                // that run, after the first delivery has been applied.
                UIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyUpgradeInfo(context, jsonObject);
                        OnlineConfigAgent.getInstance().removeOnlineConfigListener();
                    }
                }, 1500L);
            }
        });
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
    }

    public static boolean checkUpgrade(Context context) {
        boolean needUpgrade = false;
        // For example, installed version 12 with {"LastVersionCode":13,...} gives 12 < 13, so it
        // broadcasts and returns true; with equal codes it returns false and sends nothing.
        UpgradeModel model = UpgradeModel.parse(OnlineConfigAgent.getInstance().getConfigParams(context, "UpgradeInfo"));
        if (model != null && AppUtil.getVersionCode(context) < model.lastVersionCode) {
            UpgradeManager.sendUpgradeBroadcast(context, model.apkUrl, model.updateDesc);
            needUpgrade = true;
        }
        return needUpgrade;
    }

    static void applyUpgradeInfo(Context context, JSONObject jsonObject) {
        // Prefers the UpgradeInfo string from the received data; when no data object arrived, it
        // falls back to the cached config parameter.
        UpgradeModel model = UpgradeModel.parse(jsonObject != null ? jsonObject.optString("UpgradeInfo") : OnlineConfigAgent.getInstance().getConfigParams(context, "UpgradeInfo"));
        if (model != null && AppUtil.getVersionCode(context) < model.lastVersionCode) {
            UpgradeManager.sendUpgradeBroadcast(context, model.apkUrl, model.updateDesc);
        }
    }

    private static class UpgradeModel {
        int lastVersionCode;
        String apkUrl;
        String updateDesc;

        private static UpgradeModel fromJson(JSONObject jsonObject) {
            UpgradeModel model = null;
            if (jsonObject != null) {
                model = new UpgradeModel();
                // optInt yields 0 when the key is missing or not numeric, so such a model never
                // triggers an upgrade while the installed version code is positive.
                model.lastVersionCode = jsonObject.optInt("LastVersionCode");
                model.apkUrl = jsonObject.optString("ApkUrl");
                model.updateDesc = jsonObject.optString("UpdateDesc");
            }
            return model;
        }

        private static UpgradeModel parse(String json) {
            UpgradeModel model = null;
            // Empty or null config gives null; malformed JSON is printed and also gives null.
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    model = fromJson(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return model;
        }
    }
}
