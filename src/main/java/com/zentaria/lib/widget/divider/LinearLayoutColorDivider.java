/*
 * Reserves space after each item in getItemOffsets and paints a solid ColorDrawable into it in
 * onDraw. The two methods must agree: the drawn bar starts right after the child's margin, where
 * the offset made room. Every item, the last one included, gets the gap.
 */
package com.zentaria.lib.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of the given colour and size between the items of a linear list: to the right of each
 * item for a HORIZONTAL (0) list, below each item for a VERTICAL (1) one.
 */
public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {
	protected final Drawable mDivider;
	protected final int mSize;
	protected final int mOrientation;

	public LinearLayoutColorDivider(Context context, int colorResId, int size, int orientation) {
		// The colour is resolved once here, so later resource or theme changes do not reach a
		// divider already built.
		mDivider = new ColorDrawable(context.getResources().getColor(colorResId));
		mSize = size;
		mOrientation = orientation;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Any orientation value other than HORIZONTAL is treated as vertical.
		if (mOrientation == LinearLayoutManager.HORIZONTAL) {
			// Only the right or bottom side is offset, so nothing comes before the first item;
			// e.g. size 2 in a vertical list adds 2px under each item.
			outRect.set(0, 0, mSize, 0);
		} else {
			outRect.set(0, 0, 0, mSize);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Walks only the attached children, so only dividers of items currently laid out are
		// drawn.
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (mOrientation == LinearLayoutManager.HORIZONTAL) {
				// Starts after the right margin, where the offset space begins, and spans the
				// child's height without its margins.
				final int left = child.getRight() + params.rightMargin;
				mDivider.setBounds(left, child.getTop(), left + mSize, child.getBottom());
			} else {
				// Same for vertical lists: the bar begins below the bottom margin and is as wide
				// as the child.
				final int top = child.getBottom() + params.bottomMargin;
				mDivider.setBounds(child.getLeft(), top, child.getRight(), top + mSize);
			}
			// One drawable serves every child; setBounds moves it before each draw.
			mDivider.draw(c);
		}
	}
}
