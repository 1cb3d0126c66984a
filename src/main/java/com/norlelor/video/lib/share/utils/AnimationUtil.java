/*
 * Static helpers that start animations on views, each doing nothing for a null view. Zoom, scale
 * and the alpha and property helpers use ViewPropertyAnimator or ObjectAnimator, which change the
 * view's real properties. Fade, slide, shake and tingle use the older view Animation, which only
 * changes how the view is drawn, so its own alpha, position and visibility stay as they were
 * unless fillAfter keeps the last frame. A running zoom marks the view with a tag so that
 * isZoomStarted can tell.
 */
package com.norlelor.video.lib.share.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/** The focus, fade, slide and shake animations of the TV pages. */
public class AnimationUtil {
    /**
     * Tag key under which a running zoom is marked: TRUE when a zoom starts, null again when it
     * ends.
     */
    private static final int TAG_ZOOM_STARTED = 0x7f7e0001;

    /** Told when an animation has ended. */
    public interface AnimationCallback {
        void onAnimationEnd();

        void onAnimationCancel();
    }

    public static void zoomAnimation(View view, boolean zoomIn, float scale, int duration) {
        // By default the view is brought to the front, so the enlarged item is drawn over its
        // neighbours.
        zoomAnimation(view, zoomIn, scale, duration, true, null);
    }

    public static void zoomAnimation(View view, boolean zoomIn, float scale, int duration, boolean bringToFront) {
        zoomAnimation(view, zoomIn, scale, duration, bringToFront, null);
    }

    /** Scales the view up to scale when it gains focus (zoomIn) and back to 1 when it loses it. */
    public static void zoomAnimation(final View view, boolean zoomIn, float scale, int duration, boolean bringToFront,
                                     final Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        float target = zoomIn ? scale : 1.0f;
        if (zoomIn && bringToFront) {
            view.bringToFront();
        }
        // A zoom still running, for example a zoom-in when focus leaves early, is stopped so the
        // new one starts from the current scale instead of competing with it.
        view.animate().cancel();
        // The tag is set after the cancel, so the cancelled zoom's end callback, which clears the
        // tag, cannot wipe the mark of this new zoom.
        view.setTag(TAG_ZOOM_STARTED, Boolean.TRUE);
        // Only onAnimationEnd is forwarded to listener, and this listener replaces any set by an
        // earlier zoom on the same view.
        view.animate().scaleX(target).scaleY(target).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTag(TAG_ZOOM_STARTED, null);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        }).start();
    }

    /** Scales from the left edge, for items that grow to the right. */
    public static void zoomLeftAnimation(View view, boolean zoomIn, float scale, int duration) {
        if (view == null) {
            return;
        }
        // Pivot at the left edge and the vertical centre, so the view grows to the right and
        // equally up and down; the pivot stays set after the animation.
        view.setPivotX(0);
        view.setPivotY(view.getHeight() / 2f);
        // Not brought to the front, so the drawing order is left to the caller.
        zoomAnimation(view, zoomIn, scale, duration, false, null);
    }

    /** Whether a zoom started by zoomAnimation is still running on the view. */
    public static boolean isZoomStarted(View view) {
        return view != null && Boolean.TRUE.equals(view.getTag(TAG_ZOOM_STARTED));
    }

    public static void scaleAnimation(View view, float from, float to, int duration) {
        scaleAnimation(view, from, to, duration, false, null);
    }

    public static void scaleAnimation(View view, float from, float to, int duration, boolean keepAfter,
                                      final AnimationCallback callback) {
        if (view == null) {
            return;
        }
        // Jumps to from first, so the animation always runs from from to to, whatever the current
        // scale is.
        view.setScaleX(from);
        view.setScaleY(from);
        // Unlike zoomAnimation, nothing running is cancelled first and no zoom tag is set; the
        // callback hears both the end and the cancel.
        view.animate().scaleX(to).scaleY(to).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (callback != null) {
                    callback.onAnimationCancel();
                }
            }
        }).start();
    }

    public static void alphaAnimation(View view, float from, float to, long duration) {
        alphaAnimation(view, from, to, duration, null);
    }

    public static void alphaAnimation(View view, float from, float to, long duration, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        // Animates the real alpha property, so the view keeps the final alpha afterwards; its
        // visibility is not touched.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /** Animates one float property of the view through the values. */
    public static void startAnimation(View view, String property, long duration, float... values) {
        if (view == null) {
            return;
        }
        // The property is found by name as a setter, e.g. "translationX" drives setTranslationX.
        // The values are keyframes, e.g. 0, 20, 0 goes out and back.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, values);
        animator.setDuration(duration);
        animator.start();
    }

    public static void fadeAnimation(View view, float from, float to, long duration, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        // fillAfter keeps drawing the last alpha after the end, but the view's own alpha and
        // visibility stay unchanged, so a faded-out view still counts as visible for focus and
        // touch.
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public static void fadeInAnimation(View view, float from, long duration) {
        if (view == null) {
            return;
        }
        // Made visible first, so a hidden view shows as soon as the fade from from begins.
        view.setVisibility(View.VISIBLE);
        fadeAnimation(view, from, 1.0f, duration, null);
    }

    public static void fadeOutAnimation(View view, float from, long duration, Animation.AnimationListener listener) {
        fadeAnimation(view, from, 0f, duration, listener);
    }

    /**
     * Slides the view in from (show) or out to (hide) the bottom edge; fraction is the part of
     * its height it travels.
     */
    public static void bottomViewAnimation(View view, boolean show, long duration, float fraction,
                                           Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = show
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fraction, Animation.RELATIVE_TO_SELF, 0)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fraction);
        animation.setDuration(duration);
        // Only a hide keeps its last frame, so the view stays drawn off its place, while a show
        // ends where the view really is. Example: fraction 1 moves the view down by its own
        // height.
        animation.setFillAfter(!show);
        animation.setAnimationListener(listener);
        // Visibility changes only on show; a hidden view stays VISIBLE and is only drawn out of
        // place.
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
        view.startAnimation(animation);
    }

    public static void shakeAnimation(Context context, View view, int direction) {
        // Defaults: 500 ms, 3 cycles, 4 dp.
        shakeAnimation(context, view, direction, 500L, 3.0f, 4.0f);
    }

    /**
     * Shakes the view along the direction focus could not move in (View.FOCUS_LEFT/RIGHT shake
     * sideways, FOCUS_UP/DOWN up and down): cycles times over duration, distance dp each way.
     */
    public static void shakeAnimation(Context context, View view, int direction, long duration, float cycles, float distance) {
        if (view == null) {
            return;
        }
        // Converts dp to pixels, e.g. 4 dp at density 2 gives 8 px; without a context the distance
        // is taken as pixels.
        float px = distance * (context != null ? context.getResources().getDisplayMetrics().density : 1f);
        // Any other direction, including a value that is not a focus direction, shakes sideways.
        boolean vertical = direction == View.FOCUS_UP || direction == View.FOCUS_DOWN;
        TranslateAnimation animation = vertical ? new TranslateAnimation(0, 0, 0, px) : new TranslateAnimation(0, px, 0, 0);
        animation.setDuration(duration);
        // CycleInterpolator turns the progress into a sine over cycles periods, so the view swings
        // between +px and -px and, with whole cycles, ends back in its place.
        animation.setInterpolator(new CycleInterpolator(cycles));
        view.startAnimation(animation);
    }

    /** A short up-and-down nudge that hints a key to press. */
    public static void verticalTingleAnimation(View view, int duration) {
        if (view == null) {
            return;
        }
        // 8 is in pixels, not dp; the view swings between +8 and -8 twice over duration.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 8);
        animation.setDuration(duration);
        animation.setInterpolator(new CycleInterpolator(2));
        view.startAnimation(animation);
    }
}
