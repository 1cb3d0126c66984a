/*
 * Suppresses the gap for items whose adapter position is below startPosition and lets the parent
 * class reserve it for the rest.
 */
package com.zentaria.lib.widget.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutColorDivider that leaves the items before startPosition without a divider.
 */
public class StartPositionColorDivider extends LinearLayoutColorDivider {
	private final int mStartPosition;

	public StartPositionColorDivider(Context context, int colorResId, int size, int orientation, int startPosition) {
		super(context, colorResId, size, orientation);
		mStartPosition = startPosition;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// E.g. startPosition 2 leaves items 0 and 1 with no gap; a removed item reports
		// NO_POSITION (-1), which is below any startPosition of 0 or more.
		if (parent.getChildAdapterPosition(view) < mStartPosition) {
			outRect.set(0, 0, 0, 0);
		} else {
			super.getItemOffsets(outRect, view, parent, state);
		}
	}
}
