/*
 * Wraps View posting, drawable scheduling, attachment checks and focus checks with API-level
 * branches. Every posting and scheduling call first asks canPostAction and silently drops the
 * action when it says no. Removal calls always go straight to the view.
 */
package com.norlelor.video.lib.share.helper;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

public class GalaViewCompatHelper {
    public static boolean canPostAction(@NonNull View view) {
        // On API 24 and newer this always allows posting. Below that it allows posting on the main
        // thread, and on other threads only while the view is attached to a window.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? true : (GalaThreadHelper.inMainThread() ? true : isAttachedToWindow(view));
    }

    public static boolean post(@NonNull View view, Runnable action) {
        // Returns false both when posting is refused here and when View.post itself reports
        // failure.
        return canPostAction(view) && view.post(action);
    }

    public static boolean postDelayed(@NonNull View view, Runnable action, long delayMillis) {
        return canPostAction(view) && view.postDelayed(action, delayMillis);
    }

    public static void postOnAnimation(@NonNull View view, Runnable action) {
        if (canPostAction(view)) {
            ViewCompat.postOnAnimation(view, action);
        }
    }

    public static void postOnAnimationDelayed(@NonNull View view, Runnable action, long delayMillis) {
        if (canPostAction(view)) {
            ViewCompat.postOnAnimationDelayed(view, action, delayMillis);
        }
    }

    public static boolean removeCallbacks(@NonNull View view, Runnable action) {
        return view.removeCallbacks(action);
    }

    public static void scheduleDrawable(@NonNull View view, @NonNull Drawable who, @NonNull Runnable what, long when) {
        if (canPostAction(view)) {
            view.scheduleDrawable(who, what, when);
        }
    }

    public static void unscheduleDrawable(@NonNull View view, @NonNull Drawable who, @NonNull Runnable what) {
        view.unscheduleDrawable(who, what);
    }

    public static boolean isAttachedToWindow(View view) {
        boolean attached = false;
        if (view != null) {
            // From API 19 the view reports attachment directly, while older versions treat a
            // non-null window token as attached. A null view counts as detached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                attached = view.isAttachedToWindow();
            } else if (view.getWindowToken() != null) {
                attached = true;
            }
        }

        return attached;
    }

    public static void addFocusables(View view, ArrayList<View> views, int direction, int focusableMode) {
        if (views != null && view.isFocusable()) {
            // Bit 1 of focusableMode asks for touch-mode focusables. With it clear, any focusable
            // view is added; with it set, the view must also be focusable in touch mode. A null
            // list receives nothing.
            if ((focusableMode & 1) != 1) {
                views.add(view);
            } else if (view.isFocusableInTouchMode()) {
                views.add(view);
            }
        }

    }

    public static boolean isDescendantOfAncestor(View descendant, View ancestor) {
        boolean isDescendant = false;

        if (descendant != null && ancestor != null) {
            // Walks strictly upward from the parent, so a view is not its own descendant here. If
            // either argument is null, the result is false.
            for (ViewParent parent = descendant.getParent(); parent != null; parent = parent.getParent()) {
                if (parent == ancestor) {
                    isDescendant = true;
                    break;
                }
            }
        }

        return isDescendant;
    }

    public static boolean isViewDescendantOf(View descendant, View ancestor) {
        // Unlike isDescendantOfAncestor, this counts a view as its own descendant. The recursion
        // stops at the first parent that is not a ViewGroup, and descendant must be non-null
        // unless it equals ancestor.
        if (descendant == ancestor) return true;
        final ViewParent parent = descendant.getParent();
        return (parent instanceof ViewGroup) && isViewDescendantOf((View) parent, ancestor);
    }
}
