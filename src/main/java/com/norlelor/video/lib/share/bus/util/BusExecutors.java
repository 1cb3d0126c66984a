/*
 * Builds the two executor kinds the bus can use: one runs submitted tasks one at a time, in
 * submission order, on a single thread; the other creates threads on demand and reuses idle ones.
 * Each call makes a new factory with its own name counter, so threads from different executors are
 * numbered separately.
 */
package com.norlelor.video.lib.share.bus.util;

import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BusExecutors {

    /**
     * used to submit one thread task one by one type
     * @return ExecutorService SinglePool
     */
    public static ExecutorService newSingleThreadExecutor(){
        ThreadFactory threadFactory = new ThreadFactory() {
            final AtomicInteger atomicInteger = new AtomicInteger(0);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                // The counter is incremented before use, so the first thread ends in 1, and any
                // replacement thread the executor creates takes the next number.
                return new Thread(r,"ExtendDataBus#SinglePool#"+atomicInteger.incrementAndGet());
            }
        };
        return Executors.newSingleThreadExecutor(threadFactory);
    }

    /**
     * used to process many task automatically
     * @return ExecutorService CachedThreadPool
     */
    public static ExecutorService newCachedThreadExecutor(){
        ThreadFactory threadFactory = new ThreadFactory() {
            final AtomicInteger atomicInteger = new AtomicInteger(0);
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r,"ExtendDataBus#CachedPool#"+atomicInteger.incrementAndGet());
            }
        };
        return Executors.newCachedThreadPool(threadFactory);
    }
}
