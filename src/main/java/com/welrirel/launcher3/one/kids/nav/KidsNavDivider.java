package com.welrirel.launcher3.one.kids.nav;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;

import java.util.List;

/**
 * The kids nav bar's spacing: the item at position i starts offsets.get(i) after the previous one
 * (the first entries place the search item and push the tabs to the right); later items are
 * separated by size.
 */
public class KidsNavDivider extends LinearLayoutColorDivider {
    private final List<Integer> mOffsets;

    public KidsNavDivider(Context context, int colorResId, int size, int orientation, List<Integer> offsets) {
        super(context, colorResId, size, orientation);
        mOffsets = offsets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int offset = (position >= 0 && mOffsets != null && position < mOffsets.size()) ? mOffsets.get(position) : mSize;
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(offset, 0, 0, 0);
        } else {
            outRect.set(0, offset, 0, 0);
        }
    }
}
