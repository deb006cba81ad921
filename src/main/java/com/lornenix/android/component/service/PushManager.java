/*
 * Sets up Umeng push delivery. initPush gets the PushAgent for the stored context, turns on debug
 * mode and installs a NotificationHandler, so notification clicks are tracked only after initPush
 * runs.
 */
package com.lornenix.android.component.service;

import android.content.Context;

import com.lornenix.android.component.handler.NotificationHandler;
import com.umeng.message.PushAgent;

/**
 * @Description: 友盟消息推送的管理器
 */
public class PushManager {
    private PushAgent pushAgent;
    private NotificationHandler notificationHandler; // 离线友盟消息统计
    private Context context;

    public PushManager(Context context) {
        this.context = context;
    }

    // 初始化推送
    public void initPush() {
        pushAgent = PushAgent.getInstance(context);

        pushAgent.setDebugMode(true);

        // 离线友盟消息统计
        notificationHandler = new NotificationHandler();
        // From here on, the agent sends notification actions to the handler's overrides.
        pushAgent.setNotificationClickHandler(notificationHandler);
    }
}
