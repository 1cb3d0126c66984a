package com.welrirel.launcher3.one.kids.setting.iface;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.welrirel.launcher3.one.kids.setting.adapter.MenuAdapter;

/**
 * Key callback for one menu item in the list; the return value reports whether the key was
 * consumed.
 */
public interface OnItemKeyListener {
    /**
     * 按键事件
     * @param parent
     * @param adapter
     * @param view
     * @param position
     * @param event
     * @param keyCode
     * @return true 表示已经处理；false 表示没有处理
     */
    boolean onKey(RecyclerView parent, MenuAdapter adapter, View view, int position, KeyEvent event, int keyCode);
}
