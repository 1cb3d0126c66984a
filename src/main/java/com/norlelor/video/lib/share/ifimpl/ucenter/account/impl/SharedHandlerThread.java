/*
 * Provides one process-wide background HandlerThread with a Handler bound to its looper, so
 * callers can post work onto a single shared thread.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class SharedHandlerThread {
    private final static String TAG = "SharedHandlerThread";
    /**
     * The holder class is initialized on the first getInstance call, and Java class initialization
     * makes the instance get created only once across threads.
     */
    private static class SingletonHandler {
        private static SharedHandlerThread singleton = new SharedHandlerThread();
    }

    public static SharedHandlerThread getInstance(){
        return SingletonHandler.singleton;
    }

    private final HandlerThread mHandlerThread;
    private final Handler mHandler;
    private SharedHandlerThread() {
        mHandlerThread = new HandlerThread("SharedHandlerThread");
        mHandlerThread.start();
        // The thread is started first so that getLooper has a looper to return.
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public HandlerThread getThread() {
        return mHandlerThread;
    }

    public Looper getLooper() {
        return mHandlerThread.getLooper();
    }

    public Handler getHandler() {
        return mHandler;
    }
}
