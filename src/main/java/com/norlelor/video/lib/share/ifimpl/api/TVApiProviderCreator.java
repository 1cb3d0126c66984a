/*
 * Returns a new TVApiProvider on each call as the ITVApiProvider.
 */
package com.norlelor.video.lib.share.ifimpl.api;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.api.ITVApiProvider;

public class TVApiProviderCreator {
    public static ITVApiProvider create() {
        return new TVApiProvider();
    }
}
