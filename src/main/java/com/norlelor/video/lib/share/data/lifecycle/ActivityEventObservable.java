/*
 * Forwards an activity's lifecycle callbacks, key events and activity results to observers
 * registered under that activity's Context, through one shared instance. The activity calls the
 * matching method with itself as the Context, and each method looks up that Context's list and
 * calls the same callback on every observer in registration order. Observers must register before
 * the callbacks they want to receive. onDestroy both forwards the event and removes the Context's
 * group.
 */
package com.norlelor.video.lib.share.data.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.norlelor.video.lib.share.data.callback.RunUiThread;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityEventObservable {

	private static final String TAG = "Lifecycle/ActivityEventObservable";

	private static ActivityEventObservable sInstance;

	/**
	 * Created lazily. The second null check inside the lock keeps two callers that both saw null
	 * from each creating an instance.
	 */
	public static ActivityEventObservable instance() {
		if (sInstance == null) {
			synchronized (ActivityEventObservable.class) {
				if (sInstance == null) {
					sInstance = new ActivityEventObservable();
				}
			}
		}
		return sInstance;
	}

	/**
	 * The next instance() call creates a fresh object with no registrations.
	 */
	public static void release() {
		synchronized (ActivityEventObservable.class) {
			sInstance = null;
		}
	}

	private ActivityEventObservable() {}

	/**
	 * Keys are held weakly, so a group disappears once its Context is otherwise unreachable. The
	 * copy-on-write lists let observers unregister themselves while a callback loop is running.
	 */
	private final WeakHashMap<Context, List<IActivityEventObserver>> SListenersMap = new WeakHashMap<Context, List<IActivityEventObserver>>();

	public void clear() {
		SListenersMap.clear();
	}

	/**
	 * An observer already in the Context's list is not added again, so each callback reaches it
	 * once.
	 */
	@RunUiThread
	public void register(Context context, IActivityEventObserver listener) {
		if (listener != null) {
			List<IActivityEventObserver> listeners = SListenersMap.get(context);
			if (listeners == null) {
				listeners = new CopyOnWriteArrayList<IActivityEventObserver>();
				SListenersMap.put(context, listeners);
			}
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	@RunUiThread
	public void unregister(Context context, IActivityEventObserver listener) {
		if (listener != null) {
			List<IActivityEventObserver> listeners = SListenersMap.get(context);
			if (listeners != null) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * The same Bundle is passed to every observer, so changes one observer makes to it are visible
	 * to the next.
	 */
	@RunUiThread
	public void onCreate(Context context, Bundle savedInstanceState) {
		List<IActivityEventObserver> listeners = SListenersMap.get(context);
		if (listeners != null) {
			for (IActivityEventObserver listener : listeners) {
				if (listener != null) {
					listener.onCreate(savedInstanceState);
				}
			}
		}
	}

	@RunUiThread
	public void onStart(Context context) {
		List<IActivityEventObserver> listeners = SListenersMap.get(context);
		if (listeners != null) {
			for (IActivityEventObserver listener : listeners) {
				if (listener != null) {
					listener.onStart();
				}
			}
		}
	}

	@RunUiThread
	public void onResume(Context context) {
		List<IActivityEventObserver> listeners = SListenersMap.get(context);
		if (listeners != null) {
			for (IActivityEventObserver listener : listeners) {
				if (listener != null) {
					listener.onResume();
				}
			}
		}
	}

	@RunUiThread
	public void onPause(Context context) {
		List<IActivityEventObserver> listeners = SListenersMap.get(context);
		if (listeners != null) {
			for (IActivityEventObserver listener : listeners) {
				if (listener != null) {
					listener.onPause();
				}
			}
		}
	}

	@RunUiThread
	public void onStop(Context context) {
		List<IActivityEventObserver> listeners = SListenersMap.get(context);
		if (listeners != null) {
			for (IActivityEventObserver listener : listeners) {
				if (listener != null) {
					listener.onStop();
				}
			}
		}
	}

	@RunUiThread
	public void onDestroy(Context context) {
		// The group is removed before it is notified, so observers get onDestroy once and later
		// calls for this Context find no group. An observer registering here starts a new list.
		List<IActivityEventObserver> listeners = SListenersMap.remove(context);
		if (listeners != null) {
			for (IActivityEventObserver listener : listeners) {
				if (listener != null) {
					listener.onDestroy();
				}
			}
		}
	}

	@RunUiThread
	public void onRestoreInstanceState(Context context, Bundle savedInstanceState) {
		List<IActivityEventObserver> listeners = SListenersMap.get(context);
		if (listeners != null) {
			for (IActivityEventObserver listener : listeners) {
				if (listener != null) {
					listener.onRestoreInstanceState(savedInstanceState);
				}
			}
		}
	}

	@RunUiThread
	public void onSaveInstanceState(Context context, Bundle outState) {
		List<IActivityEventObserver> listeners = SListenersMap.get(context);
		if (listeners != null) {
			for (IActivityEventObserver listener : listeners) {
				if (listener != null) {
					listener.onSaveInstanceState(outState);
				}
			}
		}
	}

	@RunUiThread
	public void onWindowFocusChanged(Context context, boolean hasFocus) {
		List<IActivityEventObserver> listeners = SListenersMap.get(context);
		if (listeners != null) {
			for (IActivityEventObserver listener : listeners) {
				if (listener != null) {
					listener.onWindowFocusChanged(hasFocus);
				}
			}
		}
	}

	/**
	 * The first observer returning true ends the loop with true, and later observers are skipped.
	 * If no observer returns true, or no group exists, the result is false.
	 */
	@RunUiThread
	public boolean dispatchKeyEvent(Context context, KeyEvent event) {
		List<IActivityEventObserver> listeners = SListenersMap.get(context);
		if (listeners != null) {
			for (IActivityEventObserver listener : listeners) {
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
	 * Every observer receives the result, not only the one that started the request.
	 */
	@RunUiThread
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		List<IActivityEventObserver> listeners = SListenersMap.get(context);
		if (listeners != null) {
			for (IActivityEventObserver listener : listeners) {
				if (listener != null) {
					listener.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	/**
	 * Unlike onDestroy, this leaves the Context's group in place.
	 */
	@RunUiThread
	public void onFinishing(Context context) {
		List<IActivityEventObserver> listeners = SListenersMap.get(context);
		if (listeners != null) {
			for (IActivityEventObserver listener : listeners) {
				if (listener != null) {
					listener.onFinishing();
				}
			}
		}
	}
}
