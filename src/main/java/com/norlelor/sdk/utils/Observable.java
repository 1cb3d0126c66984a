/*
 * Holds the listeners of one type; null is ignored, and adding a listener that is already held
 * does nothing.
 */
package com.norlelor.sdk.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of one kind, each added once.
 */
public class Observable<T> {
    /**
     * Copy-on-write, so a loop over getListeners sees a snapshot and does not throw when listeners
     * change meanwhile.
     */
    private final List<T> listeners = new CopyOnWriteArrayList<T>();

    public void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<T> getListeners() {
        return listeners;
    }
}
