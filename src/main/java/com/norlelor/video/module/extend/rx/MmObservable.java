package com.norlelor.video.module.extend.rx;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * A small chain for calling into modules: of(work) gives the head, proceed(interceptor) puts an
 * interceptor after it (thread switch, plugin check, log), and subscribe runs the chain.
 */
public abstract class MmObservable<T> {
    private static final String TAG = "MmObservable";

    public static <T> MmObservable<T> of(final MmCallable<T> callable) {
        return new MmObservable<T>() {
            @Override
            public void subscribe(MmObserver<T> observer) {
                T result;
                try {
                    result = callable == null ? null : callable.call();
                } catch (Throwable e) {
                    if (observer != null) {
                        observer.onError(e);
                    } else {
                        LogUtils.e(TAG, "call failed: ", e);
                    }
                    return;
                }
                if (observer != null) {
                    observer.onResult(result);
                }
            }
        };
    }

    /** Puts the interceptor after this observable and returns it, for further chaining. */
    public <R> MmObservable<R> proceed(InterceptObservable<T, R> interceptor) {
        interceptor.setUpstream(this);
        return interceptor;
    }

    public abstract void subscribe(MmObserver<T> observer);

    /**
     * Runs the chain and returns its result when it is delivered before this call returns;
     * otherwise (a failure, or a result delivered later on another thread) null.
     */
    public T subscribe() {
        final Object[] holder = new Object[1];
        subscribe(new MmObserver<T>() {
            @Override
            public void onResult(T result) {
                holder[0] = result;
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e(TAG, "subscribe error: ", throwable);
            }
        });
        @SuppressWarnings("unchecked")
        T result = (T) holder[0];
        return result;
    }
}
