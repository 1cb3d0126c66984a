package com.norlelor.video.lib.share.ifimpl.background;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.background.IBackgroundManager;

/**
 * Creates the background manager for the interface registry (key SHARE_BM).
 */
public class BackgroundManagerCreator {
    public static IBackgroundManager create() {
        return new BackgroundManager();
    }
}
