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
    // Message and detail code are kept per thread: the constants are shared by all sends, and a
    // send reads the values it set on its own thread.
    private final ThreadLocal<String> message;
    private final ThreadLocal<Long> detailCode = ThreadLocal.withInitial(() -> 0L);

    SendCode(int code, String message) {
        this.code = code;
        this.message = ThreadLocal.withInitial(() -> message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message.get();
    }

    public SendCode setMessage(String message) {
        this.message.set(message);
        return this;
    }

    public long getDetailCode() {
        return detailCode.get();
    }

    public SendCode setDetailCode(long detailCode) {
        this.detailCode.set(detailCode);
        return this;
    }

    /**
     * The server accepted the message (server code 0, or A00000 sent as a number is not possible).
     */
    public boolean isSuccess() {
        return this == SUCCESS || (this == HTTP_SERVER_CODE && getDetailCode() == 0L);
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
        return name() + "(" + code + ", " + getDetailCode() + "): " + getMessage();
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
