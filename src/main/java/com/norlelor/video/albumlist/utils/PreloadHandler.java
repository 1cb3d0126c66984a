package com.norlelor.video.albumlist.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the preload pass on the preload looper: schedule queues one pass, cancel drops queued ones.
 */
public class PreloadHandler extends Handler {
    private static final int MSG_PRELOAD = 1;

    public PreloadHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public void schedule(long delayMillis) {
        sendEmptyMessageDelayed(MSG_PRELOAD, delayMillis);
    }

    public void cancel(Object token) {
        removeCallbacksAndMessages(token);
    }
}
