/*
 * Callback for a VRS request, given either the parsed result or an ApiException.
 */
package com.norlelor.tvapi.vrs;

import com.norlelor.video.api.ApiException;

public interface IVrsCallback<T> {
    void onSuccess(T result);

    void onException(ApiException e);
}
