// Stand-in for the UMeng push SDK (not served here): keeps the notification click handler the app
// registers; a test or try plays the push service by handing a UMessage to that handler.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    private boolean debugMode;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    /** 获取推送代理 */
    public static PushAgent getInstance(Context context) {
        return PushAgentHolder.instance;
    }

    /** 打开或关闭调试日志 */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** 设置通知点击的处理者 */
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
        if (debugMode) {
            Log.d("PushAgent", "notification click handler: " + handler);
        }
    }

    /** 获取已设置的通知点击处理者 */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    private static class PushAgentHolder {
        private static PushAgent instance = new PushAgent();
    }
}
