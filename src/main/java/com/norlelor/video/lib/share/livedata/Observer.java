/*
 * Callback type that LiveData invokes with each delivered value while the host is active.
 */
package com.norlelor.video.lib.share.livedata;

/**
 * 生命周期感知观察者，在生命周期处于活动状态时接收数据变化的回调。
 */
public abstract class Observer<T> {

    public abstract void onChanged(T entity);
}
