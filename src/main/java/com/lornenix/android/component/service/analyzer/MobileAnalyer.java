/*
 * Static facade that records each event twice: with Umeng's MobclickAgent and through
 * AnalyzerAgent's own report upload. init must be given a context first, because any event call
 * before it throws a RuntimeException.
 */
package com.lornenix.android.component.service.analyzer;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MobileAnalyer {

    private static Context context;

    private static void checkInit() {
        if (context == null) {
            throw new RuntimeException("Please init MobileAnalyzer in Application");
        }
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void onEvent(String eventId) {
        checkInit();
        MobclickAgent.onEvent(context, eventId);
        AnalyzerAgent.sendReport(context, eventId);
    }

    public static void onEventLabel(String eventId, String label) {
        checkInit();
        MobclickAgent.onEvent(context, eventId, label);
        // The label reaches only MobclickAgent; the own report carries the event id alone.
        AnalyzerAgent.sendReport(context, eventId);
    }
}
