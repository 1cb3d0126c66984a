package com.norlelor.tvapi.tv3;

/**
 * One tv3 request. callSync answers on the calling thread, callAsync on a worker thread.
 */
public interface IApi<T extends ApiResult> {
    void callSync(IApiCallback<T> callback, String... params);

    void callAsync(IApiCallback<T> callback, String... params);
}
