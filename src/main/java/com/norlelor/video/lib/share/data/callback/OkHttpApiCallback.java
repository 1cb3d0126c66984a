/*
 * Adapts network-layer completion and error events into the two IApiCallback outcomes, so
 * subclasses only implement onSuccess and onException. A completed result hands its data straight
 * to onSuccess. Each failure becomes an ApiException: -256 when the result or error object itself
 * is null, -512 when an error has no response, and otherwise the HTTP status code.
 */
package com.norlelor.video.lib.share.data.callback;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.video.lib.framework.core.network.core.NetworkError;
import com.norlelor.video.lib.framework.core.network.core.NetworkListener;
import com.norlelor.video.lib.framework.core.network.core.NetworkResponse;
import com.norlelor.video.lib.framework.core.network.core.NetworkResult;

import java.io.IOException;

/**
 * Low-level callback style for middle-ware unified port
 */
public abstract class OkHttpApiCallback<T> implements NetworkListener<T>, IApiCallback<T> {

    /*
     * http 请求完成，返回结果；结果为空时返回异常信息
     */
    @Override
    public void onComplete(NetworkResult<T> httpResult) {
        if (httpResult == null) {
            onException(new ApiException(-256, new IOException("Http result is null.")));
        } else {
            // Whatever getData returns, null included, reaches onSuccess unchecked.
            T body = httpResult.getData();
            onSuccess(body);
        }

    }

    /*
     * http 请求失败，由此接口返回异常信息
     */
    @Override
    public void onError(NetworkError httpError) {
        if (httpError == null) {
            onException(new ApiException(-256, new IOException("Http error is null.")));
        } else {
            // 获取http response
            NetworkResponse httpResponse = httpError.getNetworkResponse();
            // 获取http请求异常状态码，无response时为-512
            int statusCode;
            // -512 keeps "no response at all" distinct from both a real status code and the -256
            // used for a null error.
            if (httpResponse == null) {
                statusCode = -512;
            } else {
                statusCode = httpResponse.getStatusCode();
            }

            // 获取http异常信息
            Exception exception = httpError.getException();

            // The status code and the underlying exception travel together, so subclasses can
            // branch on either.
            onException(new ApiException(statusCode, exception));
        }
    }

    /**
     * Redeclared abstract so every concrete subclass must supply both outcomes.
     */
    @Override
    public abstract void onException(ApiException exception);

    @Override
    public abstract void onSuccess(T t);
}
