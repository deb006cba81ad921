/*
 * Handles the actions taken on Umeng push notifications and records an analytics event for each
 * one. Every override first runs the library's default behaviour through super, then logs an
 * event. For a custom action, the handler parses msg.custom as JSON and opens a page: video detail
 * if vid is present, otherwise topic detail for tid, otherwise media for mid, otherwise the splash
 * screen. It then reports an event named after the route it took. autoUpdate reports through
 * MobclickAgent with an action parameter. The other overrides report through
 * MobileAnalyer.onEventLabel with a "text:msg_id" label.
 */
package com.lornenix.android.component.handler;

import android.content.Context;
import android.content.Intent;

import com.android.common.util.log.LogUtil;
import com.android.common.util.string.StringUtils;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.ui.media.MediaActivity;
import com.lornenix.android.ui.splash.SplashActivity;
import com.lornenix.android.ui.topic.detail.TopicDetailActivity;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 离线友盟消息统计
 */
public class NotificationHandler extends UmengNotificationClickHandler {

    /**
     * 自动更新，并统计通知点击事件
     * @param context 当前的context
     * @param msg  接收到的UMessage
     */
    @Override
    public void autoUpdate(Context context, UMessage msg) {
        LogUtil.debug("NotificationHandler.autoUpdate");
        super.autoUpdate(context, msg);
        // The single parameter action=auto_update separates this click from other
        // click_notification events.
        Map<String, String> params = new HashMap<>();
        params.put("action", "auto_update");
        MobclickAgent.onEvent(context, "click_notification", params);
    }

    /**
     * 解析自定义消息内容（vid、tid、mid），打开对应的页面并统计
     *
     * @param context 当前的context
     * @param msg  接收到的UMessage
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        LogUtil.debug("NotificationHandler.dealWithCustomAction: " + msg.custom);
        super.dealWithCustomAction(context, msg);

        Intent intent;
        JSONObject jsonObject = null;
        // The label joins the notification text and message id, so the text "Hi" with id "abc"
        // gives "Hi:abc".
        String label = msg.text + ":" + msg.msg_id;
        String event;
        // The event starts as PushUnKnownClick and is overwritten only when a recognised id is
        // found below. If parsing fails, jsonObject stays null and the event becomes
        // PushCustomParseError.
        try {
            jsonObject = new JSONObject(msg.custom);
            event = "PushUnKnownClick";
        } catch (JSONException e) {
            event = "PushCustomParseError";
        }

        // jsonObject is null only when parsing threw, so a malformed payload always lands on the
        // splash screen.
        if (null == jsonObject) {
            intent = SplashActivity.newIntent(context);
        } else {
            // optString returns an empty string for a missing key, so an absent id fails the
            // isEmpty check and control falls through to the next id.
            String vid = jsonObject.optString("vid");
            String tid = jsonObject.optString("tid");
            String mid = jsonObject.optString("mid");

            // The ids are checked in priority order vid, tid, mid. For example,
            // {"tid":"7","mid":"9"} opens topic 7 and reports PushTopicDetailClick.
            if (!StringUtils.isEmpty(vid)) {
                intent = VideoDetailActivity.createIntentFromString(context, vid);
                event = "PushVideoDetailClick";
            } else if (!StringUtils.isEmpty(tid)) {
                intent = TopicDetailActivity.createIntentForId(context, tid);
                event = "PushTopicDetailClick";
            } else if (!StringUtils.isEmpty(mid)) {
                intent = MediaActivity.createIntentForId(context, mid);
                event = "PushMediaDetailClick";
            } else {
                // Valid JSON with none of the three ids still opens the splash screen but keeps
                // the PushUnKnownClick event.
                intent = SplashActivity.newIntent(context);
            }
        }

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        // setFlags also replaces any flags the factory methods put on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // The event is reported only after startActivity returns, so an exception there skips the
        // report.
        MobileAnalyer.onEventLabel(event, label);
    }

    /**
     * 消息从通知栏移除时调用
     *
     * @param context 当前的context
     * @param msg  接收到的UMessage
     */
    @Override
    public void dismissNotification(Context context, UMessage msg) {
        LogUtil.debug("NotificationHandler.dismissNotification");
        super.dismissNotification(context, msg);
        // A dismissal is reported with the same "text:msg_id" label format as clicks.
        MobileAnalyer.onEventLabel("PushDismiss", msg.text + ":" + msg.msg_id);
    }

    /**
     * 开启应用时调用
     *
     * @param context 当前的context
     * @param msg  接收到的UMessage
     */
    @Override
    public void launchApp(Context context, UMessage msg) {
        LogUtil.debug("NotificationHandler.launchApp");
        super.launchApp(context, msg);
        MobileAnalyer.onEventLabel("PushOpenApp", msg.text + ":" + msg.msg_id);
    }

    /**
     * 打开指定Activity时调用
     *
     * @param context 当前的context
     * @param msg  接收到的UMessage
     */
    @Override
    public void openActivity(Context context, UMessage msg) {
        LogUtil.debug("NotificationHandler.openActivity");
        super.openActivity(context, msg);
        MobileAnalyer.onEventLabel("PushOpenActivity", msg.text + ":" + msg.msg_id);
    }

    /**
     * 打开链接时调用
     *
     * @param context 当前的context
     * @param msg  接收到的UMessage
     */
    @Override
    public void openUrl(Context context, UMessage msg) {
        LogUtil.debug("NotificationHandler.openUrl");
        super.openUrl(context, msg);
        MobileAnalyer.onEventLabel("PushOpenUrl", msg.text + ":" + msg.msg_id);
    }
}
