/*
 * Carries the result of one network call: an API-level code, the HTTP status code and the raw
 * response text. Each is set and read on its own, with no validation.
 */
package com.norlelor.sdk.player.data.common;

public class NetworkData {

    private int mApiCode;

    private int mHttpCode;

    private String mResponse;

    public int getApiCode() {
        return mApiCode;
    }

    public void setApiCode(int apiCode) {
        this.mApiCode = apiCode;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public void setHttpCode(int httpCode) {
        this.mHttpCode = httpCode;
    }

    public String getResponse() {
        return mResponse;
    }

    public void setResponse(String response) {
        this.mResponse = response;
    }
}
