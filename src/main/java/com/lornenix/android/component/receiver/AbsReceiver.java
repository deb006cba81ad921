/*
 * Base broadcast receiver that splits each broadcast into a synchronous step on the receiving
 * thread and an asynchronous step queued to a shared single-thread pool. onReceive is final, so
 * subclasses hook in only through shouldHandle, handleReceive and handleAsync.
 */
package com.lornenix.android.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornenix.android.component.sync.KDSingleThreadPool;

public abstract class AbsReceiver extends BroadcastReceiver {
    protected abstract void handleReceive(Context context, Intent intent);
    
    /**
     * When this returns false, onReceive skips both the synchronous and the asynchronous step.
     */
    protected boolean shouldHandle() {
        return true;
    }
    
    protected abstract void handleAsync(Context context, Intent intent);
    
    void dispatch(final Context context, final Intent intent) {
        handleAsync(context, intent);
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (shouldHandle()) {
            handleReceive(context, intent);
            // 异步部分交给单线程池执行
            KDSingleThreadPool.getInstance().execute(() -> dispatch(context, intent));
        }
    }
}
