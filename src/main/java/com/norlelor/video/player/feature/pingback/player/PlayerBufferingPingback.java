/*
 * Sends a pingback whose doSend(Map) starts from fixed t and ct values, merges the caller's map on
 * top and posts the result through the PingBack singleton's postPingBackToLongYuan.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.player.feature.pingback.Pingback;

import java.util.Map;

public class PlayerBufferingPingback extends Pingback {
    private static final String ALLTYPES[] = {"st", "cast"};
    private static final String TAG = "PlayerBufferingPingback";
    private static final String[] TYPES = {"st", "cast"};

    public PlayerBufferingPingback() {
        // Both lists hold the same two names, st and cast.
        super(TYPES, ALLTYPES);
    }

    @Override
    public void doSend(String[] params) {
    }

    @Override
    public void doSend(Map<String, String> params) {
        PingBackParams pbParams = new PingBackParams();
        pbParams.add("t", "11").add("ct", "dbg_buffering_181229");
        Map<String, String> pbParamsResult = pbParams.build();
        // putAll runs after build, so a caller entry named t or ct replaces the fixed value.
        pbParamsResult.putAll(params);
        PingBack.getInstance().postPingBackToLongYuan(pbParamsResult);
    }
}
