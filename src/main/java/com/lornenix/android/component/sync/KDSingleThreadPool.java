/*
 * Runs submitted tasks one at a time, in submission order, on one shared single-thread executor.
 */
package com.lornenix.android.component.sync;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 单一线程池
 */
public class KDSingleThreadPool {
    private Executor executor;

    public KDSingleThreadPool() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static KDSingleThreadPool getInstance() {
        return SingleThreadExecutorHolder.instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * 单一线程池懒加载
     */
    private static class SingleThreadExecutorHolder {
        /**
         * Built when getInstance first loads this holder; calling the public constructor directly
         * makes a separate executor with its own thread.
         */
        private static KDSingleThreadPool instance = new KDSingleThreadPool();
    }
}
