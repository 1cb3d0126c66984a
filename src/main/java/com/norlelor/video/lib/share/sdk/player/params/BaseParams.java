package com.norlelor.video.lib.share.sdk.player.params;

import android.util.SparseArray;

public class BaseParams {

    private SparseArray<Object> mParams;

    public static class Builder<T extends Builder<T>> {
        private final SparseArray<Object> params = new SparseArray<Object>();

        public T add(int key, Object value) {
            params.put(key, value);
            return (T) this;
        }

        public BaseParams build() {
            return new BaseParams(this);
        }
    }

    public BaseParams(Builder<?> builder) {
        // Shares the builder's array rather than copying it, so calling add() on the builder after
        // build() also changes this instance.
        mParams = builder.params;
    }

    /**
     * @param key the key
     * @return null if it's not exist.
     */
    public Object get(int key) {
        return get(key, null);
    }

    /**
     * @param key the key
     * @param def the default value
     * @return def if it's not exist.
     */
    public Object get(int key, Object def) {
        Object val = mParams.get(key);
        // A key stored with a null value reads the same as a missing key and yields def.
        return val != null ? val : def;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mParams.toString() + "}";
    }
}
