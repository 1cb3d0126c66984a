package com.norlelor.video.lib.share.ifmanager;

/** A key that no registered wrapper or factory serves. */
public class InterfaceException extends RuntimeException {
    public InterfaceException(String message) {
        super(message);
    }

    public static void throwRuntimeException(String message) {
        throw new InterfaceException(message);
    }
}
