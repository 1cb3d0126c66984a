/*
 * Passes values through unchanged, since input and output are both T, while logging around each
 * subscription. intercept subscribes the observer to the upstream observable between two debug
 * lines tagged with the caller's tag. With no upstream it sends an IllegalStateException to the
 * observer instead, or does nothing if the observer is null too.
 */
package com.norlelor.video.lib.share.modulemanager;

import android.support.annotation.Nullable;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.module.extend.rx.InterceptObservable;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.extend.rx.MmObserver;

public class LoggerObservable<T> extends InterceptObservable<T, T>{
    private static final String TAG = "LoggerObservable";
    private final String mTag;
    /**
     * Kept only for getPriority; intercept does not read it.
     */
    private final int mPriority;

    public LoggerObservable(String tag, int priority){
        mTag = tag;
        mPriority = priority;
    }

    public int getPriority() {
        return mPriority;
    }

    @Override
    protected void intercept(@Nullable MmObservable<T> observable, MmObserver<T> observer) {
        if (observable != null){
            LogUtils.d(TAG, mTag, "before subscribe");
            observable.subscribe(observer);
            LogUtils.d(TAG, mTag, "after subscribe");
        }else {
            if (observer != null){
                observer.onError(new IllegalStateException("MmObservable is null."));
            }
        }
    }
}
