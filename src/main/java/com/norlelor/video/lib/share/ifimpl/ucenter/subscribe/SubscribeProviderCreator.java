package com.norlelor.video.lib.share.ifimpl.ucenter.subscribe;

import android.util.Pair;

import com.norlelor.video.lib.share.bus.ExtendDataBus;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.subscribe.ISubscribeProvider;

public class SubscribeProviderCreator {
    /**
     * Hands out the subscribe provider, reached through InterfaceKey.SHARE_SBP.
     */
    public static ISubscribeProvider create() {
        return new ISubscribeProvider.Wrapper() {
            /** Posts the album's new state (qpid, state) on the library's data bus. */
            @Override
            public void notifySubscribeStateChanged(String qpid, int state) {
                ExtendDataBus.getInstance().postValue(new Pair<String, Integer>(qpid, state));
            }
        };
    }
}
