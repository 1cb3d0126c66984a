/*
 * LifecycleFragment forwards its host fragment events to implementers of these callbacks.
 */
package com.norlelor.video.lib.share.livedata;

/**
 * 生命周期，指定生命周期时运行的程序（如：fragment中的oncreate,onpause等）
 */
public interface Lifecycle {
	void onCreate();
	void onStart();
	void onStop();
	void onPause();
	void onDetach();
}
