package com.dorrolia.hcim.listener;

/**
 * Result callback of asynchronous SDK calls: onNext or onError, then always onComplete.
 */
public interface BaseCallback<T> {
    void onNext(T result);

    void onError(Throwable e);

    void onComplete();
}
