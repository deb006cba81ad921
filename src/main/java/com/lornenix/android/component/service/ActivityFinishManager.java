/*
 * Lets an Activity be finished by an in-app broadcast. The constructor keeps the application
 * context and a weak reference to the Activity. register attaches a receiver for finishAction to
 * the application context, and sendFinishBroadcast sends that action only to this package. The
 * receiver finishes the Activity if it has not been collected. Calls to register and unregister
 * are expected to come in pairs on the same instance.
 */
package com.lornenix.android.component.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lornenix.android.component.receiver.AbsReceiver;

import java.lang.ref.WeakReference;

/**
 * @Description: Activity的关闭管理器
 */
public class ActivityFinishManager {
    public static final String finishAction = ActivityFinishManager.class.getSimpleName(); // Activity关闭广播的Action
    private Context appContext;
    private WeakReference<Activity> activityRef;
    private FinishBroadcastReceiver finishReceiver;

    public ActivityFinishManager(Activity activity) {
        // Registering on the application context and holding only a weak reference lets the
        // Activity be garbage-collected while the receiver stays registered.
        this.appContext = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);
    }

    // 外部可直接调用Activity关闭广播
    public static void sendFinishBroadcast(Context context) {
        Intent in = new Intent(finishAction);
        // setPackage limits delivery to receivers inside this app.
        in.setPackage(context.getPackageName());
        context.sendBroadcast(in);
    }

    // Activity注册关闭广播
    public void register() {
        // The receiver is created once and reused on later register calls.
        if (finishReceiver == null) finishReceiver = new FinishBroadcastReceiver(activityRef);
        IntentFilter filter = new IntentFilter();
        filter.addAction(finishAction);
        appContext.registerReceiver(finishReceiver, filter);
    }

    // Activity注销关闭广播
    public void unregister() {
        // Unregistering is skipped when register was never called.
        if (finishReceiver != null) appContext.unregisterReceiver(finishReceiver);
    }

    // Activity关闭广播接收器，持有Activity的弱引用
    static final class FinishBroadcastReceiver extends AbsReceiver {
        private WeakReference<Activity> activityRef;

        public FinishBroadcastReceiver(WeakReference<Activity> ref) {
            this.activityRef = ref;
        }

        @Override
        protected void handleReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ActivityFinishManager.finishAction)) {
                Activity activity = activityRef.get();
                if (activity != null) activity.finish();
            }
        }

        /**
         * The base class still queues this empty step on its pool for every broadcast.
         */
        @Override
        protected void handleAsync(Context context, Intent intent) {
        }
    }
}
