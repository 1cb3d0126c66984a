/*
 * Raw HTTP reply: the status code, the body bytes and the headers by name. The array and map are
 * kept as passed and returned as they are, so a change made by any holder shows everywhere.
 */
package com.norlelor.video.lib.framework.core.network.core;

import java.util.Map;

public class NetworkResponse {
    private final int mStatusCode;
    private final byte[] mData;
    private final Map<String, String> mHeaders;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        mStatusCode = statusCode;
        mData = data;
        mHeaders = headers;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public byte[] getData() {
        return mData;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
