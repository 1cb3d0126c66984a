package com.norlelor.video.module.extend.rx;

/** Receives the result of an {@link MmObservable} chain, or why it failed. */
public interface MmObserver<T> {
    void onResult(T result);

    void onError(Throwable throwable);
}
