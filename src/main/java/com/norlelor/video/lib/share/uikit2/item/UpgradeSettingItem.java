/*
 * Settings entry that shows a fixed label while an upgrade is available. It subscribes to the bus
 * topic check_upgrade_event in its constructor, sets the label when an event arrives, and drops
 * the subscription in onDestroy, which must run to release the observer.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.bus.ExtendDataBus;
import com.norlelor.video.lib.share.bus.IDataBus;
import com.norlelor.video.lib.share.bus.SubscribeOnType;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;

public class UpgradeSettingItem extends SettingItem {
    private static final String LOG_TAG = "UpgradeSettingItem";
    private CheckUpgradeObserver mCheckUpgradeObserver = new CheckUpgradeObserver();

    @SubscribeOnType(sticky = true)
    private class CheckUpgradeObserver implements IDataBus.Observer<String> {
        private CheckUpgradeObserver() {
        }

        public void update(String data) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(UpgradeSettingItem.LOG_TAG, "receive upgrade event");
            }
            UpgradeSettingItem.this.setLTDes("\u65b0");
        }
    }

    public UpgradeSettingItem() {
        ExtendDataBus.getInstance().register("check_upgrade_event", this.mCheckUpgradeObserver);
    }

    /**
     * Reads no stored value: each call asks the update manager and returns the label or an empty
     * string.
     */
    public String getLTDes() {
        if (CreateInterfaceTools.createUpdateManager().isNeedShowNewIcon()) {
            return "\u65b0";
        }
        return "";
    }

    public void onDestroy() {
        super.onDestroy();
        ExtendDataBus.getInstance().unRegister("check_upgrade_event", this.mCheckUpgradeObserver);
    }
}
