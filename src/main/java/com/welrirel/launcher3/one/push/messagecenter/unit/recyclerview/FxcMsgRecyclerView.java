/*
 * RecyclerView subclass whose only addition moves keyboard focus to the row at a given adapter
 * position.
 */
package com.welrirel.launcher3.one.push.messagecenter.unit.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FxcMsgRecyclerView extends RecyclerView {
    public FxcMsgRecyclerView(Context context) {
        super(context);
    }

    public FxcMsgRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FxcMsgRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultSelect(int position) {
        // Returns null when that position has no laid-out view holder, so calling this before
        // layout does nothing.
        RecyclerView.ViewHolder vh = findViewHolderForAdapterPosition(position);
        if (vh != null)
            vh.itemView.requestFocus();
    }
}
