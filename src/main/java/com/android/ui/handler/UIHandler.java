/*
 * Queues Runnables on the main thread through one static Handler bound to the main Looper, so
 * callers on any thread can reach the UI thread.
 */
package com.android.ui.handler;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {

    private static Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("runnable can't be null");
        }
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable , long delay) {
        if (runnable == null) {
            throw new NullPointerException("runnable can't be null");
        }
        HANDLER.postDelayed(runnable, delay);
    }
}
