package com.norlelor.video.lib.share.bus;

/** The thread an observer is told on. */
public enum ThreadMode {
    /** the posting thread */
    POSTING,
    /** the main thread (queued when posted elsewhere) */
    MAIN,
    /** a background thread (queued when posted on the main thread) */
    BACKGROUND,
    /** always a pool thread */
    ASYNC
}
