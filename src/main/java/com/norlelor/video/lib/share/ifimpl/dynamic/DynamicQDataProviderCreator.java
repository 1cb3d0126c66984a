package com.norlelor.video.lib.share.ifimpl.dynamic;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider;

public class DynamicQDataProviderCreator {
    /**
     * Hands out the shared provider, reached through InterfaceKey.SHARE_DP.
     */
    public static IDynamicQDataProvider create() {
        return DynamicQDataProvider.get();
    }
}
