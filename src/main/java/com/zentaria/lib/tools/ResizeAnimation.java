/*
 * Resizes a view's width frame by frame by writing its layout params and asking for a new layout.
 * The start width is fixed when the object is built, so build it just before starting the
 * animation.
 */
package com.zentaria.lib.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's width from its width at construction to the target width.
 */
public class ResizeAnimation extends Animation {
	private final View mView;
	private final int mStartWidth;
	private final int mTargetWidth;

	public ResizeAnimation(View view, int targetWidth) {
		mView = view;
		// A positive layout width is preferred; MATCH_PARENT and WRAP_CONTENT are negative, so the
		// measured width is used instead, which is 0 before the first layout.
		mStartWidth = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width
				: view.getWidth();
		mTargetWidth = targetWidth;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear blend, e.g. start 200 and target 400 at interpolatedTime 0.25 give 250;
		// requestLayout then applies it.
		mView.getLayoutParams().width = (int) (mStartWidth + (mTargetWidth - mStartWidth) * interpolatedTime);
		mView.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
