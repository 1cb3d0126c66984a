/*
 * Loads the biz extension plugin through ExtendedPluginManager and passes the outcome to an
 * optional CallBack. The manager's init hook hands initialisation to the biz init helper. Load
 * errors are logged before onFail is called. isLoeaded asks the manager directly, so no load state
 * is kept here.
 */
package com.norlelor.video.lib.share.biz;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.plugincentor.expansion.ExtendedPluginManager;

public class BizPluginHelper {
    public static final String TAG = "BizPluginHelper";
    public static final String PKG_NAME_BIZ = "com.norlelor.video.app.biz";

    public void load(final CallBack callBack) {
        ExtendedPluginManager.loadPlugin(PKG_NAME_BIZ, new ExtendedPluginManager.LoadCallback() {
            @Override
            public void onLoaded() {
                // A null callBack is allowed: the plugin still loads and only the notification is
                // skipped.
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError() {
                LogUtils.d(TAG, "biz plugin load failed!");
                if (callBack != null) {
                    callBack.onFail();
                }
            }

            @Override
            public void onInit() {
                LogUtils.d(TAG, "init biz plugin!");
                GetInterfaceTools.getBizPluginInitHelper().initBizPlugin();
            }
        });
    }

    public boolean isLoeaded() {
        return ExtendedPluginManager.isExtendedPluginLoaded(PKG_NAME_BIZ);
    }

    public interface CallBack {
        void onSuccess();
        void onFail();
    }
}
