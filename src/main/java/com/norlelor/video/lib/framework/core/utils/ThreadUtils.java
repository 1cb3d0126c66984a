/*
 * Shares one unbounded cached thread pool for background work. Threads are created on demand and
 * named ThreadUtils-1, ThreadUtils-2 and so on. They are daemons, so they do not keep the process
 * alive. isUIThread compares the calling thread's looper with the main looper.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    private static final ExecutorService sPool = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ThreadUtils-" + mCount.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    public static void execute(Runnable runnable) {
        sPool.execute(runnable);
    }

    public static ExecutorService getThreadPool() {
        return sPool;
    }

    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
