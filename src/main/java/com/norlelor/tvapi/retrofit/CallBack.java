package com.norlelor.tvapi.retrofit;

/**
 * Answer of an http request: the body parsed into T (a String is passed as is), or the failure.
 */
public interface CallBack<T> {
    void onResponse(T response);

    void onFailure(Throwable throwable);
}
