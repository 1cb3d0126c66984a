/*
 * Keeps one process-wide set of session callbacks and passes session start, stop and error events
 * to each of them. Registering and removing callbacks is public, but the notify methods are
 * package-private, so only code in this package can fire events. Each notify method wraps its call
 * in an IterationRunnable and hands it to notifyIteration, which runs it once for each registered
 * callback.
 */
package com.dorrolia.hcim.service;

import com.dorrolia.hcim.entity.ImDevice;
import com.dorrolia.hcim.entity.ImLoginInfo;
import com.dorrolia.hcim.service.conn.ImConnectionCallback;
import com.dorrolia.hcim.utils.L;

import java.util.HashSet;
import java.util.Set;

/**
 * session 回调
 *
 * @see ImConnectionCallback
 * @see SocketBinder
 */
public enum SessionBinder {

    INSTANCE;

    /**
     * Backed by a HashSet, so registering the same callback twice keeps one entry, and callbacks
     * are notified in no fixed order.
     */
    private Set<ImConnectionCallback> mCallbacks;

    SessionBinder() {
        mCallbacks = new HashSet<>();
    }

    public void addCallback(ImConnectionCallback cb) {
        mCallbacks.add(cb);
    }

    public void removeCallback(ImConnectionCallback cb) {
        mCallbacks.remove(cb);
    }

    void notifySessionStarted(final ImLoginInfo loginInfo, final ImDevice device) {
        L.d("SessionBinder notifySessionStarted, callback size: " + mCallbacks.size());
        notifyIteration(new IterationRunnable<ImConnectionCallback>() {
            @Override
            public void run(ImConnectionCallback callback) {
                callback.onSessionStart(loginInfo, device);
            }
        });
    }

    void notifySessionStopped() {
        L.d("SessionBinder notifySessionStopped, callback size: " + mCallbacks.size());
        notifyIteration(new IterationRunnable<ImConnectionCallback>() {
            @Override
            public void run(ImConnectionCallback callback) {
                callback.onSessionStop();
            }
        });
    }

    void notifySessionError(final ImConnectionCallback.Code errorCode) {
        L.d("SessionBinder notifySessionError, callback size: " + mCallbacks.size());
        notifyIteration(new IterationRunnable<ImConnectionCallback>() {
            @Override
            public void run(ImConnectionCallback callback) {
                callback.onSessionError(errorCode);
            }
        });
    }

    private void notifyIteration(IterationRunnable<ImConnectionCallback> runnable) {
        // Iterating over a copy lets a callback add or remove callbacks while it is being notified
        // without a ConcurrentModificationException; such changes apply from the next event.
        for (ImConnectionCallback callback : new HashSet<>(mCallbacks)) {
            runnable.run(callback);
        }
    }

}
