/*
 * Request lifecycle callbacks driven by ParserObserver, plus onLoading, which CMSApi calls for a
 * duplicate pending volume request.
 */
package com.welrirel.fxc.lib.cms.api.callback;

import com.welrirel.fxc.lib.cms.api.parser.ResultCheck;

public interface ApiResponse<T extends ResultCheck> {
    void onStart();
    void onComplete();
    void onFinally();
    void onSuccess(T value);
    void onError();
    void onBusy();
    void onNoResult();
    void onParamError();
    void onLoading();
}
