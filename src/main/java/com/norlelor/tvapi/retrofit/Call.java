package com.norlelor.tvapi.retrofit;

/**
 * A request declared by an annotated interface method.
 */
public interface Call<T> {
    void enqueue(CallBack<T> callBack);
}
