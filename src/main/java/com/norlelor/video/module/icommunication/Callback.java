package com.norlelor.video.module.icommunication;

/** The answer of an asynchronous module call. */
public interface Callback<T> {
    void onResult(T result);
}
