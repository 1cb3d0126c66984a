// Stand-in for snappysmoothscroller (com.nshmura:snappysmoothscroller, not served by Maven Central): a
// LinearLayoutManager whose smooth scrolls snap the target item by SnapType; plus setExtraLayoutSpace, which the
// project's callers use to lay out that many pixels beyond the visible area.
package com.nshmura.snappysmoothscroller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

public class SnappyLinearLayoutManager extends LinearLayoutManager {
    private SnapType snapType = SnapType.VISIBLE;
    private int snapPaddingStart;
    private int snapPaddingEnd;
    private int snapDuration = 250;
    private int seekDuration;
    private Interpolator snapInterpolator;
    private int extraLayoutSpace = -1;

    public SnappyLinearLayoutManager(Context context) {
        super(context);
    }

    public SnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setSnapType(SnapType snapType) {
        this.snapType = snapType;
    }

    public void setSnapPadding(int snapPadding) {
        this.snapPaddingStart = snapPadding;
        this.snapPaddingEnd = snapPadding;
    }

    public void setSnapPaddingStart(int snapPaddingStart) {
        this.snapPaddingStart = snapPaddingStart;
    }

    public void setSnapPaddingEnd(int snapPaddingEnd) {
        this.snapPaddingEnd = snapPaddingEnd;
    }

    public void setSnapDuration(int snapDuration) {
        this.snapDuration = snapDuration;
    }

    public void setSeekDuration(int seekDuration) {
        this.seekDuration = seekDuration;
    }

    public void setSnapInterpolator(Interpolator snapInterpolator) {
        this.snapInterpolator = snapInterpolator;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return extraLayoutSpace >= 0 ? extraLayoutSpace : super.getExtraLayoutSpace(state);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        SnappySmoothScroller scroller = new SnappySmoothScroller(recyclerView.getContext(), snapType,
                snapPaddingStart, snapPaddingEnd, snapDuration, seekDuration, snapInterpolator);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
