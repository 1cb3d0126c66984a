/*
 * Hands out the package-private Confs singleton to callers outside this package.
 */
package com.norlelor.video.lib.share.ifimpl.confs;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.confs.IConfs;

public class ConfsCreator {
    public static IConfs create() {
        return Confs.get();
    }
}
