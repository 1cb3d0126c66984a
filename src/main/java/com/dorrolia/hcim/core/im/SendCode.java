package com.dorrolia.hcim.core.im;

import android.text.TextUtils;

/**
 * Outcome of sending a message over HTTP. The check methods throw a {@link SendException} holding
 * the code when their condition fails.
 */
public enum SendCode {
    SUCCESS(0, "success"),
    INVALID_PARAMS(1, "invalid params"),
    NULL_CONTEXT(2, "context is null"),
    NO_RESPONSE(3, "no response"),
    BAD_JSON(4, "bad json"),
    HTTP_SERVER_CODE(5, "http server code");

    private final int code;
    private String message;
    private long detailCode;

    SendCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public SendCode setMessage(String message) {
        this.message = message;
        return this;
    }

    public long getDetailCode() {
        return detailCode;
    }

    public SendCode setDetailCode(long detailCode) {
        this.detailCode = detailCode;
        return this;
    }

    /**
     * The server accepted the message (server code 0, or A00000 sent as a number is not possible).
     */
    public boolean isSuccess() {
        return this == SUCCESS || (this == HTTP_SERVER_CODE && detailCode == 0L);
    }

    public static void checkParams(String... params) {
        if (params == null) throw new SendException(INVALID_PARAMS);
        for (String p : params) {
            if (TextUtils.isEmpty(p)) throw new SendException(INVALID_PARAMS);
        }
    }

    public static void checkNotEmpty(String value, SendCode code) {
        if (TextUtils.isEmpty(value)) throw new SendException(code);
    }

    public static void checkNotNullObject(Object value, SendCode code) {
        if (value == null) throw new SendException(code);
    }

    @Override
    public String toString() {
        return name() + "(" + code + ", " + detailCode + "): " + message;
    }

    public static class SendException extends RuntimeException {
        private final SendCode sendCode;

        public SendException(SendCode sendCode) {
            super(sendCode.toString());
            this.sendCode = sendCode;
        }

        public SendCode getSendCode() {
            return sendCode;
        }
    }
}
