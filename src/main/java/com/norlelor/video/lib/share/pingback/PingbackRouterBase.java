/*
 * Serializable holder for a public from string, assigned through setFrom and read directly as
 * mFrom.
 */
package com.norlelor.video.lib.share.pingback;

import java.io.Serializable;

public class PingbackRouterBase implements Serializable {
    public String mFrom;
    private static final long serialVersionUID = 1952597793869829640L;

    public void setFrom(String from) {
        mFrom = from;
    }
}
