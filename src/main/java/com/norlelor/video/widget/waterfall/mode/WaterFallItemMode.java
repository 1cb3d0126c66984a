package com.norlelor.video.widget.waterfall.mode;

import android.view.View;

/** One section of a {@link com.norlelor.video.widget.waterfall.WaterFallLayout}: a title above a content view. */
public class WaterFallItemMode {
    public String titleString;
    public int titleLeftPadding;
    /** The title's view; made by the layout when the section is added. */
    public View titleView;
    public View contentView;
    public int contentHeight;
    /** Space below the content; 0 uses the layout's default bottom height. */
    public int contentBottomHeight;
}
