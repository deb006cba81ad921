// Stand-in for the UMeng online config SDK (not served here): fetches the app's online parameters,
// a JSON object of name -> string value, from the URL in the system property
// umeng.onlineconfig.url (none set: no parameters), keeps them in the app's preferences and hands
// them to the listener on the main thread.
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OnlineConfigAgent {

    private static final String TAG = "OnlineConfigAgent";
    private static final String PREFS_NAME = "umeng_onlineconfig";
    private static final String KEY_PARAMS = "params";

    private volatile boolean debugMode;
    private volatile UmengOnlineConfigureListener listener;

    private OnlineConfigAgent() {
    }

    /** 获取在线参数代理 */
    public static OnlineConfigAgent getInstance() {
        return OnlineConfigAgentHolder.instance;
    }

    /** 打开或关闭调试日志 */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** 设置在线参数的监听者 */
    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    /** 移除在线参数的监听者 */
    public void removeOnlineConfigListener() {
        listener = null;
    }

    /** 在后台拉取在线参数，保存后在主线程通知监听者 */
    public void updateOnlineConfig(Context context) {
        // No app key or channel is sent with the request; the real agent identifies the app by the
        // UMeng key in its manifest.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            final JSONObject params = fetchParams();
            if (params != null) {
                prefs(appContext).edit().putString(KEY_PARAMS, params.toString()).apply();
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                UmengOnlineConfigureListener current = listener;
                if (current != null) {
                    current.onDataReceived(params);
                }
            });
        }, TAG).start();
    }

    /** 读取已保存的在线参数，没有时为空字符串 */
    public String getConfigParams(Context context, String key) {
        String saved = prefs(context).getString(KEY_PARAMS, null);
        if (saved != null) {
            try {
                return new JSONObject(saved).optString(key);
            } catch (JSONException e) {
                Log.w(TAG, "saved params unreadable", e);
            }
        }
        return "";
    }

    /** The parameters at the configured URL: empty when none is set, null when the fetch fails. */
    private JSONObject fetchParams() {
        String url = System.getProperty("umeng.onlineconfig.url");
        if (TextUtils.isEmpty(url)) {
            return new JSONObject();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject params = new JSONObject(body.toString("UTF-8"));
            if (debugMode) {
                Log.d(TAG, "online params: " + params);
            }
            return params;
        } catch (IOException | JSONException e) {
            Log.w(TAG, "online params not fetched", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static class OnlineConfigAgentHolder {
        private static OnlineConfigAgent instance = new OnlineConfigAgent();
    }
}
