/*
 * Receives a tv3 call's outcome, either the parsed result or an ApiException.
 */
package com.norlelor.tvapi.tv3;

public interface IApiCallback<T> {
    void onSuccess(T result);

    void onException(ApiException e);
}
