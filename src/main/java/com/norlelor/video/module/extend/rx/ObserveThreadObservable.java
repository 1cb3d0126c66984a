/*
 * Subscribes to the upstream on the calling thread and hands each result or error to runOnThread,
 * so only the delivery moves, and a subclass picks the thread. A missing upstream is reported at
 * once on the calling thread. With a null observer the upstream still runs, but nothing is
 * delivered.
 */
package com.norlelor.video.module.extend.rx;

/** Delivers the upstream's result or error to the observer on the thread that runOnThread chooses. */
public abstract class ObserveThreadObservable<T> extends InterceptObservable<T, T> {
    public abstract void runOnThread(Runnable runnable);

    @Override
    protected void intercept(MmObservable<T> observable, final MmObserver<T> observer) {
        if (observable == null) {
            if (observer != null) {
                observer.onError(new IllegalStateException("MmObservable is null."));
            }
            return;
        }
        observable.subscribe(new MmObserver<T>() {
            @Override
            public void onResult(final T result) {
                if (observer != null) {
                    runOnThread(new Runnable() {
                        @Override
                        public void run() {
                            observer.onResult(result);
                        }
                    });
                }
            }

            @Override
            public void onError(final Throwable throwable) {
                if (observer != null) {
                    runOnThread(new Runnable() {
                        @Override
                        public void run() {
                            observer.onError(throwable);
                        }
                    });
                }
            }
        });
    }
}
