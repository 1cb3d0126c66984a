package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import android.graphics.drawable.Drawable;

/** What the action bar sets on each of its items when the theme changes. */
public interface IActionBarOperation {
    void setTextColor(int color);

    void setIconDrawable(Drawable drawable);

    void setFocusBackgroundColor(int color);

    void setFocusBackgroundColor(int startColor, int endColor);
}
