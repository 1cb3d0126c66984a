/*
 * Bus event carrying a single immutable string tag; the download helper posts LOGO_URL_READY when
 * the home logo entry is saved or cleared.
 */
package com.norlelor.video.lib.share.ifimpl.img;

public class LogoImageEvent {

    public static final String LOGO_URL_READY = "logo_url_ready";

    public static final String LOGO_VIP_CHANGE = "logo_vip_change";

    public final String event;

    public LogoImageEvent(String s) {
        event = s;
    }

    @Override
    public String toString() {
        return "LogoImageEvent{" +
                "event='" + event + '\'' +
                '}';
    }
}
