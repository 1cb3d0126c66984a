/*
 * Retry policy for retryWhen. Each upstream error becomes either a delayed item, which makes
 * retryWhen resubscribe, or an error, which ends the request and reaches the observer's onError.
 * The count lives in the instance, so each request needs its own RetryFunction.
 */
package com.welrirel.fxc.lib.cms.api.callback;

import com.zentaria.lib.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    private static final int RETRY_TIME_MAX = 1;
    private static final int RETRY_DELAY_MS_TIME = 1000;
    private int currentRetryCount = 0;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable
                .flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        LogUtil.v("throwable=" + throwable.getMessage() + ",currentRetryCount=" +
                                currentRetryCount);
                        Observable<?> observable;
                        // With RETRY_TIME_MAX at 1, the first error is retried once after 1000 + 1
                        // × 1000 = 2000 ms. The next error resets the count and fails with the
                        // "retry over 1 times" message instead of the original exception.
                        if (currentRetryCount < RETRY_TIME_MAX) {
                            currentRetryCount++;
                            observable = Observable.just(1)
                                    .delay(( RETRY_DELAY_MS_TIME + currentRetryCount * RETRY_DELAY_MS_TIME), TimeUnit.MILLISECONDS);
                        } else {
                            currentRetryCount = 0;
                            String msg = "retry over " + RETRY_TIME_MAX +" times";
                            LogUtil.v("currentRetryCount=" + currentRetryCount + "," + msg);
                            observable = Observable.error(new Throwable(msg));
                        }
                        return observable;
                    }
                });
    }
}
