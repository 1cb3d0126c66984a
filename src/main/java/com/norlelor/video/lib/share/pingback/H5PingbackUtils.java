/*
 * Sends pingback events through the shared PingBack instance to postPingBackToLongYuan, each with
 * t fixed at "5". Every public method builds a PingBackParams chain of t, a and s1, posts the
 * built result and then logs at debug level. The methods differ only in how they choose the a and
 * s1 values from their arguments.
 */
package com.norlelor.video.lib.share.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class H5PingbackUtils {
    private static final String TAG = "H5PingbackUtils";

    public static void postBindDeviceIdSuccessPingback(String str_s1) {
        // A null s1 logs an error and returns before anything is built or posted.
        if(str_s1 == null) {
            LogUtils.e(TAG, "s1 is null, do not postBindDeviceIdSuccessPingback");
            return;
        }

        String str_a = "device_wxbind";

        PingBackParams params = new PingBackParams();
        params.add("t", "5").
        add("a", str_a).add("s1", str_s1);
        PingBack.getInstance().postPingBackToLongYuan(params.build());

        LogUtils.d(TAG, "postBindDeviceIdSuccessPingback");
    }

    /**
     * Forwards unchanged to postSubscribePingback, so from 1 reports an order and any other value
     * reports a subscription.
     */
    public static void postSubscribeSuccessPingback(int from, String str_s1) {
        postSubscribePingback(from, str_s1);
    }

    private static void postSubscribePingback(int source, String s1) {
        String str_a = "sub_wechat";
        // Only source 1 switches a to "order_wechat"; every other value, such as 2, keeps
        // "sub_wechat".
        if(source == 1) {
            str_a = "order_wechat";
        }

        PingBackParams params = new PingBackParams();
        params.add("t", "5").
            add("a", str_a).
            add("s1", s1);
        PingBack.getInstance().postPingBackToLongYuan(params.build());

        LogUtils.d("SubScribeHelper", "postSubscribePingback, a = ", str_a, ", s1 = ", s1);
    }
    
    public static void postBindWxPingback(int from, boolean deviceId) {
        String s1 = "";
        // Any from other than 1 or 2 leaves s1 empty, and the pingback is still posted.
        if(from == 1) {//预约
            s1 = "order";
        }else if(from == 2) {//订阅
            s1 = "sub";
        }

        String a;
        // For example, from 2 with deviceId false posts a = "uid_wxbind", s1 = "sub".
        if(deviceId) {
            a = "device_wxbind";
        }else {
            a = "uid_wxbind";
        }

        PingBackParams params = new PingBackParams();
        params.add("t", "5").
            add("a", a).
            add("s1", s1);
        PingBack.getInstance().postPingBackToLongYuan(params.build());
        
        LogUtils.d("SubScribeHelper", "postSubscribePingback, a = ", a, ", s1 = ", s1);
    }

}
