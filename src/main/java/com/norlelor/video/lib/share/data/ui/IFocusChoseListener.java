/*
 * Single-method callback that returns a boolean after being asked to choose focus.
 */
package com.norlelor.video.lib.share.data.ui;

public interface IFocusChoseListener {
    boolean onChoseFocus();
}
