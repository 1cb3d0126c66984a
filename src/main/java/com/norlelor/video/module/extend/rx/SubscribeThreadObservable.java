/*
 * Defers the upstream subscription to runOnThread. intercept only wraps
 * observable.subscribe(observer) in a Runnable, so the subclass decides when and where the
 * upstream runs. A null upstream instead sends an IllegalStateException to the observer at once,
 * or sends nothing if the observer is also null.
 */
package com.norlelor.video.module.extend.rx;

/** Runs the upstream on the thread that runOnThread chooses. */
public abstract class SubscribeThreadObservable<T> extends InterceptObservable<T, T> {
    public abstract void runOnThread(Runnable runnable);

    @Override
    protected void intercept(final MmObservable<T> observable, final MmObserver<T> observer) {
        if (observable == null) {
            if (observer != null) {
                observer.onError(new IllegalStateException("MmObservable is null."));
            }
            return;
        }
        runOnThread(new Runnable() {
            @Override
            public void run() {
                observable.subscribe(observer);
            }
        });
    }
}
