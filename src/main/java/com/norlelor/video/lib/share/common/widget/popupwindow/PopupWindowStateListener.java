/*
 * Callbacks from PopupWindowProxy: onShow after showing, anchor bound changes, and dismissal.
 */
package com.norlelor.video.lib.share.common.widget.popupwindow;

import android.view.View;
import android.widget.PopupWindow;

public interface PopupWindowStateListener extends PopupWindow.OnDismissListener, View.OnLayoutChangeListener {

    void onShow();
}
