/*
 * Null-safe forwarding of observer callbacks and disposal calls, so callers need no null checks of
 * their own.
 */
package com.norlelor.video.lib.share.data;

public class ObserverHelper {

    public static <T, E> void onSubscribe(Observer<T, E> observer, Observable observable) {
        if (observer != null) {
            observer.onSubscribe(observable);
        }
    }

    public static <T, E> void onComplete(Observer<T, E> observer, T result) {
        if (observer != null) {
            observer.onComplete(result);
        }
    }

    public static <T, E> void onError(Observer<T, E> observer, E error) {
        if (observer != null) {
            observer.onError(error);
        }
    }

    /**
     * A null disposable counts as already disposed.
     */
    public static boolean isDisposed(Disposable disposable) {
        return disposable != null ? disposable.isDisposed() : true;
    }

    public static boolean onDispose(Disposable disposable) {
        // Returns false for null, and otherwise whatever dispose() reports.
        return disposable != null ? disposable.dispose() : false;
    }
}
