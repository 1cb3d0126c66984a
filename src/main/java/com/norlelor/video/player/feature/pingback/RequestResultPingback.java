/*
 * Base for request-result pingbacks whose map send adds "t"=11 to the kept params and posts the
 * merged map through postPingBackToLongYuan.
 */
package com.norlelor.video.player.feature.pingback;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.Map;

public class RequestResultPingback extends Pingback {
    /**
     * Full key set passed to Pingback along with the subclass's chosen subset.
     */
    private static final String[] ALLTYPES = { "ct", "ri", "st", "td", "c1", "r", "s1" };

    public RequestResultPingback(String[] types) {
        super(types, ALLTYPES);
    }

    @Override
    public void doSend(String[] arrays) {

    }

    // override
    @Override
    public void doSend(Map<String, String> map) {
        if (mPingBackParam == null) {
            mPingBackParam = new PingBackParams();
        }
        mPingBackParam.add("t", "11");
        Map<String, String> keys = mPingBackParam.build();
        // The caller's map is applied after build, so its values win over built keys of the same
        // name.
        keys.putAll(map);
        PingBack.getInstance().postPingBackToLongYuan(keys);
    }
}
