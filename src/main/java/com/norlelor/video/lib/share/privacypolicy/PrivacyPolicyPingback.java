/*
 * Sends the three dialog analytics events: shown, Agree clicked and Disagree clicked. Each method
 * chains key-value pairs into a new PingBackParams and posts the built result through the PingBack
 * singleton. The show event carries qtcurl and bstp, while the click events carry rpage, rt and an
 * rseat that names the chosen button.
 */
package com.norlelor.video.lib.share.privacypolicy;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;

public class PrivacyPolicyPingback {
    private static final String TAG = "PrivacyPolicyPingback";

    public static void sendPolicyDialogShowPingback(){
        LogUtils.d(TAG, "send policy show pingback.");
        PingBackParams params = new PingBackParams();
        // The show event uses "t" 21, and both click events use 20.
        params.add("t", "21")
                .add("qtcurl", "privacy")
                .add("block", "privacy")
                .add("bstp", "1");
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    public static void sendPolicyDialogAgreePingback(){
        LogUtils.d(TAG, "sent policy agree click pingback.");
        PingBackParams params = new PingBackParams();
        params.add("t", "20")
                .add("rpage", "privacy")
                .add("block", "privacy")
                .add("rseat", "agree")
                .add("t", "20")
                .add("rt", "i");
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    public static void sendPolicyDialogDisAgreePingback(){
        LogUtils.d(TAG, "sent policy disagree click pingback.");
        PingBackParams params = new PingBackParams();
        params.add("t", "20")
                .add("rpage", "privacy")
                .add("block", "privacy")
                .add("rseat", "disagree")
                .add("t", "20")
                .add("rt", "i");
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }
}
