// Stand-in for the UMeng push SDK (not served here): what a click on a push notification does.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** 点击通知：按消息的 after_open 分派 */
    public void handleMessage(Context context, UMessage msg) {
        if ("go_app".equals(msg.after_open)) {
            launchApp(context, msg);
        } else if ("go_url".equals(msg.after_open)) {
            openUrl(context, msg);
        } else if ("go_activity".equals(msg.after_open)) {
            openActivity(context, msg);
        } else if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        }
    }

    /** 自动更新（本推送服务不带更新组件） */
    public void autoUpdate(Context context, UMessage msg) {
    }

    /** 自定义行为，由应用处理 */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    /** 通知被移除（这里没有通知栏条目要清理） */
    public void dismissNotification(Context context, UMessage msg) {
    }

    /** 打开应用的启动页 */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            start(context, intent);
        }
    }

    /** 打开指定的 Activity */
    public void openActivity(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.activity)) {
            start(context, new Intent().setClassName(context, msg.activity));
        }
    }

    /** 打开链接 */
    public void openUrl(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.url)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)));
        }
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
