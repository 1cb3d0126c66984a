/*
 * Callback for when a switch-type setup item's selected option changes.
 */
package com.welrirel.launcher3.one.kids.setting.iface;

import com.welrirel.launcher3.one.kids.setting.item.SetupItem;

public interface OnSwitchItemChangeListener {
    void onIndexChanged(SetupItem setupItem, int Index, int Selection);
}
