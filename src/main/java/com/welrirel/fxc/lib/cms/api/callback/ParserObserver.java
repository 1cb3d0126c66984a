/*
 * Adapts an RxJava Observer to ApiResponse. It reports the start of a request, maps the parsed
 * result's status flags to at most one outcome callback, then disposes and reports onFinally. It
 * also tracks whether a request is in flight, which CMSApi reads to avoid duplicate volume
 * requests.
 */
package com.welrirel.fxc.lib.cms.api.callback;

import com.zentaria.lib.log.LogUtil;
import com.welrirel.fxc.lib.cms.api.parser.ResultCheck;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ParserObserver<E extends ResultCheck> implements Observer<ResultCheck> {
    private Disposable disposable;
    private ApiResponse<E> callback;
    private boolean isLoading = false;

    public ParserObserver(ApiResponse<E> callback) {
        this.callback = callback;
    }

    public void setCallback(ApiResponse<E> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        callback.onStart();
        isLoading = true;
        LogUtil.v("isLoading=" + isLoading);
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void onNext(ResultCheck t) {
        // Flags are checked in the order success, param error, no result, busy; a result matching
        // none of them gets no outcome call but still gets onFinally.
        if (t.isSuccess()) {
            ((ApiResponse) callback).onSuccess(t);
        } else if (t.isParamError()) {
            callback.onParamError();
        } else if (t.isNoResult()) {
            callback.onNoResult();
        } else if (t.isBusy()) {
            callback.onBusy();
        }
        disposable.dispose();
        callback.onFinally();
        isLoading = false;
        LogUtil.v("isLoading=" + isLoading);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError();
        disposable.dispose();
        callback.onFinally();
        isLoading = false;
        LogUtil.v("onError=" + e.toString());
        LogUtil.v("isLoading=" + isLoading);
    }

    @Override
    public void onComplete() {
        callback.onComplete();
        disposable.dispose();
    }

    /**
     * Only disposes: no callback runs and isLoading is left unchanged.
     */
    public void onCancel() {
        disposable.dispose();
    }
}
