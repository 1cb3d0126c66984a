/*
 * Process-wide map from key strings to interface wrappers, held by a single eagerly built
 * instance. The ConcurrentHashMap lets modules register and unregister while other threads read,
 * without extra locking. A later register under the same key replaces the earlier wrapper.
 */
package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of interface wrappers by {@link InterfaceKey}. Modules (epg, player, opr, customer
 * factories) register here; {@link GetInterfaceTools} reads through {@link InterfaceFactory}.
 */
public class InterfaceManager {
    private static final String TAG = "InterfaceManager";
    private static final InterfaceManager sInstance = new InterfaceManager();
    private final Map<String, IInterfaceWrapper> mWrappers = new ConcurrentHashMap<String, IInterfaceWrapper>();

    public static InterfaceManager get() {
        return sInstance;
    }

    /**
     * A null key returns null here, because ConcurrentHashMap.get throws on null.
     */
    public IInterfaceWrapper get(String key) {
        return key == null ? null : mWrappers.get(key);
    }

    public void register(String key, IInterfaceWrapper wrapper) {
        // ConcurrentHashMap rejects null keys and values, so either is dropped with a warning
        // instead of throwing.
        if (key == null || wrapper == null) {
            LogUtils.w(TAG, "register ignored, key=", key, ", wrapper=", wrapper);
            return;
        }
        mWrappers.put(key, wrapper);
    }

    public void unregister(String key) {
        if (key != null) {
            mWrappers.remove(key);
        }
    }
}
