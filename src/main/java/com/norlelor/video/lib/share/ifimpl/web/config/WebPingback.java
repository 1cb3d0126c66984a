package com.norlelor.video.lib.share.ifimpl.web.config;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;

/**
 * Error pingbacks of the web page configuration requests.
 */
public class WebPingback {
    /**
     * Reports a failed request: which call failed and with what.
     */
    public void error(Exception e, String api) {
        PingBackParams params = new PingBackParams();
        params.add("t", "0");
        params.add("ct", "150619_request");
        params.add("api", api);
        params.add("errmsg", e != null ? String.valueOf(e.getMessage()) : "");
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }
}
