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

    /**
     * Like subscribe(), but a missing result of a primitive type comes back as that type's
     * default (false, 0) so that it can be unboxed.
     */
    @SuppressWarnings("unchecked")
    public T subscribe(Class<?> resultType) {
        T result = subscribe();
        if (result == null && resultType != null && resultType.isPrimitive()) {
            Object def;
            if (resultType == boolean.class) {
                def = Boolean.FALSE;
            } else if (resultType == char.class) {
                def = Character.valueOf((char) 0);
            } else if (resultType == byte.class) {
                def = Byte.valueOf((byte) 0);
            } else if (resultType == short.class) {
                def = Short.valueOf((short) 0);
            } else if (resultType == long.class) {
                def = Long.valueOf(0L);
            } else if (resultType == float.class) {
                def = Float.valueOf(0f);
            } else if (resultType == double.class) {
                def = Double.valueOf(0d);
            } else if (resultType == void.class) {
                def = null;
            } else {
                def = Integer.valueOf(0);
            }
            return (T) def;
        }
        return result;
    }
}
