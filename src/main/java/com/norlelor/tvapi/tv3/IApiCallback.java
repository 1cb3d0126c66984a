package com.norlelor.tvapi.tv3;

public interface IApiCallback<T extends ApiResult> {
    void onSuccess(T result);

    void onException(ApiException e);
}
