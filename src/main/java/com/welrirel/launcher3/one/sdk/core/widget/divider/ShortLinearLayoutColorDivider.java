/*
 * Draws a separator after each attached child except the one at the adapter's last position, using
 * the inherited drawable, size and orientation. The line sits just past the child's trailing
 * margin and is pulled in by mMargin at both of its ends.
 */
package com.welrirel.launcher3.one.sdk.core.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;

/**
 * A LinearLayoutColorDivider whose line is drawn inset by margin at both ends, so it is shorter
 * than the items it separates; no line after the last item.
 */
public class ShortLinearLayoutColorDivider extends LinearLayoutColorDivider {
    private final int mMargin;

    public ShortLinearLayoutColorDivider(Context context, int colorResId, int size, int orientation, int margin) {
        super(context, colorResId, size, orientation);
        mMargin = margin;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Compared with state.getItemCount(), so only the adapter's final item loses its line,
            // not just the last child on screen.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                final int left = child.getRight() + params.rightMargin;
                // A vertical bar mSize wide just right of the child; for a child with top 0,
                // bottom 100 and a margin of 10, it spans 10..90.
                mDivider.setBounds(left, child.getTop() + mMargin, left + mSize, child.getBottom() - mMargin);
            } else {
                final int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(child.getLeft() + mMargin, top, child.getRight() - mMargin, top + mSize);
            }
            mDivider.draw(c);
        }
    }
}
