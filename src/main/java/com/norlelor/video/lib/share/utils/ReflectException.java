package com.norlelor.video.lib.share.utils;

/** A failed reflective lookup, construction, call or field access. */
public class ReflectException extends RuntimeException {
    public ReflectException(String message) {
        super(message);
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
