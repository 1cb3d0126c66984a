package com.norlelor.video.lib.share.helper;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A Runnable that holds its target object only through a {@link WeakReference},
 * so that a pending task does not keep the target alive.
 */
public abstract class WeakRunnable<T> extends WeakReference<T> implements Runnable {
	public WeakRunnable(T r) {
		super(r);
	}
	
	/**
	 * Once the target is collected, this runnable itself is enqueued on the given queue.
	 */
	public WeakRunnable(T r, ReferenceQueue<? super T> q) {
		super(r, q);
	}
}
