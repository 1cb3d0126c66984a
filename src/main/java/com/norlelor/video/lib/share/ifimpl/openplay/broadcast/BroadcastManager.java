/*
 * Registry of open-play actions by key, shared process-wide. Every method is synchronized on the
 * single instance, so registration and lookup may happen on different threads.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.openBroadcast.ActionHolder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openBroadcast.BaseAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The open-play actions this build supports, by key ("ACTION_ENTER", "ACTION_DETAIL_MESSAGE"...),
 * as BroadcastConfigPlayer registers them.
 */
public class BroadcastManager {
    private static final BroadcastManager sInstance = new BroadcastManager();
    /**
     * LinkedHashMap keeps the first registration order, so getSupportActionList lists keys in that
     * order. Registering a key again replaces its action but keeps its position.
     */
    private final Map<String, BaseAction> mActions = new LinkedHashMap<>();

    public static BroadcastManager instance() {
        return sInstance;
    }

    public synchronized void addBroadcastActionHolder(ActionHolder holder) {
        // A holder that lacks a key or an action is dropped without notice.
        if (holder != null && holder.getKey() != null && holder.getAction() != null) {
            mActions.put(holder.getKey(), holder.getAction());
        }
    }

    public synchronized BaseAction findBroadcastActionByKey(String key) {
        return key == null ? null : mActions.get(key);
    }

    public synchronized List<String> getSupportActionList() {
        // Returns a copy, so callers cannot change the registry through it.
        return new ArrayList<>(mActions.keySet());
    }
}
