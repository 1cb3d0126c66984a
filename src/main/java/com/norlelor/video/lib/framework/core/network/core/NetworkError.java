/*
 * Pairs a failed request's response with the exception describing the failure; both are stored as
 * given and returned unchanged.
 */
package com.norlelor.video.lib.framework.core.network.core;

public class NetworkError {
    private final NetworkResponse mResponse;
    private final Exception mException;

    public NetworkError(NetworkResponse response, Exception exception) {
        mResponse = response;
        mException = exception;
    }

    public NetworkResponse getNetworkResponse() {
        return mResponse;
    }

    public Exception getException() {
        return mException;
    }
}
