package com.welrirel.fxc.lib.advert.callback;

/** Answer of one ApiClient request. */
public interface ResponseCallback<T, E> {
    void onSuccess(T result);

    void onFailure(E error);
}
