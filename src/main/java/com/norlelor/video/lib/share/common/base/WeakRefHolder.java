package com.norlelor.video.lib.share.common.base;

import java.lang.ref.WeakReference;

/** Holds an object (usually a view) weakly, e.g. as the cookie of an image request. */
public class WeakRefHolder<T> {
    private final WeakReference<T> mRef;

    public WeakRefHolder(T object) {
        mRef = new WeakReference<T>(object);
    }

    public T get() {
        return mRef.get();
    }
}
