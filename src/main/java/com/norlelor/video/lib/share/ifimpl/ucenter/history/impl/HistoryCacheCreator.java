package com.norlelor.video.lib.share.ifimpl.ucenter.history.impl;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;

public class HistoryCacheCreator {
    /**
     * Hands out the shared history cache, reached through InterfaceKey.SHARE_HCM.
     */
    public static IHistoryCacheManager create() {
        return HistoryCacheManager.get();
    }
}
