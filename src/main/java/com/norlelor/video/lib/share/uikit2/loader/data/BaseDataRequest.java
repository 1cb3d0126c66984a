/*
 * Base for loader data requests: static helpers build a JSON object of device and build
 * capabilities and give the account's VIP type as a string, while each instance carries a session
 * id set from outside. Neither helper reads instance state.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;
import com.norlelor.video.lib.share.project.Project;

abstract class BaseDataRequest {
    /**
     * Null until setSessionId is called; getSessionId returns it as stored.
     */
    private String sessionId;

    BaseDataRequest() {
    }

    protected static JSONObject buildLocal() {
        boolean isLowPerformance = true;
        JSONObject object = new JSONObject();
        // Small-window play is reported only when the build supports it and does not run the
        // player in several processes; either check failing clears it.
        boolean isSupportSmallWindow = true;
        if (!Project.getInstance().getBuild().isSupportSmallWindowPlay()) {
            Log.d("BaseDataRequest", "the reason for the filter is \u4e0d\u652f\u6301\u5c0f\u7a97\u53e3");
            isSupportSmallWindow = false;
        } else if (Project.getInstance().getBuild().supportPlayerMultiProcess()) {
            Log.d("BaseDataRequest", "the reason for the filter is \u652f\u6301\u591a\u8fdb\u7a0b");
            isSupportSmallWindow = false;
        }
        object.put("isSupportSmallWindow", Boolean.valueOf(isSupportSmallWindow));
        // XOR with true negates the flag, so isSupport4K is true exactly when 4K H264 is not
        // disabled.
        object.put("isSupport4K", Boolean.valueOf(GetInterfaceTools.getPlayerProvider().getPlayerConfigProvider().isDisable4KH264() ^ true));
        // isLowPerformance starts true and becomes false only when the high-performance flag is
        // set for the application context.
        if (HighPerformanceManager.getHighPerformanceFlag(AppRuntimeEnv.get().getApplicationContext())) {
            isLowPerformance = false;
        }
        object.put("isLowPerformance", Boolean.valueOf(isLowPerformance));
        return object;
    }

    protected static String getVipType() {
        // Gives "1" only for a logged-in VIP account; when logged out, the VIP check is skipped by
        // short-circuit evaluation and "0" is returned.
        return (!GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) || !GetInterfaceTools.getIGalaAccountManager().isVip()) ? "0" : "1";
    }

    protected String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
