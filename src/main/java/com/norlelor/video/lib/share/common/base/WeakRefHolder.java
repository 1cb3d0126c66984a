package com.norlelor.video.lib.share.common.base;

import java.lang.ref.WeakReference;

/** Holds an object (usually a view) weakly, e.g. as the cookie of an image request. */
public class WeakRefHolder {
    private final WeakReference<Object> mRef;

    public WeakRefHolder(Object object) {
        mRef = new WeakReference<Object>(object);
    }

    public Object get() {
        return mRef.get();
    }
}
