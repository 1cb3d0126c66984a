/*
 * Carries a failed call's server error code, HTTP status and url as strings, alongside the message
 * and cause handed up to Exception; getMsg and getException read back what super received.
 */
package com.norlelor.video.api;

/**
 * A failed API call: the server's error code, the HTTP status, the url asked, and the cause.
 */
public class ApiException extends Exception {
    private final String mCode;
    private final String mHttpCode;
    private final String mUrl;
    private final Throwable mException;

    /**
     * Takes the code first and the message second, the reverse of the other constructors; the
     * status and url become empty strings and there is no cause.
     */
    public ApiException(String code, String msg) {
        this(msg, code, "", "", null);
    }

    public ApiException(String msg, String code, String httpCode, String url) {
        this(msg, code, httpCode, url, null);
    }

    public ApiException(String msg, String code, String httpCode, String url, Throwable exception) {
        super(msg, exception);
        mCode = code;
        mHttpCode = httpCode;
        mUrl = url;
        mException = exception;
    }

    public String getCode() {
        return mCode;
    }

    public String getHttpCode() {
        return mHttpCode;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getMsg() {
        return getMessage();
    }

    public Throwable getException() {
        return mException;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + mCode + ", httpCode=" + mHttpCode + ", url=" + mUrl + ", msg=" + getMessage() + "}";
    }
}
