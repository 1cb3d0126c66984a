package com.norlelor.tvapi.tv3;

/**
 * A failed tv3 call: the HTTP code (0 or negative when no answer came), the API code as text, the
 * URL requested and the cause.
 */
public class ApiException extends Exception {
    private final int httpCode;
    private final String code;
    private final Exception exception;
    private String url;

    public ApiException(int httpCode, Exception exception) {
        this(httpCode, String.valueOf(httpCode), exception);
    }

    public ApiException(int httpCode, String code, Exception exception) {
        super(exception == null ? null : exception.getMessage(), exception);
        this.httpCode = httpCode;
        this.code = code;
        this.exception = exception;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    public String getMsg() {
        return getMessage();
    }

    public String getUrl() {
        return url;
    }

    public ApiException setUrl(String url) {
        this.url = url;
        return this;
    }
}
