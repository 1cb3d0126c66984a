package com.norlelor.video.lib.share.viewmodel;

import java.util.HashMap;
import java.util.Map;

/** The view models kept for one activity, by key; clear() drops them when it is destroyed. */
public class ViewModelStore {
    private final Map<String, Object> mMap = new HashMap<String, Object>();

    public final void put(String key, Object viewModel) {
        mMap.put(key, viewModel);
    }

    public final Object get(String key) {
        return mMap.get(key);
    }

    public final void clear() {
        mMap.clear();
    }
}
