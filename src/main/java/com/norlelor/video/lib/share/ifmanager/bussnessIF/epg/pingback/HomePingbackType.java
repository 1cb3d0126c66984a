package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback;

/** The kinds of home page pingback; each group is an enum of this type. */
public interface HomePingbackType {
    enum ClickPingback implements HomePingbackType {
        ITEM_CLICK_PINGBACK
    }

    enum ShowPingback implements HomePingbackType {
        ITEM_SHOW_PINGBACK
    }
}
