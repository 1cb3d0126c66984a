/*
 * Key event callback for an app item that passes the key code, event and position, and returns a
 * boolean.
 */
package com.welrirel.launcher3.widget.iface;

import android.view.KeyEvent;
import android.view.View;

/**
 * 某个应用的按键事件监听器
 */

public interface ManageAppItemKeyListener {
    public boolean manageAppItemKey(View view, int keyCode, KeyEvent keyEvent, int position);
}
