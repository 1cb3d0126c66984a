/*
 * Interceptor that lets an upstream MmObservable run only when BizPluginHelper.isLoeaded reports
 * the biz plugin as loaded. Otherwise, or when no upstream is given, it reports an error to the
 * observer instead of subscribing, so the work never runs.
 */
package com.norlelor.video.lib.share.modulemanager.biz;

import android.support.annotation.Nullable;

import com.norlelor.video.lib.share.biz.BizPluginHelper;
import com.norlelor.video.module.extend.exception.ModuleNotFoundException;
import com.norlelor.video.module.extend.rx.InterceptObservable;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.extend.rx.MmObserver;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class BizPluginInvokeObservable<T> extends InterceptObservable<T, T> {

	private static final boolean DEBUG = true;
	private static final String TAG = "MMV2/BizPluginInvokeObservable";
	private static BizPluginInvokeObservable sInstance;
	
	/**
	 * Lazily creates one shared instance, checking again inside the class lock so that two first
	 * callers racing here do not both construct one.
	 */
	public static BizPluginInvokeObservable getInstance() {
		if (sInstance == null) {
			synchronized (BizPluginInvokeObservable.class) {
				if (sInstance == null) {
					sInstance = new BizPluginInvokeObservable<>();
				}
			}
		}
		return sInstance;
	}
	
	@Override
	protected void intercept(@Nullable MmObservable<T> observable, MmObserver<T> observer) {
		// A null observer is tolerated on both error paths; the error is then dropped without any
		// report.
		if (observable != null) {
			if (!new BizPluginHelper().isLoeaded()) {
				LogUtils.logd(TAG, "Biz plugin is not install.");
				if (observer != null) {
					observer.onError(new ModuleNotFoundException("Biz plugin is not install."));
				}
			} else {
				LogUtils.logd(TAG, "Biz plugin has install.");
				observable.subscribe(observer);
			}
		} else {
			LogUtils.logd(TAG, "MmObservable is null.");
			if (observer != null) {
				observer.onError(new IllegalStateException("MmObservable is null."));
			}
		}
	}

}
