/*
 * Package-private engine behind GlobalManager's facade, so only classes in this package can call
 * it. It covers context and parameter setup, starting and stopping work, debug mode and the global
 * ids, version, package name and context that GlobalManager exposes.
 */
package com.dorrolia.commom.manager;

import android.content.Context;

import com.dorrolia.commom.consts.DataConst;
import com.dorrolia.commom.data.BasicPushInitParam;

import java.util.List;

class PushCoreManager {
    /**
     * Receives true from GlobalManager.initContext and false from initContextWhenNoExist.
     */
    void gInitContext(Context context, boolean enableOverwrite) {
    }

    void gInit(BasicPushInitParam data) {
    }

    boolean needGetSwitchFromServer(Context context) {
        return false;
    }

    void gStartWork(Context context) {
    }

    void gStopWork(Context context) {
    }

    short getGlobalAppId() {
        return 0;
    }

    short getGlobalKeplerAppId() {
        return 0;
    }

    List<DataConst.PushType> getGlobalPushType() {
        return null;
    }

    String getGlobalDeviceId() {
        return null;
    }

    String getGlobalEarthDeviceId() {
        return null;
    }

    String getGlobalPackageName() {
        return null;
    }

    String getGlobalAppVer() {
        return null;
    }

    Context getGlobalContext() {
        return null;
    }

    String getGlobalPassPortId() {
        return null;
    }

    /**
     * Receives the flag that GlobalManager.enableDebugMode logs before forwarding.
     */
    void gEnableDebugMode(boolean enabled) {
    }
}
