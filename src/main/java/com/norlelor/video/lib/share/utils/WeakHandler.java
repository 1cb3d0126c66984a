package com.norlelor.video.lib.share.utils;

import android.os.Handler;
import android.os.Looper;

/** A main-thread handler for delayed work; removeCallbacksAndMessages(null) drops it all. */
public class WeakHandler extends Handler {
    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
