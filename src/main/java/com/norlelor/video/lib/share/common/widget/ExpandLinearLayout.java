package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose ExpandTextView children animate their width: a child marks itself dirty
 * and asks this layout for one relayout of the row.
 */
public class ExpandLinearLayout extends LinearLayout {
    public ExpandLinearLayout(Context context) {
        super(context);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void requestExpandLayout() {
        requestLayout();
        invalidate();
    }
}
