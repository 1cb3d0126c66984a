package com.welrirel.launcher3.one.core.widget.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zentaria.lib.widget.divider.StartPositionColorDivider;

/**
 * The home page's row divider: size between rows from startPosition on, and navOffset below the
 * status row at position 0, the room that the nav bar floating over the list takes.
 */
public class TaitumMainDivider extends StartPositionColorDivider {
    private final int mNavOffset;

    public TaitumMainDivider(Context context, int colorResId, int size, int orientation, int startPosition, int navOffset) {
        super(context, colorResId, size, orientation, startPosition);
        mNavOffset = navOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == 0) {
            if (mOrientation == RecyclerView.VERTICAL) outRect.bottom = mNavOffset; else outRect.right = mNavOffset;
        }
    }
}
