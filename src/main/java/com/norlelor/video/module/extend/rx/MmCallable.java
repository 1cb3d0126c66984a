package com.norlelor.video.module.extend.rx;

/** The work at the head of an {@link MmObservable} chain. */
public interface MmCallable<T> {
    T call() throws Exception;
}
