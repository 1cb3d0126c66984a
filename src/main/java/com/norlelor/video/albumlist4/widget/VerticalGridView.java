package com.norlelor.video.albumlist4.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A {@link RecyclerView} laid out in columns and scrolled up and down. */
public class VerticalGridView extends RecyclerView {

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LayoutManager.Orientation.VERTICAL);
    }
}
