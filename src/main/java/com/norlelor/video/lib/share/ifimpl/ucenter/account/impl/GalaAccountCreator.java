package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;

public class GalaAccountCreator {
    /**
     * Hands out the shared account manager, reached through InterfaceKey.SHARE_QAM.
     */
    public static IGalaAccountManager create() {
        return GalaAccountManager.get();
    }
}
