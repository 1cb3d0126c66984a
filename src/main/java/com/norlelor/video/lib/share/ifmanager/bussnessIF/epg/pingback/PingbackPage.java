package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback;

/** The page a pingback is sent from. */
public enum PingbackPage {
    HomePage, MultiSubject, Unknown
}
