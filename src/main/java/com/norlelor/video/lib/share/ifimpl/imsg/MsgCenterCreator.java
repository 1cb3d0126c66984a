package com.norlelor.video.lib.share.ifimpl.imsg;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.imsg.IMsgCenter;

public class MsgCenterCreator {
    /**
     * Hands out the shared message centre, reached through InterfaceKey.SHARE_MS.
     */
    public static IMsgCenter create() {
        return MsgCenter.get();
    }
}
