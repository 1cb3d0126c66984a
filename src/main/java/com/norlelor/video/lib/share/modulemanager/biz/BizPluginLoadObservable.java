/*
 * Interceptor that makes sure the biz plugin is loaded before the upstream MmObservable is
 * subscribed. When it is already loaded the subscription happens at once. Otherwise
 * BizPluginHelper.load runs, and either the subscription or a ModuleNotFoundException follows from
 * its callback.
 */
package com.norlelor.video.lib.share.modulemanager.biz;

import android.support.annotation.Nullable;

import com.norlelor.video.lib.share.biz.BizPluginHelper;
import com.norlelor.video.module.extend.exception.ModuleNotFoundException;
import com.norlelor.video.module.extend.rx.InterceptObservable;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.extend.rx.MmObserver;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class BizPluginLoadObservable<T> extends InterceptObservable<T, T> {

	private static final boolean DEBUG = true;
	private static final String TAG = "MMV2/BizPluginLoadObservable";
	private static BizPluginLoadObservable sInstance;
	
	/**
	 * Same lazy creation of one shared instance under the class lock as in the invoke interceptor.
	 */
	public static BizPluginLoadObservable getInstance() {
		if (sInstance == null) {
			synchronized (BizPluginLoadObservable.class) {
				if (sInstance == null) {
					sInstance = new BizPluginLoadObservable<>();
				}
			}
		}
		return sInstance;
	}
	
	@Override
	protected void intercept(@Nullable final MmObservable<T> observable, final MmObserver<T> observer) {
		if (observable != null) {
			if (new BizPluginHelper().isLoeaded()) {
				LogUtils.logd(TAG, "Biz plugin has install.");
				observable.subscribe(observer);
			} else {
				// observable and observer are final because the anonymous callback captures them;
				// the observer sees nothing until load reports success or failure.
				new BizPluginHelper().load(new BizPluginHelper.CallBack() {
					@Override
					public void onSuccess() {
						LogUtils.logd(TAG, "Biz plugin loaded successful.");
						observable.subscribe(observer);
					}
					
					@Override
					public void onFail() {
						LogUtils.logd(TAG, "Biz plugin loaded failed.");
						if (observer != null) {
							observer.onError(new ModuleNotFoundException("Biz plugin loaded failed."));
						}
					}
				});
			}
		} else {
			LogUtils.logd(TAG, "MmObservable is null.");
			if (observer != null) {
				observer.onError(new IllegalStateException("MmObservable is null."));
			}
		}
	}
}
