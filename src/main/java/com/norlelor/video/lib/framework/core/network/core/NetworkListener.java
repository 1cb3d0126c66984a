/*
 * Receives a request's outcome: the parsed result on completion, otherwise the error.
 */
package com.norlelor.video.lib.framework.core.network.core;

public interface NetworkListener<T> {
    void onComplete(NetworkResult<T> result);

    void onError(NetworkError error);
}
