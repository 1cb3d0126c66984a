/*
 * Holds the error values given to the constructor. The two extras start as empty text, and
 * setExtras replaces both at once; it returns the same object so it can follow the constructor in
 * one expression.
 */
package com.norlelor.sdk.player;

/**
 * The SDK's ISdkError.
 */
public class SdkError implements ISdkError {
    private final int module;
    private final int code;
    private final int httpCode;
    private final String serverCode;
    private final String message;
    private String extra1 = "";
    private String extra2 = "";

    public SdkError(int module, int code, int httpCode, String serverCode, String message) {
        this.module = module;
        this.code = code;
        this.httpCode = httpCode;
        this.serverCode = serverCode;
        this.message = message;
    }

    public SdkError setExtras(String extra1, String extra2) {
        this.extra1 = extra1;
        this.extra2 = extra2;
        return this;
    }

    @Override
    public int getModule() {
        return module;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public int getHttpCode() {
        return httpCode;
    }

    @Override
    public String getServerCode() {
        return serverCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getErrorInfo() {
        // Gives the same text as getMessage.
        return message;
    }

    @Override
    public String getExtra1() {
        return extra1;
    }

    @Override
    public String getExtra2() {
        return extra2;
    }

    @Override
    public String toString() {
        // Leaves out the extras, so two errors that differ only in their extras print alike.
        return "SdkError{module=" + module + ", code=" + code + ", http=" + httpCode + ", server=" + serverCode + ", " + message + "}";
    }
}
