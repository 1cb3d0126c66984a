package com.norlelor.video.widget.waterfall;

import android.view.KeyEvent;

/** Told of the selected section of a {@link WaterFallLayout}, and offered its keys first. */
public interface ISelectChangeListener {
    /** Returns true when the selected section consumed the key. */
    boolean dispatchKeyEvent(int selectPos, KeyEvent event);

    /** direction is {@link WaterFallLayout#DIRECTION_DOWN} or {@link WaterFallLayout#DIRECTION_UP}. */
    void selectChange(int selectPos, int direction);
}
