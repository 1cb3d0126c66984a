/*
 * Locates the first and last visible items by scanning the layout manager's children against the
 * padded viewport of the scroll axis, then maps the found child to its adapter position. The
 * layout manager is captured once when the helper is built, so build a new helper after setting or
 * replacing it.
 */
package com.zentaria.lib.widget;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Finds the first and last visible adapter positions of a RecyclerView from its laid-out
 * children, whatever its layout manager.
 */
public class RecyclerViewPositionHelper {

	final RecyclerView recyclerView;
	final RecyclerView.LayoutManager layoutManager;

	RecyclerViewPositionHelper(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		this.layoutManager = recyclerView.getLayoutManager();
	}

	/**
	 * A null view fails here at creation rather than later when positions are asked.
	 */
	public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
		if (recyclerView == null) {
			throw new NullPointerException("Recycler View is null");
		}
		return new RecyclerViewPositionHelper(recyclerView);
	}

	/**
	 * The adapter position of the first (partly) visible child, or RecyclerView.NO_POSITION.
	 */
	public int findFirstVisibleItemPosition() {
		// Scans children in layout order from index 0 upward and takes the first one that overlaps
		// the viewport at all.
		final View child = findOneVisibleChild(0, layoutManager.getChildCount(), false, true);
		return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
	}

	/**
	 * The adapter position of the last (partly) visible child, or RecyclerView.NO_POSITION.
	 */
	public int findLastVisibleItemPosition() {
		// Scans from the last child down to index 0, toIndex -1 being exclusive, so the child
		// found is the last one overlapping the viewport.
		final View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, false, true);
		return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
	}

	View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
		OrientationHelper helper;
		// A manager that scrolls vertically is measured on its y axis; any other, including one
		// that cannot scroll, is measured horizontally.
		if (layoutManager.canScrollVertically()) {
			helper = OrientationHelper.createVerticalHelper(layoutManager);
		} else {
			helper = OrientationHelper.createHorizontalHelper(layoutManager);
		}

		final int start = helper.getStartAfterPadding();
		final int end = helper.getEndAfterPadding();
		// Direction follows the bounds: from 4 to -1 steps by -1 and stops after index 0; equal
		// bounds visit nothing and give null.
		final int next = toIndex > fromIndex ? 1 : -1;
		View partiallyVisible = null;
		for (int i = fromIndex; i != toIndex; i += next) {
			final View child = layoutManager.getChildAt(i);
			final int childStart = helper.getDecoratedStart(child);
			final int childEnd = helper.getDecoratedEnd(child);
			// Overlap test with exclusive edges: a child from 0 to 100 against a viewport from 100
			// to 500 touches it but is not counted.
			if (childStart < end && childEnd > start) {
				// When a fully visible child is asked for, the first partial one is kept as a
				// fallback if acceptPartiallyVisible is set; both public methods pass false, so
				// they take the first overlapping child directly.
				if (completelyVisible) {
					if (childStart >= start && childEnd <= end) {
						return child;
					} else if (acceptPartiallyVisible && partiallyVisible == null) {
						partiallyVisible = child;
					}
				} else {
					return child;
				}
			}
		}
		// Null when nothing overlaps, or when only partial children were found and no fallback was
		// accepted.
		return partiallyVisible;
	}
}
