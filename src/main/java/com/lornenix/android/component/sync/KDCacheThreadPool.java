/*
 * Runs submitted tasks on one shared cached thread pool, which reuses idle threads and starts new
 * ones when none are free, so tasks can run in parallel.
 */
package com.lornenix.android.component.sync;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 缓存线程池
 */
public class KDCacheThreadPool {
    private Executor executor;

    public KDCacheThreadPool() {
        executor = Executors.newCachedThreadPool();
    }

    public static KDCacheThreadPool getInstance() {
        return CacheThreadPoolHolder.instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * 线程池懒加载
     */
    private static class CacheThreadPoolHolder {
        /**
         * Built when getInstance first loads this holder class.
         */
        private static KDCacheThreadPool instance = new KDCacheThreadPool();
    }
}
