/*
 * Forwards package-change broadcasts to the one callback given at construction. Which actions
 * arrive depends on the filter it is registered with, since onReceive passes any non-null action
 * through unchanged.
 */
package com.zentaria.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentaria.lib.log.LogUtil;

/***
 * 应用安装/卸载广播接收器: hands the action and the bare package name (the data
 * "package:com.example.app" without its scheme) to the callback.
 */
public class AppReceiver extends BroadcastReceiver {
    private AppListenerCallback mAppListenerCallback;

    public interface AppListenerCallback {
        void changeAppState(String intentAction, String packageName);
    }

    public AppReceiver(AppListenerCallback callback) {
        mAppListenerCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getSchemeSpecificPart drops the "package:" scheme; with no data the name is null and the
        // callback still gets null.
        String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
        LogUtil.v("action=" + intent.getAction() + ",package=" + packageName);
        // A null callback or a null action makes the broadcast a no-op after logging.
        if (mAppListenerCallback != null && intent.getAction() != null) {
            mAppListenerCallback.changeAppState(intent.getAction(), packageName);
        }
    }
}
