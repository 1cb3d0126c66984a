/*
 * Receives a lifecycle state code, its source and an optional extra value.
 */
package com.norlelor.video.lib.share.data.lifecycle;

public interface ILifecycleObserver {

    void onLifecycleChanged(ILifecycleObservable observable, int state, Object extra);
}
