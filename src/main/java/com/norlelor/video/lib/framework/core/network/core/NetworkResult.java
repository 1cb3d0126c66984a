/*
 * Pairs the parsed value of type T with the raw response it came from, so status and headers stay
 * readable.
 */
package com.norlelor.video.lib.framework.core.network.core;

public class NetworkResult<T> {
    private final T mData;
    private final NetworkResponse mResponse;

    public NetworkResult(T data, NetworkResponse response) {
        mData = data;
        mResponse = response;
    }

    public T getData() {
        return mData;
    }

    public NetworkResponse getNetworkResponse() {
        return mResponse;
    }
}
