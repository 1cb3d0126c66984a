/*
 * Declares Component bit flags; FLAG_SKIP_SCRAP is 1 << 8, which is 256.
 */
package com.norlelor.video.lib.share.uikit2;

public interface IComponentFlag {

    int FLAG_SKIP_SCRAP = 1 << 8;
}
