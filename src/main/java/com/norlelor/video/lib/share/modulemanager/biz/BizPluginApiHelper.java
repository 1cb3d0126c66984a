/*
 * Builds MmObservable pipelines around a work callable: plain, or routed through interceptors that
 * either load the biz plugin on demand or fail with ModuleNotFoundException when it is absent.
 */
package com.norlelor.video.lib.share.modulemanager.biz;

import com.norlelor.video.lib.share.modulemanager.SubscribeMainObservable;
import com.norlelor.video.module.extend.rx.MmCallable;
import com.norlelor.video.module.extend.rx.MmObservable;

public class BizPluginApiHelper {
	public static <T> MmObservable<T> of(MmCallable<T> workCallable) {
		return MmObservable.of(workCallable);
	}
	
	public static <T> MmObservable<T> checkThenLoadPlugin(MmCallable<T> workCallable) {
		return MmObservable.of(workCallable)
				.proceed(new SubscribeMainObservable<T>())
				.proceed(new BizPluginLoadObservable<T>());
	}
	
	/**
	 * Never loads the plugin; the observer gets ModuleNotFoundException if it is not loaded yet.
	 */
	public static <T> MmObservable<T> checkPlugin(MmCallable<T> workCallable) {
		return MmObservable.of(workCallable)
				.proceed(new BizPluginInvokeObservable<T>());
	}
}
