/*
 * Remembers the latest lifecycle state and extra, and fans each change out to weakly held
 * observers. An observer that joins after a state is set receives that state at once, so it does
 * not wait for the next change.
 */
package com.norlelor.video.lib.share.data.lifecycle;

import com.norlelor.video.lib.share.data.callback.RunUiThread;

import java.util.Map;
import java.util.WeakHashMap;

public class DefaultLifecycleObservable implements ILifecycleObservable {

    private static final String TAG = "DefaultLifecycleObservable";

    /**
     * Null until the first onLifecycleChanged call, which is how observe tells that there is
     * nothing to replay.
     */
    private Integer mState = null;

    private Object mExtra = null;

    /**
     * Observers are weak keys, so an observer that is no longer referenced elsewhere stops being
     * notified without a dispose call. Every value stored here is true.
     */
    private final Map<ILifecycleObserver, Boolean> mObserverMap = new WeakHashMap<ILifecycleObserver, Boolean>();

    public DefaultLifecycleObservable() {}

    @RunUiThread
    @Override
    public void observe(ILifecycleObserver lifecycleObserver) {
        if (lifecycleObserver != null) {
            mObserverMap.put(lifecycleObserver, true);
            if (mState != null) {
                // The replay passes this object as the source, whereas later changes pass on
                // whatever observable was given to onLifecycleChanged.
                lifecycleObserver.onLifecycleChanged(this, mState, mExtra);
            }
        }
    }

    @RunUiThread
    @Override
    public void dispose(ILifecycleObserver lifecycleObserver) {
        // A null argument clears all observers instead of removing one.
        if (lifecycleObserver != null) {
            mObserverMap.remove(lifecycleObserver);
        } else {
            mObserverMap.clear();
        }
    }

    @RunUiThread
    @Override
    public void onLifecycleChanged(ILifecycleObservable observable, int state, Object extra) {
        // Stored before notifying, so an observer that joins later gets this same state and extra
        // replayed.
        mState = state;
        mExtra = extra;
        for (Map.Entry<ILifecycleObserver, Boolean> entry : mObserverMap.entrySet()) {
            ILifecycleObserver lifecycleObserver = entry.getKey();
            Boolean enabled = entry.getValue();
            if (lifecycleObserver != null && enabled != null && enabled) {
                lifecycleObserver.onLifecycleChanged(observable, state, extra);
            }
        }
    }
}
