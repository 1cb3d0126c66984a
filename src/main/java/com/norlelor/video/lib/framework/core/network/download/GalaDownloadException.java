/*
 * Download failure with a numeric code; the constructor that wraps a cause sets the code to -1.
 */
package com.norlelor.video.lib.framework.core.network.download;

public class GalaDownloadException extends Exception {
    private final int mCode;

    public GalaDownloadException(int code, String message) {
        super(message);
        mCode = code;
    }

    public GalaDownloadException(String message, Throwable cause) {
        super(message, cause);
        mCode = -1;
    }

    public int getCode() {
        return mCode;
    }
}
