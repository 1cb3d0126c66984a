/*
 * Posts click pingbacks through the map form of doSend, which adds t=20 to the params, builds
 * them, then merges in the keys that Pingback.post collected. The array form does nothing. The
 * keys accepted are the given types plus ALLTYPES.
 */
package com.norlelor.video.player.feature.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.Map;

/**
 * A click on a page's seat (t=20).
 */
public class ClickPingback extends Pingback {
    private static final String[] ALLTYPES = { "rpage", "block", "rseat", "c1", "r", "now_c1", "now_qpid", "aid",
            "s1", "td", "rfr", "state", "code", "cast", "hd_id", "hd_type", "e" };

    public ClickPingback(String[] types) {
        super(types, ALLTYPES);
    }

    @Override
    public void doSend(String[] arrays) {
    }

    @Override
    public void doSend(Map<String, String> map) {
        if (mPingBackParam == null) {
            mPingBackParam = new PingBackParams();
        }
        mPingBackParam.add("t", "20");
        Map<String, String> keys = mPingBackParam.build();
        // The collected keys are merged after build, so a collected key with the same name, t
        // included, replaces the param value.
        keys.putAll(map);
        PingBack.getInstance().postPingBackToLongYuan(keys);
    }
}
