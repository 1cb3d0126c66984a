package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * What a call left: the URL requested, the HTTP status (0 when no answer came), the body and the
 * API code (the HTTP status, or -1 when the request failed).
 */
public class JAPIResult {
    private String url = "";
    private int httpCode;
    private int apiCode;
    private String response = "";

    public String getUrl() {
        return url;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public int getApiCode() {
        return apiCode;
    }

    public String getResponse() {
        return response;
    }

    void set(String url, int httpCode, int apiCode, String response) {
        this.url = url;
        this.httpCode = httpCode;
        this.apiCode = apiCode;
        this.response = response == null ? "" : response;
    }
}
