/*
 * Adds a way to move focus to an item by its adapter position.
 */
package com.welrirel.launcher3.one.sdk.live.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FxcVodRecyclerView extends RecyclerView {
    public FxcVodRecyclerView(Context context) {
        super(context);
    }

    public FxcVodRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FxcVodRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultSelect(int pos) {
        // A holder is found only when that position is currently laid out; otherwise nothing is
        // focused, so this only works after layout.
        RecyclerView.ViewHolder vh = findViewHolderForAdapterPosition(pos);
        if (vh != null) {
            vh.itemView.requestFocus();
        }
    }
}
