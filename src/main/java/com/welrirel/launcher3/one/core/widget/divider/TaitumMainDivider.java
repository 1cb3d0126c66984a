package com.welrirel.launcher3.one.core.widget.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;

/**
 * The home page's row divider: size between rows, plus firstOffset before the first row and
 * lastOffset after the last one so the last row can scroll up to its snap place.
 */
public class TaitumMainDivider extends LinearLayoutColorDivider {
    private final int mFirstOffset;
    private final int mLastOffset;

    public TaitumMainDivider(Context context, int colorResId, int size, int orientation, int firstOffset, int lastOffset) {
        super(context, colorResId, size, orientation);
        mFirstOffset = firstOffset;
        mLastOffset = lastOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        boolean vertical = mOrientation == RecyclerView.VERTICAL;
        if (position == 0) {
            if (vertical) outRect.top = mFirstOffset; else outRect.left = mFirstOffset;
        }
        if (count > 0 && position == count - 1) {
            if (vertical) outRect.bottom = mLastOffset; else outRect.right = mLastOffset;
        }
    }
}
