package com.zentaria.lib.receiver;

/**
 * Result of an asynchronous API call: the response text, or an error code and message.
 */
public interface ImpCallback {
    void onSuccess(String result);

    void onError(int code, String msg);
}
