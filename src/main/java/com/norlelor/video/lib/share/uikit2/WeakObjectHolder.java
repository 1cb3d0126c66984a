/*
 * Holds one object through a weak reference, so getWeakObject returns null once the collector
 * clears it.
 */
package com.norlelor.video.lib.share.uikit2;

import java.lang.ref.WeakReference;

public class WeakObjectHolder<T> {
	private WeakReference<T> mWeakRef;

	public WeakObjectHolder(T object) {
		setWeakObject(object);
	}

	public void setWeakObject(T object) {
		mWeakRef = new WeakReference<>(object);
	}

	public T getWeakObject() {
		return mWeakRef != null ? mWeakRef.get() : null;
	}
}
