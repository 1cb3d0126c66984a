/*
 * Callback that delivers an IJSConfigResult on success or a message on failure.
 */
package com.norlelor.video.lib.share.ifimpl.web.config;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.web.IJSConfigResult;

public interface IJSConfigResultCallBack {
    void onSuccess(IJSConfigResult data);
    void onFail(String msg);
}
