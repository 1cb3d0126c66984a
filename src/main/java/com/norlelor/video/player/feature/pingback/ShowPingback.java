/*
 * Sends a t=21 pingback: doSend(Map) adds t=21 to the shared parameter builder, builds it, lays
 * the caller's map over the result and posts it through PingBack, while the array form of doSend
 * sends nothing.
 */
package com.norlelor.video.player.feature.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.Map;

/**
 * A block shown on a page (t=21).
 */
public class ShowPingback extends Pingback {
    private static final String[] ALLTYPES = { "qtcurl", "block", "c1", "now_c1", "qpid", "rseat", "aid", "time",
            "s1", "position", "td", "code", "retry", "result", "count", "hd_id", "hd_type", "e" };

    public ShowPingback(String[] types) {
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
        mPingBackParam.add("t", "21");
        Map<String, String> keys = mPingBackParam.build();
        // Put after the built parameters, so a key in map replaces the same key from the builder,
        // t included.
        keys.putAll(map);
        PingBack.getInstance().postPingBackToLongYuan(keys);
    }
}
