/*
 * Receives a CommonApi.call outcome: the body text, or the failure and its message.
 */
package com.norlelor.video.api;

public interface ICommonApiCallback {
    void onSuccess(String content);

    void onException(Exception e, String msg);
}
