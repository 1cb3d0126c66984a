/*
 * Lets at most one request run through the wrapped IApi at a time, and passes its result to the
 * caller's callback. Each callAsync or callSync first runs checkTimeout. It then claims the shared
 * mApiState by moving it from STATE_NONE to STATE_PREPARE; a call that finds any other state is
 * dropped and its callback is never invoked. If a request is still running after 60 seconds, the
 * next call abandons it: the request's proxy callback is cancelled and the state returns to
 * STATE_NONE, so that call can start. When a result arrives, ApiCallbackImpl forwards it and
 * resets the state to STATE_NONE.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApi;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 接口调用封装类，不保证最后一次的回调一定是一样的
 *
 * @param <T>
 */
public class SingleCallApiWrapper<T extends ApiResult> implements IApi<T> {

    private static final boolean DEBUG = true;
    private final String TAG = "SingleCallApiWrapper";

    /**
     * api 接口的api程序
     */
    private final IApi<T> mTvApi;

    /**
     * 接口调用状态
     */
    private final AtomicInteger mApiState;

    /**
     * api请求时间
     */
    private volatile long mApiTime = 0;

    /**
     * api 回调接口 Wrapper
     */
    private volatile ApiCallbackImpl mApiCallback = null;

    /**
     * 接口调用超时时长
     */
    private final long mTimeout;

    /**
     * 初始状态
     */
    private static final int STATE_NONE = 0;

    /**
     * 接口调用：准备
     */
    private static final int STATE_PREPARE = 2;

    /**
     * 接口调用：正在执行
     */
    private static final int STATE_RUNNING = 3;

    /**
     * 接口调用：检查中
     */
    private static final int STATE_CHECKING = 1;

    /**
     * 接口调用：超时
     */
    private static final int STATE_TIMEOUT = 4;

    /**
     * 接口调用：结束
     */
    private static final int STATE_DONE = 5;


    /**
     * 构造函数
     *
     * @param api api程序
     */
    public SingleCallApiWrapper(IApi<T> api) {
        mTvApi = api;
        mApiState = new AtomicInteger(STATE_NONE);
        // The timeout is 60 seconds, or 60000 ms; a request older than this is abandoned by
        // checkTimeout on the next call.
        mTimeout = TimeUnit.SECONDS.toMillis(60);
    }

    @Override
    public void callAsync(IApiCallback<T> callback, String... params) {
        // Runs first so that a stuck request can be cleared and this call can take its place in
        // the same pass.
        checkTimeout();
        // Only the thread that wins this swap starts a request; while another is in flight the
        // call returns without calling back. For example, a call 30 s after the first finds
        // STATE_RUNNING and is ignored, while a call at 61 s clears the old request and proceeds.
        if (mApiState.compareAndSet(STATE_NONE, STATE_PREPARE)) {
            if (DEBUG) {
                LogUtils.d(TAG, "callAsync");
            }
            // The time and the proxy are set before STATE_RUNNING, because checkTimeout only acts
            // on STATE_RUNNING and must see this request's values.
            mApiTime = System.currentTimeMillis();
            mApiCallback = new ApiCallbackImpl(callback);
            mApiState.set(STATE_RUNNING);
            mTvApi.callAsync(mApiCallback, params);
        }
    }

    @Override
    public void callSync(IApiCallback<T> callback, String... params) {
        checkTimeout();
        if (mApiState.compareAndSet(STATE_NONE, STATE_PREPARE)) {
            if (DEBUG) {
                LogUtils.d(TAG, "callSync");
            }
            mApiTime = System.currentTimeMillis();
            mApiCallback = new ApiCallbackImpl(callback);
            mApiState.set(STATE_RUNNING);
            // Uses the same claim-and-start sequence as callAsync; only the wrapped method
            // differs.
            mTvApi.callSync(mApiCallback, params);
        }
    }

    /**
     * 检查接口调用是否超时
     * 1、接口当前状态为正在执行
     * 2、检查请求时间是否超时
     */
    private void checkTimeout() {
        // Moving to STATE_CHECKING keeps other checkers out and lets a result that arrives
        // meanwhile see a state other than RUNNING.
        if (mApiState.compareAndSet(STATE_RUNNING, STATE_CHECKING)) {
            long tm = mApiTime;
            long now = System.currentTimeMillis();
            // Elapsed time must be strictly greater than 60000 ms; at exactly 60000 the request is
            // kept.
            if ((now - tm) > mTimeout) {
                ApiCallbackImpl apiCallback = mApiCallback;
                // This swap fails if the result arrived after the check began (the proxy set
                // STATE_DONE); in that case nothing is cancelled.
                if (mApiState.compareAndSet(STATE_CHECKING, STATE_TIMEOUT)) {
                    if(apiCallback != null) {
                        apiCallback.cancel();
                        if (DEBUG) {
                            LogUtils.d(TAG, "checking timeout, cancel callback.");
                        }
                    }
                    // Returns to STATE_NONE unless the proxy has already seen STATE_TIMEOUT and
                    // reset the state itself.
                    mApiState.compareAndSet(STATE_TIMEOUT,STATE_NONE);
                }
            } else {
                // Not expired, so STATE_RUNNING is restored; a failed swap means the result
                // arrived meanwhile.
                mApiState.compareAndSet(STATE_CHECKING, STATE_RUNNING);
            }
        }
    }

    /**
     * ApiCallback的代理类
     */
    private final class ApiCallbackImpl implements IApiCallback<T> {
        /**
         * 取消标识字段
         */
        private volatile boolean _isCanceled;
        /**
         * api 回调接口
         */
        private IApiCallback<T> _apiCallback;

        private ApiCallbackImpl(IApiCallback<T> callback) {
            _apiCallback = callback;
            _isCanceled = false;
        }

        @Override
        public void onSuccess(T t) {
            // A cancelled proxy belongs to an abandoned request, so its late result must not touch
            // the state that a newer call owns.
            if (_isCanceled) {
                _apiCallback = null;
                return;
            }
            // Marks the request finished in one atomic step; the previous value shows whether
            // checkTimeout was cancelling it at the same time.
            int preState = mApiState.getAndSet(STATE_DONE);
            // checkTimeout is abandoning this request, so the result is dropped and the state is
            // freed here.
            if (preState == STATE_TIMEOUT) {
                mApiState.set(STATE_NONE);
                _apiCallback = null;
                return;
            }
            // Checked again because cancel may have run between the first check and the swap.
            if (_isCanceled) {
                _apiCallback = null;
                return;
            }
            if (DEBUG) {
                LogUtils.d(TAG, "onSuccess");
            }
            try {
                IApiCallback<T> apiCallback = _apiCallback;
                if(apiCallback != null) {
                    apiCallback.onSuccess(t);
                }
            } finally {
                // Runs even if the caller's callback throws, so the wrapper never stays busy.
                _apiCallback = null;
                mApiState.set(STATE_NONE);
            }
        }

        @Override
        public void onException(ApiException e) {
            if (_isCanceled) {
                _apiCallback = null;
                return;
            }
            // Follows the same sequence as onSuccess, but passes on the exception instead of a
            // result.
            int preState = mApiState.getAndSet(STATE_DONE);
            if (preState == STATE_TIMEOUT) {
                mApiState.set(STATE_NONE);
                _apiCallback = null;
                return;
            }
            if (_isCanceled) {
                _apiCallback = null;
                return;
            }
            if (DEBUG) {
                LogUtils.d(TAG, "onException");
            }
            try {
                IApiCallback<T> apiCallback = _apiCallback;
                if(apiCallback != null) {
                    apiCallback.onException(e);
                }

            } finally {
                _apiCallback = null;
                mApiState.set(STATE_NONE);
            }
        }

        /**
         * Called from checkTimeout; it drops the caller's callback so that any later result is
         * discarded.
         */
        public void cancel() {
            _isCanceled = true;
            _apiCallback = null;
        }
    }

}
