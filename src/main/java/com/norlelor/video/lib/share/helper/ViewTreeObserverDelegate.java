/*
 * Keeps its own copy of the ViewTreeObserver listeners registered through it for one anchor view.
 * Each time the view is attached to a window it registers that copy on the view's observer, and on
 * detach it removes the same listeners. The constructor hooks into the view's attach-state
 * callbacks and seeds the attached flag. While that flag is set, each add or remove method changes
 * the live observer at once through ViewTreeObserverCompatHelper, then updates the matching list.
 * The eight lists and the flag are the shared state that addAllListeners and removeAllListeners
 * walk.
 */
package com.norlelor.video.lib.share.helper;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.View.OnAttachStateChangeListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnDrawListener;
import android.view.ViewTreeObserver.OnGlobalFocusChangeListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.view.ViewTreeObserver.OnTouchModeChangeListener;
import android.view.ViewTreeObserver.OnWindowAttachListener;
import android.view.ViewTreeObserver.OnWindowFocusChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives its own anchor's attach and detach callbacks, so the stored lists move onto whatever
 * observer the view holds while attached.
 */
public class ViewTreeObserverDelegate implements OnAttachStateChangeListener {
	private static final String TAG = "ViewTreeObserverHelper";
	
	/**
	 * The single view whose observer is managed; it is checked non-null in the constructor and
	 * never reassigned.
	 */
	private final View mAnchorView;
	
	/**
	 * Each list is created lazily by its add method, so null means nothing of that type was ever
	 * added. Lists keep insertion order and duplicates. Adding one listener twice stores two
	 * entries, and each replay calls the observer's add method twice. One remove call drops only
	 * the first matching entry from the list.
	 */
	private List<OnWindowAttachListener> mOnWindowAttachListeners;
	private List<OnWindowFocusChangeListener> mOnWindowFocusListeners;
	private List<OnGlobalFocusChangeListener> mOnGlobalFocusListeners;
	private List<OnGlobalLayoutListener> mOnGlobalLayoutListeners;
	private List<OnPreDrawListener> mOnPreDrawListeners;
	private List<OnTouchModeChangeListener> mOnTouchModeChangeListeners;
	private List<OnScrollChangedListener> mOnScrollChangedListeners;
	
	/**
	 * OnDrawListener entries are replayed and removed only on API 16 and above; on lower levels
	 * they are just stored.
	 */
	private List<OnDrawListener> mOnDrawListeners;
	
	/**
	 * True from an attach callback until the next detach callback. Add and remove methods use it
	 * to choose between touching the live observer plus the list, or the list alone.
	 */
	private boolean mIsAttachToWindow = false;
	
	public ViewTreeObserverDelegate(View anchorView) {
		mAnchorView = anchorView;
		if (mAnchorView == null) throw new IllegalArgumentException("Target view cannot be null.");
		// Registered before the state is read, because the attach callback is not delivered for a
		// view that is already attached.
		mAnchorView.addOnAttachStateChangeListener(this);
		// All lists are still null here, so an already attached view has nothing to replay; later
		// adds go straight to its current observer.
		mIsAttachToWindow = GalaViewCompatHelper.isAttachedToWindow(mAnchorView);
	}

    @Override
    public void onViewAttachedToWindow(View v) {
		// A null view gives a null observer, which addAllListeners ignores; the flag is still set
		// to true afterward.
		ViewTreeObserver observer = v == null ? null : v.getViewTreeObserver();
		addAllListeners(observer);
		mIsAttachToWindow = true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
		// Cleared first; from here on, add and remove calls change only the lists until the next
		// attach.
		mIsAttachToWindow = false;
		ViewTreeObserver observer = v == null ? null : v.getViewTreeObserver();
		removeAllListeners(observer);
    }
    
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void addAllListeners(ViewTreeObserver observer) {
    	// A ViewTreeObserver that is no longer alive throws IllegalStateException on add, so a
    	// dead or missing observer skips the whole replay. The lists stay intact for the next
    	// attach.
    	if (observer == null || !observer.isAlive()) return;
    	
		// add the listeners
		if (mOnWindowAttachListeners != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			for (OnWindowAttachListener listener : mOnWindowAttachListeners) {
				observer.addOnWindowAttachListener(listener);
			}
		}
		if (mOnWindowFocusListeners != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			for (OnWindowFocusChangeListener listener : mOnWindowFocusListeners) {
				observer.addOnWindowFocusChangeListener(listener);
			}
		}
		if (mOnGlobalFocusListeners != null) {
			for (OnGlobalFocusChangeListener listener : mOnGlobalFocusListeners) {
				observer.addOnGlobalFocusChangeListener(listener);
			}
		}
		if (mOnGlobalLayoutListeners != null) {
			for (OnGlobalLayoutListener listener : mOnGlobalLayoutListeners) {
				observer.addOnGlobalLayoutListener(listener);
			}
		}
		if (mOnPreDrawListeners != null) {
			for (OnPreDrawListener listener : mOnPreDrawListeners) {
				observer.addOnPreDrawListener(listener);
			}
		}
		if (mOnTouchModeChangeListeners != null) {
			for (OnTouchModeChangeListener listener : mOnTouchModeChangeListeners) {
				observer.addOnTouchModeChangeListener(listener);
			}
		}
		if (mOnScrollChangedListeners != null) {
			for (OnScrollChangedListener listener : mOnScrollChangedListeners) {
				observer.addOnScrollChangedListener(listener);
			}
		}
		if (mOnDrawListeners != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			for (OnDrawListener listener : mOnDrawListeners) {
				observer.addOnDrawListener(listener);
			}
		}
	}
    
    @SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void removeAllListeners(ViewTreeObserver observer) {
    	// Same guard as in addAllListeners. The lists are never cleared here, so the same
    	// listeners are replayed on the next attach.
    	if (observer == null || !observer.isAlive()) return;
    	
		// remove the listeners
		if (mOnWindowAttachListeners != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			for (OnWindowAttachListener listener : mOnWindowAttachListeners) {
				observer.removeOnWindowAttachListener(listener);
			}
		}
		if (mOnWindowFocusListeners != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			for (OnWindowFocusChangeListener listener : mOnWindowFocusListeners) {
				observer.removeOnWindowFocusChangeListener(listener);
			}
		}
		if (mOnGlobalFocusListeners != null) {
			for (OnGlobalFocusChangeListener listener : mOnGlobalFocusListeners) {
				observer.removeOnGlobalFocusChangeListener(listener);
			}
		}
		if (mOnGlobalLayoutListeners != null) {
			// removeOnGlobalLayoutListener exists from API 16. Earlier levels fall back to the
			// deprecated removeGlobalOnLayoutListener, which the suppression annotation covers.
			// The add side needs no such split, since addOnGlobalLayoutListener is used at every
			// level.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				for (OnGlobalLayoutListener listener : mOnGlobalLayoutListeners) {
					observer.removeOnGlobalLayoutListener(listener);
				}
			} else {
				for (OnGlobalLayoutListener listener : mOnGlobalLayoutListeners) {
					observer.removeGlobalOnLayoutListener(listener);
				}
			}
		}
		if (mOnPreDrawListeners != null) {
			for (OnPreDrawListener listener : mOnPreDrawListeners) {
				observer.removeOnPreDrawListener(listener);
			}
		}
		if (mOnTouchModeChangeListeners != null) {
			for (OnTouchModeChangeListener listener : mOnTouchModeChangeListeners) {
				observer.removeOnTouchModeChangeListener(listener);
			}
		}
		if (mOnScrollChangedListeners != null) {
			for (OnScrollChangedListener listener : mOnScrollChangedListeners) {
				observer.removeOnScrollChangedListener(listener);
			}
		}
		if (mOnDrawListeners != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			for (OnDrawListener listener : mOnDrawListeners) {
				observer.removeOnDrawListener(listener);
			}
		}
	}
	
	/**
	 * Example: called while detached, the listener only lands in the list and is registered by
	 * addAllListeners on the next attach. Called while attached, it is registered now, removed on
	 * detach, and registered again on each later attach.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void addOnWindowAttachListener(OnWindowAttachListener listener) {
		// add to current viewTreeObserver if view is attached to window
		if (mIsAttachToWindow) {
			// Fetched on every call, since the observer a view returns while attached can differ
			// from the one it held before a detach.
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.addOnWindowAttachListener(observer, listener);
		}
		
		// add to pending listeners lists
		if (mOnWindowAttachListeners == null) mOnWindowAttachListeners = new ArrayList<OnWindowAttachListener>();
		mOnWindowAttachListeners.add(listener);
	}
	
	/**
	 * Unregisters from the live observer only while attached, then drops the first equal entry
	 * from the list if the list exists.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void removeOnWindowAttachListener(OnWindowAttachListener victim) {
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.removeOnWindowAttachListener(observer, victim);
		}
		if (mOnWindowAttachListeners != null) mOnWindowAttachListeners.remove(victim);
	}
	
	/**
	 * Follows the same pattern as addOnWindowAttachListener; the replay in addAllListeners
	 * registers this type only on API 18 and above.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void addOnWindowFocusChangeListener(OnWindowFocusChangeListener listener) {
		// add to current viewTreeObserver if view is attached to window
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.addOnWindowFocusChangeListener(observer, listener);
		}
		
		// add to pending listeners lists
		if (mOnWindowFocusListeners == null) mOnWindowFocusListeners = new ArrayList<OnWindowFocusChangeListener>();
		mOnWindowFocusListeners.add(listener);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void removeOnWindowFocusChangeListener(OnWindowFocusChangeListener victim) {
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.removeOnWindowFocusChangeListener(observer, victim);
		}
		if (mOnWindowFocusListeners != null) mOnWindowFocusListeners.remove(victim);
	}
	
	/**
	 * Global focus listeners have no API-level gate in the replay, so each stored one is
	 * registered again on every attach.
	 */
	public void addOnGlobalFocusChangeListener(OnGlobalFocusChangeListener listener) {
		// add to current viewTreeObserver if view is attached to window
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.addOnGlobalFocusChangeListener(observer, listener);
		}
		
		// add to pending listeners lists
		if (mOnGlobalFocusListeners == null) mOnGlobalFocusListeners = new ArrayList<OnGlobalFocusChangeListener>();
		mOnGlobalFocusListeners.add(listener);
	}
	
	public void removeOnGlobalFocusChangeListener(OnGlobalFocusChangeListener victim) {
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.removeOnGlobalFocusChangeListener(observer, victim);
		}
		if (mOnGlobalFocusListeners != null) mOnGlobalFocusListeners.remove(victim);
	}
	
	public void addOnGlobalLayoutListener(OnGlobalLayoutListener listener) {
		// add to current viewTreeObserver if view is attached to window
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.addOnGlobalLayoutListener(observer, listener);
		}
		
		// add to pending listeners lists
		if (mOnGlobalLayoutListeners == null) mOnGlobalLayoutListeners = new ArrayList<OnGlobalLayoutListener>();
		mOnGlobalLayoutListeners.add(listener);
	}
	
	/**
	 * While detached only the list changes, because removeAllListeners has already taken this
	 * listener off the observer.
	 */
	public void removeOnGlobalLayoutListener(OnGlobalLayoutListener victim) {
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.removeOnGlobalLayoutListener(observer, victim);
		}
		if (mOnGlobalLayoutListeners != null) mOnGlobalLayoutListeners.remove(victim);
	}
	
	/**
	 * A stored pre-draw listener is registered again on every attach until it is removed through
	 * this delegate.
	 */
	public void addOnPreDrawListener(OnPreDrawListener listener) {
		// add to current viewTreeObserver if view is attached to window
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.addOnPreDrawListener(observer, listener);
		}
		
		// add to pending listeners lists
		if (mOnPreDrawListeners == null) mOnPreDrawListeners = new ArrayList<OnPreDrawListener>();
		mOnPreDrawListeners.add(listener);
	}
	
	public void removeOnPreDrawListener(OnPreDrawListener victim) {
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.removeOnPreDrawListener(observer, victim);
		}
		if (mOnPreDrawListeners != null) mOnPreDrawListeners.remove(victim);
	}
	
	/**
	 * The replay and removal loops check API 16 themselves before touching the observer, so a
	 * listener stored here on a lower level is never registered.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void addOnDrawListener(OnDrawListener listener) {
		// add to current viewTreeObserver if view is attached to window
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.addOnDrawListener(observer, listener);
		}
		
		// add to pending listeners lists
		if (mOnDrawListeners == null) mOnDrawListeners = new ArrayList<OnDrawListener>();
		mOnDrawListeners.add(listener);
	}
	
	/**
	 * Removing one that was never added leaves the list unchanged; a null list is skipped.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void removeOnDrawListener(OnDrawListener victim) {
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.removeOnDrawListener(observer, victim);
		}
		if (mOnDrawListeners != null) mOnDrawListeners.remove(victim);
	}
	
	/**
	 * Scroll-changed listeners are replayed at every API level, in the order they were added.
	 */
	public void addOnScrollChangedListener(OnScrollChangedListener listener) {
		// add to current viewTreeObserver if view is attached to window
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.addOnScrollChangedListener(observer, listener);
		}
		
		// add to pending listeners lists
		if (mOnScrollChangedListeners == null) mOnScrollChangedListeners = new ArrayList<OnScrollChangedListener>();
		mOnScrollChangedListeners.add(listener);
	}
	
	/**
	 * Mirrors the other remove methods: live observer first when attached, then the list.
	 */
	public void removeOnScrollChangedListener(OnScrollChangedListener victim) {
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.removeOnScrollChangedListener(observer, victim);
		}
		if (mOnScrollChangedListeners != null) mOnScrollChangedListeners.remove(victim);
	}
	
	/**
	 * Touch-mode listeners follow the same store-and-replay flow as the rest, with no API-level
	 * gate.
	 */
	public void addOnTouchModeChangeListener(OnTouchModeChangeListener listener) {
		// add to current viewTreeObserver if view is attached to window
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.addOnTouchModeChangeListener(observer, listener);
		}
		
		// add to pending listeners lists
		if (mOnTouchModeChangeListeners == null) mOnTouchModeChangeListeners = new ArrayList<OnTouchModeChangeListener>();
		mOnTouchModeChangeListeners.add(listener);
	}
	
	/**
	 * After this call, while attached, a later detach and attach no longer re-registers this
	 * entry, unless a duplicate of it remains in the list.
	 */
	public void removeOnTouchModeChangeListener(OnTouchModeChangeListener victim) {
		if (mIsAttachToWindow) {
			ViewTreeObserver observer = mAnchorView.getViewTreeObserver();
			ViewTreeObserverCompatHelper.removeOnTouchModeChangeListener(observer, victim);
		}
		if (mOnTouchModeChangeListeners != null) mOnTouchModeChangeListeners.remove(victim);
	}
}
