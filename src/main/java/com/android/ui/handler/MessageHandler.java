/*
 * Runs messages on the main thread and passes each to a listener held only weakly, so the handler
 * and its queue never keep the listener alive; after it's collected, messages are dropped.
 */
package com.android.ui.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MessageHandler extends Handler {
    private WeakReference<IMessageHandler> listenerRef;

    public MessageHandler(IMessageHandler listener) {
        super(Looper.getMainLooper());
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (listenerRef != null) {
            IMessageHandler handler = listenerRef.get();
            if (handler != null) {
                handler.onMessage(msg);
            }
        }
    }
}
