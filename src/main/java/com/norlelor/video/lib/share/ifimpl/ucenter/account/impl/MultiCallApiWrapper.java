/*
 * Makes overlapping callSync requests share one real request on the wrapped API. The wrapper
 * passes itself to the wrapped API as the callback, queues each caller's callback, and counts the
 * callers. When the result arrives, it hands that result to the queued callbacks in order until
 * the count returns to zero.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApi;
import com.norlelor.tvapi.tv3.IApiCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @ClassName MultiCallApiWrapper
 * @Description 包装Tvapi的callSync：回调先入队列，只有第一次调用（计数为0时）才真正发起请求，
 * 请求进行中的后续调用只入队列并增加计数。请求返回后循环出队列，把同一结果分发给每个回调，
 * 直到计数减为0。callAsync不支持。
 */
public class MultiCallApiWrapper<T extends ApiResult> implements IApi<T>, IApiCallback<T> {
    private final String TAG = "MultiCallApiWrapper";
    private final IApi<T> mTvApi;
    private final List<IApiCallback<T>> mApiCallbacks;
    private final AtomicInteger mCalling;

    public MultiCallApiWrapper(IApi<T> tvApi) {
        mTvApi = tvApi;
        mApiCallbacks = Collections.synchronizedList(new ArrayList<IApiCallback<T>>());
        mCalling = new AtomicInteger(0);
    }

    @Override
    public void callAsync(IApiCallback<T> iApiCallback, String... strings) {
        throw new IllegalStateException("method callAsync is doing nothing.");
    }

    @Override
    public void callSync(IApiCallback<T> iApiCallback, String... strings) {
        if (iApiCallback != null) {
            mApiCallbacks.add(iApiCallback);
        }
        // getAndIncrement returns the old count, so only a caller that finds 0 starts a request.
        // For example, three overlapping calls leave the count at 3 with one request in flight; a
        // null callback is still counted.
        if (mCalling.getAndIncrement() > 0) {
            return;
        }
        // The result comes back through onSuccess or onException on this wrapper.
        mTvApi.callSync(MultiCallApiWrapper.this, strings);
    }

    @Override
    public void onSuccess(T t) {
        IApiCallback<T> iApiCallback;
        // Each pass gives the result to the oldest queued callback and then decrements the count.
        // With a count of 3 it loops three times and ends at 0, so the next callSync starts a
        // fresh request.
        do {
            if (mApiCallbacks.size() > 0) {
                iApiCallback = mApiCallbacks.remove(0);
                if (iApiCallback != null) {
                    iApiCallback.onSuccess(t);
                }
            }
        } while (mCalling.decrementAndGet() > 0);
    }

    @Override
    public void onException(ApiException e) {
        IApiCallback<T> iApiCallback;
        // Same drain as onSuccess, but it delivers the exception.
        do {
            if (mApiCallbacks.size() > 0) {
                iApiCallback = mApiCallbacks.remove(0);
                if (iApiCallback != null) {
                    iApiCallback.onException(e);
                }
            }
        } while (mCalling.decrementAndGet() > 0);
    }
}
