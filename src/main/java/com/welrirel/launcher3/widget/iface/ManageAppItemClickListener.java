/*
 * Callback for a click on an app item, with its list position.
 */
package com.welrirel.launcher3.widget.iface;

import android.view.View;

/**
 * 用户点击某个应用的点击事件监听器
 */

public interface ManageAppItemClickListener {
    public void manageAppItemClick(View view, int position);//item点击方法
}
