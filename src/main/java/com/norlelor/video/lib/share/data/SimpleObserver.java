/*
 * Observer whose three callbacks do nothing, so subclasses override only the callbacks they need.
 */
package com.norlelor.video.lib.share.data;

public class SimpleObserver<T, E> implements Observer<T, E> {
    public void onSubscribe(Observable observable) {
    }

    public void onComplete(T result) {
    }

    public void onError(E error) {
    }
}
