package com.norlelor.video.lib.share.uikit2.loader;

/**
 * Generic fetch callback: typed data on success, or a bare failure.
 */
public interface IComDataFetcherCallback<T> {
    void onSuccess(T data);

    void onFailed();
}
