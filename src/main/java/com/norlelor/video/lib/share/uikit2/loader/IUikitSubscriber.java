package com.norlelor.video.lib.share.uikit2.loader;

/**
 * Single entry point through which a subscriber receives UikitEvents.
 */
public interface IUikitSubscriber {
    void onUikitEvent(UikitEvent event);
}
