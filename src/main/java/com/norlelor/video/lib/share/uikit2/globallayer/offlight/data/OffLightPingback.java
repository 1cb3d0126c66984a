/*
 * sendOffLightShowPingback posts a pingback with t=21 and lightsout as both qtcurl and block
 * through postPingBackToLongYuan. pushOffLightState records whether OffLightController currently
 * shows off-light. popOffLightState returns that value and resets it to false, so each push is
 * read at most once.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight.data;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.OffLightController;

public class OffLightPingback {
    public static final String LIGHT_SOUT = "lightsout";
    private static boolean sOffLightFlag = false;

    public static void sendOffLightShowPingback() {
        PingBackParams params = new PingBackParams();
        params.add("t", "21")
                .add("qtcurl", LIGHT_SOUT)
                .add("block", LIGHT_SOUT);
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    public static boolean popOffLightState() {
        boolean flag = sOffLightFlag;
        sOffLightFlag = false;
        return flag;
    }

    public static void pushOffLightState() {
        sOffLightFlag = OffLightController.getInstance().isOffLightShowing();
    }
}
