/*
 * A source of lifecycle changes that observers join and leave.
 */
package com.norlelor.video.lib.share.data.lifecycle;

public interface ILifecycleObservable {

    void observe(ILifecycleObserver lifecycleObserver);

    /**
     * In DefaultLifecycleObservable, passing null removes every observer.
     */
    void dispose(ILifecycleObserver lifecycleObserver);

    void onLifecycleChanged(ILifecycleObservable observable, int state, Object extra);
}
