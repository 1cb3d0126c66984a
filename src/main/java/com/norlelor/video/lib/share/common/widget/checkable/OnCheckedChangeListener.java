package com.norlelor.video.lib.share.common.widget.checkable;

import android.widget.Checkable;

/**
 * Receives checked-state changes from any Checkable widget, not from one concrete widget class.
 */
public interface OnCheckedChangeListener {

    /**
     * Called when the checked state of a Checkable widget has changed.
     * 
     * @param checkableWidget The Checkable widget whose state has changed.
     * @param isChecked The new checked state of checkableWidget.
     */
    void onCheckedChanged(Checkable checkableWidget, boolean isChecked);
}
