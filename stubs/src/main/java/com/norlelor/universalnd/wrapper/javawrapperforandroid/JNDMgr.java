// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
// It measures nothing: each lab answers at once with a fixed JSON report, and a player check walks
// its steps to the final one with a fixed speed.
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

import android.content.Context;

public class JNDMgr {
    public static final int STAND_IN_SPEED_KBPS = 2048;

    private final JNDMgrConfig config;
    private final String platformCode;
    private final PlayerMgr playerMgr = new PlayerMgr();
    private final BasicMgr basicMgr = new BasicMgr();

    public JNDMgr(JNDMgrConfig config, String platformCode) {
        this.config = config;
        this.platformCode = platformCode;
    }

    public PlayerMgr getPlayerMgr() {
        return playerMgr;
    }

    public BasicMgr getBaiscMgr() {
        return basicMgr;
    }

    public void SendLogInfo(JNDLogInfo info, JNDSendLogCallback callback) {
        if (callback != null) {
            callback.onDone("{\"code\":\"0\",\"standIn\":true}", true);
        }
    }

    /** Player checks: fetch a stream and report the speed. */
    public static class PlayerMgr {
        private void check(String customFields, JNDPlayerCallback callback, JNDOperationCallback operation) {
            if (operation != null && operation.isCanceled()) {
                return;
            }
            callback.onStep(customFields, JNDPlayerStep.JND_PLAYER_STEP_BEGIN, "{\"step\":\"begin\"}");
            callback.onDownloadProcess(customFields, 4096, 0, STAND_IN_SPEED_KBPS, 0);
            callback.onDownloadProcess(customFields, 4096, 4096, STAND_IN_SPEED_KBPS, 2);
            callback.onStep(customFields, JNDPlayerStep.JND_PLAYER_STEP_FINAL, "{\"step\":\"final\"}");
            JNDBaseResult result = new JNDBaseResult();
            result.strJsonResult = "{\"avgSpeed\":" + STAND_IN_SPEED_KBPS + ",\"standIn\":true}";
            callback.onDone(result);
        }

        public void checkDefVodAsync(String customFields, JNDPlayerCallback callback, JNDOperationCallback operation) {
            check(customFields, callback, operation);
        }

        public void checkVodAsync(JNDVodConfig config, Context context, JNDPlayerCallback callback, JNDOperationCallback operation) {
            check(config.strCustomFields, callback, operation);
        }

        public void checkLiveAsync(JNDLiveConfig config, Context context, JNDPlayerCallback callback, JNDOperationCallback operation) {
            check(config.strCustomFields, callback, operation);
        }
    }

    /** Basic labs: they fill the result before returning. */
    public static class BasicMgr {
        public void dnsLab(String tag, JNDBasicResult result, JNDOperationCallback operation) {
            result.strJsonResult = "{\"lab\":\"dns\",\"tag\":\"" + tag + "\",\"standIn\":true}";
        }

        public void thirdSpeed(String url, String tag, JNDBasicResult result, JNDOperationCallback operation) {
            result.strJsonResult = "{\"lab\":\"speed\",\"url\":\"" + url + "\",\"avgSpeed\":" + STAND_IN_SPEED_KBPS + ",\"standIn\":true}";
        }
    }
}
