/*
 * A show pingback declaring the names ct and ldt, whose doSend(Map) overrides the parent's, adds t
 * set to 11 and posts the merged map through PingBack's postPingBackToLongYuan.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.player.feature.pingback.ShowPingback;

import java.util.Map;

public class SeekPreViewShowPingback extends ShowPingback {
    private static final String[] TYPES = {"ct", "ldt"};

    public SeekPreViewShowPingback() {
        super(TYPES);
    }

    @Override
    public void doSend(Map<String, String> params) {
        PingBackParams pbParams = new PingBackParams();
        pbParams.add("t", "11");
        Map<String, String> pbParamsResult = pbParams.build();
        // Caller entries are copied last, so a t in params replaces the fixed one.
        pbParamsResult.putAll(params);
        PingBack.getInstance().postPingBackToLongYuan(pbParamsResult);
    }
}
