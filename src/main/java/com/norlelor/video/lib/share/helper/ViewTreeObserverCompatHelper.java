/*
 * Adds and removes ViewTreeObserver listeners behind guards, so callers need no version or
 * lifecycle checks of their own. Each method acts only when the observer is non-null and still
 * alive, because a dead observer throws when used, and some methods also require a minimum API
 * level. When any guard fails, the call does nothing and gives no error or return value to signal
 * it. Aliveness is checked at every call, so removing a listener from an observer that has since
 * died also does nothing.
 */
package com.norlelor.video.lib.share.helper;

import android.os.Build;
import android.view.ViewTreeObserver;

public class ViewTreeObserverCompatHelper {
    public static void addOnWindowAttachListener(ViewTreeObserver observer, ViewTreeObserver.OnWindowAttachListener listener) {
        // Window attach listeners exist only from API 18, so on older devices registration is
        // skipped and the listener never fires.
        if (observer != null && observer.isAlive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            observer.addOnWindowAttachListener(listener);
        }
    }

    public static void removeOnWindowAttachListener(ViewTreeObserver observer, ViewTreeObserver.OnWindowAttachListener victim) {
        if (observer != null && observer.isAlive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            observer.removeOnWindowAttachListener(victim);
        }
    }

    public static void addOnWindowFocusChangeListener(ViewTreeObserver observer, ViewTreeObserver.OnWindowFocusChangeListener listener) {
        // Uses the same API 18 gate as the attach listeners, so window focus changes go unreported
        // on older devices.
        if (observer != null && observer.isAlive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            observer.addOnWindowFocusChangeListener(listener);
        }
    }

    public static void removeOnWindowFocusChangeListener(ViewTreeObserver observer, ViewTreeObserver.OnWindowFocusChangeListener victim) {
        if (observer != null && observer.isAlive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            observer.removeOnWindowFocusChangeListener(victim);
        }
    }

    public static void addOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer != null && observer.isAlive()) {
            observer.addOnGlobalLayoutListener(listener);
        }
    }

    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener victim) {
        if (observer != null && observer.isAlive()) {
            // Below API 16 the removal method has the older name removeGlobalOnLayoutListener,
            // while adding uses the same method on every level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                observer.removeOnGlobalLayoutListener(victim);
            } else {
                observer.removeGlobalOnLayoutListener(victim);
            }
        }
    }

    public static void addOnGlobalFocusChangeListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalFocusChangeListener listener) {
        // Global focus, pre-draw, scroll and touch-mode listeners exist on every supported level.
        // Their methods therefore check only for null and aliveness.
        if (observer != null && observer.isAlive()) {
            observer.addOnGlobalFocusChangeListener(listener);
        }
    }

    public static void removeOnGlobalFocusChangeListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalFocusChangeListener victim) {
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalFocusChangeListener(victim);
        }
    }

    public static void addOnPreDrawListener(ViewTreeObserver observer, ViewTreeObserver.OnPreDrawListener listener) {
        if (observer != null && observer.isAlive()) {
            observer.addOnPreDrawListener(listener);
        }
    }

    public static void removeOnPreDrawListener(ViewTreeObserver observer, ViewTreeObserver.OnPreDrawListener victim) {
        if (observer != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(victim);
        }
    }

    public static void addOnDrawListener(ViewTreeObserver observer, ViewTreeObserver.OnDrawListener listener) {
        // Draw listeners start at API 16, so below that nothing is registered. The pre-draw
        // listener, by contrast, is added on every level.
        if (observer != null && observer.isAlive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.addOnDrawListener(listener);
        }
    }

    public static void removeOnDrawListener(ViewTreeObserver observer, ViewTreeObserver.OnDrawListener victim) {
        // Uses the same API 16 gate as the add, so removal matches registration.
        if (observer != null && observer.isAlive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnDrawListener(victim);
        }
    }

    public static void addOnScrollChangedListener(ViewTreeObserver observer, ViewTreeObserver.OnScrollChangedListener listener) {
        if (observer != null && observer.isAlive()) {
            observer.addOnScrollChangedListener(listener);
        }
    }

    public static void removeOnScrollChangedListener(ViewTreeObserver observer, ViewTreeObserver.OnScrollChangedListener victim) {
        if (observer != null && observer.isAlive()) {
            observer.removeOnScrollChangedListener(victim);
        }
    }

    public static void addOnTouchModeChangeListener(ViewTreeObserver observer, ViewTreeObserver.OnTouchModeChangeListener listener) {
        if (observer != null && observer.isAlive()) {
            observer.addOnTouchModeChangeListener(listener);
        }
    }

    public static void removeOnTouchModeChangeListener(ViewTreeObserver observer, ViewTreeObserver.OnTouchModeChangeListener victim) {
        if (observer != null && observer.isAlive()) {
            observer.removeOnTouchModeChangeListener(victim);
        }
    }
}
