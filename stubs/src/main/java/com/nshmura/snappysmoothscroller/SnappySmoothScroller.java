// Stand-in for snappysmoothscroller (com.nshmura:snappysmoothscroller, not served by Maven Central): a smooth
// scroller that rests the target item at the start, end or centre of the list (with padding), or just in view.
package com.nshmura.snappysmoothscroller;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

class SnappySmoothScroller extends LinearSmoothScroller {
    private final SnapType snapType;
    private final int snapPaddingStart;
    private final int snapPaddingEnd;
    private final int snapDuration;
    private final int seekDuration;
    private final Interpolator snapInterpolator;

    SnappySmoothScroller(Context context, SnapType snapType, int snapPaddingStart, int snapPaddingEnd,
                         int snapDuration, int seekDuration, Interpolator snapInterpolator) {
        super(context);
        this.snapType = snapType;
        this.snapPaddingStart = snapPaddingStart;
        this.snapPaddingEnd = snapPaddingEnd;
        this.snapDuration = snapDuration;
        this.seekDuration = seekDuration;
        this.snapInterpolator = snapInterpolator != null ? snapInterpolator : new DecelerateInterpolator();
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        RecyclerView.LayoutManager lm = getLayoutManager();
        int dx = 0, dy = 0;
        if (lm.canScrollHorizontally()) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) targetView.getLayoutParams();
            int start = lm.getDecoratedLeft(targetView) - p.leftMargin;
            int end = lm.getDecoratedRight(targetView) + p.rightMargin;
            dx = distance(start, end, lm.getPaddingLeft(), lm.getWidth() - lm.getPaddingRight());
        }
        if (lm.canScrollVertically()) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) targetView.getLayoutParams();
            int start = lm.getDecoratedTop(targetView) - p.topMargin;
            int end = lm.getDecoratedBottom(targetView) + p.bottomMargin;
            dy = distance(start, end, lm.getPaddingTop(), lm.getHeight() - lm.getPaddingBottom());
        }
        if (dx != 0 || dy != 0) {
            action.update(dx, dy, Math.max(1, snapDuration), snapInterpolator);
        }
    }

    /** Scroll distance (positive scrolls content toward the start) that rests [start, end] by the snap type. */
    private int distance(int start, int end, int boxStart, int boxEnd) {
        boxStart += snapPaddingStart;
        boxEnd -= snapPaddingEnd;
        switch (snapType) {
            case START:
                return start - boxStart;
            case END:
                return end - boxEnd;
            case CENTER:
                return (start + end) / 2 - (boxStart + boxEnd) / 2;
            case VISIBLE:
            default:
                if (start < boxStart) return start - boxStart;
                if (end > boxEnd) return end - boxEnd;
                return 0;
        }
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return seekDuration > 0 ? (float) seekDuration / Math.max(1, displayMetrics.widthPixels)
                : super.calculateSpeedPerPixel(displayMetrics);
    }
}
