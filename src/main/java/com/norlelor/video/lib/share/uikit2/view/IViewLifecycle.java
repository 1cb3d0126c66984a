/*
 * Bind, show, hide and unbind callbacks a view receives with its presenter.
 */
package com.norlelor.video.lib.share.uikit2.view;

public interface IViewLifecycle<T> extends IViewFlag {
    void onBind(T t);

    void onHide(T t);

    void onShow(T t);

    void onUnbind(T t);
}
