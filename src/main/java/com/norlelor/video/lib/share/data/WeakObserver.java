/*
 * Observer that holds its delegate through a weak reference, so the delegate can be garbage
 * collected while requests still refer to this wrapper. Each callback re-reads the referent.
 */
package com.norlelor.video.lib.share.data;

import java.lang.ref.WeakReference;

public class WeakObserver<T, E> extends WeakReference<Observer<T, E>> implements Observer<T, E> {

    public static <R, E> WeakObserver<R, E> newInstance(Observer<R, E> observer) {
        // Raw constructor call; the generic types are not checked here.
        return new WeakObserver(observer);
    }

    private WeakObserver(Observer<T, E> observer) {
        super(observer);
    }

    public void onSubscribe(Observable subscription) {
        // Null once the delegate has been collected, and ObserverHelper then drops the callback
        // silently.
        Observer<T, E> observer = (Observer) get();
        ObserverHelper.onSubscribe(observer, subscription);
    }

    public void onComplete(T result) {
        Observer<T, E> observer = (Observer) get();
        ObserverHelper.onComplete(observer, result);
    }

    public void onError(E error) {
        Observer<T, E> observer = (Observer) get();
        ObserverHelper.onError(observer, error);
    }
}
