/*
 * Wraps an observer so callbacks can be cut off, and records the last callback delivered. Each
 * callback is forwarded only while the wrapper is enabled, and the state is recorded after the
 * delegate returns. So a delegate that throws leaves the previous state in place. onCancel
 * disables forwarding permanently, since nothing sets the flag back to true.
 */
package com.norlelor.video.lib.share.data;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ObserverWrapper<T, E> implements Observer<T, E> {
    private static final int STATE_COMPLETE = 2;
    private static final int STATE_DISPOSE = 4;
    private static final int STATE_ERROR = 3;
    private static final int STATE_NONE = 0;
    private static final int STATE_START = 1;
    /**
     * Gate checked before every forward and cleared only by onCancel.
     */
    private AtomicBoolean mEnabled = new AtomicBoolean(true);
    /**
     * May be null; ObserverHelper then turns each forward into a no-op, but the state is still
     * updated.
     */
    private Observer<T, E> mObserver;
    private AtomicInteger mState = new AtomicInteger(STATE_NONE);

    public ObserverWrapper(Observer<T, E> observer) {
        this.mObserver = observer;
    }

    public void onSubscribe(Observable subscription) {
        if (this.mEnabled.get()) {
            ObserverHelper.onSubscribe(this.mObserver, subscription);
            this.mState.set(STATE_START);
        }
    }

    public void onComplete(T result) {
        if (this.mEnabled.get()) {
            ObserverHelper.onComplete(this.mObserver, result);
            this.mState.set(STATE_COMPLETE);
        }
    }

    public void onError(E error) {
        if (this.mEnabled.get()) {
            ObserverHelper.onError(this.mObserver, error);
            this.mState.set(STATE_ERROR);
        }
    }

    public void onCancel() {
        this.mEnabled.set(false);
        // Resets to STATE_NONE, so after cancel every isXxx query returns false.
        this.mState.set(STATE_NONE);
    }

    public boolean isStart() {
        return this.mState.get() == STATE_START;
    }

    public boolean isComplete() {
        return this.mState.get() == STATE_COMPLETE;
    }

    public boolean isError() {
        return this.mState.get() == STATE_ERROR;
    }
}
