package com.android.ui.handler;

import android.os.Message;

/**
 * Callback target for MessageHandler, which always calls it on the main thread.
 */
public interface  IMessageHandler {

    /**
     * 收到消息回调
     * @param msg 消息
     */
    void onMessage(Message msg);
}
