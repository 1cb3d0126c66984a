package com.norlelor.video.lib.share.data;

/** Receives one request's outcome: a result of type T or an error of type E. */
public interface Observer<T, E> {
    void onSubscribe(Observable observable);

    void onComplete(T result);

    void onError(E error);
}
