package com.norlelor.tvapi.tv3;

/**
 * A callback that is told when its call was canceled before it could answer.
 */
public interface IControllableApiCallback<T> extends IApiCallback<T> {
    void canceled();
}
