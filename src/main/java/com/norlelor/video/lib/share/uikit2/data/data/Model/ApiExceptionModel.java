package com.norlelor.video.lib.share.uikit2.data.data.Model;

/**
 * The error a failed page request gave (its code and message), kept for the error page.
 */
public class ApiExceptionModel {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
