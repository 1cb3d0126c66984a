/*
 * Callback for an app item gaining or losing focus, with its position.
 */
package com.welrirel.launcher3.widget.iface;

import android.view.View;

/**
 * 某个应用的焦点事件监听器
 */
public interface ManageAppItemFocusListener {
    public void manageAppItemFocus(View view, boolean b, int position);
}
