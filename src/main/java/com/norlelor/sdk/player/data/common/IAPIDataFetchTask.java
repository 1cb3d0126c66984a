package com.norlelor.sdk.player.data.common;

/**
 * A data request of the SDK: call runs it, cancelTask drops its answer.
 */
public interface IAPIDataFetchTask {
    void call();

    void cancelTask();
}
