/*
 * Plays short scale animations on a view for press and focus feedback. Both public methods halve
 * the 300 ms base duration and pass it to a helper that builds an AnimatorSet animating scaleX and
 * scaleY together.
 */
package com.welrirel.launcher3.one.kids.setting.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class FxcViewAnim {

    private static final int mDuration = 300;
    private static final float mSmaller = 0.9F;
    private static final float mLarger = 1.08F;

    /**
     * Press bounce goes from 1.08 down to 0.9 and back to 1.08, the same scale a focused view is
     * left at.
     */
    public static void ViewPress(View FocusView) {
        aniScalePress(FocusView, mLarger, mSmaller, mLarger, mDuration / 2);
    }

    public static void ViewFocus(View FocusView, boolean isOnFocus) {
        if (isOnFocus) {
            aniScaleFocus(FocusView, 1F, mLarger, mDuration / 2);
        } else {
            aniScaleFocus(FocusView, mLarger, 1F, mDuration / 2);
        }
    }

    /**
     * With duration 150, each stage lasts 75 ms and the first starts after a 75 ms delay, so the
     * press takes about 225 ms in total.
     */
    private static void aniScalePress(View view, float from, float mid, float to, long duration) {
        ObjectAnimator animationX1 = ObjectAnimator.ofFloat(view, "scaleX", from, mid);
        ObjectAnimator animationY1 = ObjectAnimator.ofFloat(view, "scaleY", from, mid);
        ObjectAnimator animationX2 = ObjectAnimator.ofFloat(view, "scaleX", mid, to);
        ObjectAnimator animationY2 = ObjectAnimator.ofFloat(view, "scaleY", mid, to);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(duration / 2);
        mAnimatorSet.play(animationX1).with(animationY1).after(duration / 2);
        mAnimatorSet.play(animationX2).with(animationY2).after(animationX1);
        mAnimatorSet.start();
    }

    /**
     * Same timing as the press helper but with one stage: a 75 ms delay, then 75 ms from 'from' to
     * 'mid'; the end scale is kept.
     */
    private static void aniScaleFocus(View view, float from, float mid, long duration) {
        ObjectAnimator animationX1 = ObjectAnimator.ofFloat(view, "scaleX", from, mid);
        ObjectAnimator animationY1 = ObjectAnimator.ofFloat(view, "scaleY", from, mid);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(duration / 2);
        mAnimatorSet.play(animationX1).with(animationY1).after(duration / 2);
        mAnimatorSet.start();
    }

}
