/*
 * Holds one shared executor that runs submitted tasks one at a time, in the order they were
 * queued, on a worker thread it creates when needed.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt;

import android.support.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description:负责统一的异步任务调度
 */

public final class OptExcutor {

    /**
     * 创建一个只有1个线程大小的线程池
     */
    private static final ThreadPoolExecutor executorService
            = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new DefaultThreadFactory("token"));

    /**
     * Core size 0 with an unbounded queue means tasks wait in the queue and a single worker runs
     * them. The worker ends after 60 s without work, and a new one is created for the next task.
     */
    public static ThreadPoolExecutor getExcutor() {
        return executorService;
    }

    static class DefaultThreadFactory implements ThreadFactory {
        private final String name;
        private int threadNum = 0;

        DefaultThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public synchronized Thread newThread(@NonNull Runnable r) {
            // Names threads opt-token-thread-0, then -1, and so on; synchronized keeps the counter
            // consistent when several threads call it.
            Thread t = new Thread(r, "opt-" + name + "-thread-" + threadNum);
            threadNum++;
            return t;
        }
    }
}
