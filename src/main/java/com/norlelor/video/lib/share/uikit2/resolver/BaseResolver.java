/*
 * Gives each resolver instance its own special table; subclasses supply the common table, lookup,
 * size and creation.
 */
package com.norlelor.video.lib.share.uikit2.resolver;

import android.util.SparseArray;

import com.norlelor.video.lib.share.uikit2.protocol.Resolver;

public abstract class BaseResolver<T, E> implements Resolver<T, E> {
    protected SparseArray<T> mSpecialArray = new SparseArray(32);

    public abstract int size();

    public abstract void registerCommon(int type, T clazz);

    /**
     * Final, so special entries always go into this instance's table; registering a type again
     * replaces the earlier entry.
     */
    public final void registerSpecial(int type, T clazz) {
        this.mSpecialArray.put(type, clazz);
    }

    public abstract E create(int type);

    public abstract T get(int type);
}
