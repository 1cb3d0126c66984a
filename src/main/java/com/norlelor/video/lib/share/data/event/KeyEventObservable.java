/*
 * Keeps a single shared registry of key-event observers, grouped by Context. Callers register
 * observers under a Context, and dispatchKeyEvent then offers each event to that Context's
 * observers until one consumes it. dispose drops a Context's group, and release drops the shared
 * instance.
 */
package com.norlelor.video.lib.share.data.event;

import android.content.Context;
import android.view.KeyEvent;

import com.norlelor.video.lib.share.data.callback.RunUiThread;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeyEventObservable {

	private static final String TAG = "Share/KeyEventObservable";

	private static KeyEventObservable sInstance;

	/**
	 * Created on first use; the method is synchronized, so concurrent first callers share one
	 * instance.
	 */
	public static synchronized KeyEventObservable instance() {
		if (sInstance == null) {
			sInstance = new KeyEventObservable();
		}
		return sInstance;
	}

	/**
	 * After this, the next instance() call builds a new object with an empty map, while callers
	 * still holding the old object keep its registrations.
	 */
	public static synchronized void release() {
		sInstance = null;
	}

	private KeyEventObservable() {}

	/**
	 * Weak keys let a Context's entry vanish once nothing else refers to it. The copy-on-write
	 * lists let an observer unregister itself during dispatch without breaking the loop.
	 */
	private final WeakHashMap<Context, List<IKeyEventObserver>> mListenersMap = new WeakHashMap<Context, List<IKeyEventObserver>>();

	public void clear() {
		mListenersMap.clear();
	}

	@RunUiThread
	public void register(Context context, IKeyEventObserver listener) {
		if (listener != null) {
			List<IKeyEventObserver> listeners = mListenersMap.get(context);
			if (listeners == null) {
				listeners = new CopyOnWriteArrayList<IKeyEventObserver>();
				mListenersMap.put(context, listeners);
			}
			// Registering the same observer twice under one Context is ignored, so it is asked
			// only once per event.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	@RunUiThread
	public void unregister(Context context, IKeyEventObserver listener) {
		if (listener != null) {
			List<IKeyEventObserver> listeners = mListenersMap.get(context);
			if (listeners != null) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * Observers are asked in registration order, and the first true return ends the loop. For
	 * example, if A returns false and B returns true, the result is true and observers after B are
	 * never asked. With no group for the Context, the result is false.
	 */
	@RunUiThread
	public boolean dispatchKeyEvent(Context context, KeyEvent event) {
		List<IKeyEventObserver> listeners = mListenersMap.get(context);
		if (listeners != null) {
			for (IKeyEventObserver listener : listeners) {
				if (listener != null) {
					if (listener.dispatchKeyEvent(event)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Drops the whole group for this Context at once, unlike unregister, which removes one
	 * observer.
	 */
	@RunUiThread
	public void dispose(Context context) {
		mListenersMap.remove(context);
	}
}
