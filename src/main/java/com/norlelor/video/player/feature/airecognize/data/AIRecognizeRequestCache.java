/*
 * A small cache of NetworkData keyed by a method string, holding at most three entries and
 * evicting the least recently used one when full. Both methods are synchronized on the instance,
 * so puts and gets from different threads do not interleave.
 */
package com.norlelor.video.player.feature.airecognize.data;

import android.util.LruCache;

import com.norlelor.sdk.player.data.common.NetworkData;

public class AIRecognizeRequestCache {
    private LruCache<String, NetworkData> mCachedResults;

    public AIRecognizeRequestCache() {
        // With the default sizeOf, each entry counts as 1, so a fourth distinct key evicts the
        // least recently used entry.
        mCachedResults = new LruCache<>(3);
    }

    public synchronized void putCacheResult(String method, NetworkData cacheResult) {
        // LruCache rejects a null key or value with a NullPointerException.
        mCachedResults.put(method, cacheResult);
    }

    public synchronized NetworkData getCachedResult(String method) {
        // Returns null for a key that was never stored or has been evicted; a hit also marks that
        // entry as most recently used.
        return mCachedResults.get(method);
    }
}
