/*
 * Contract for a fetch task. A listener registered with setTaskResultListener receives either a
 * typed result or an ApiException once excute runs.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.api.ApiException;

public interface IFetchResourceTask {
    void setTaskResultListener(ITaskResultListener resultListener);

    void excute();

    interface ITaskResultListener<T> {
        void onSuccess(T t);

        void onFailed(ApiException e);
    }
}
