package com.norlelor.video.lib.share.push;

/**
 * Holds the push client that was loaded from its own dex, and whether that load worked; the
 * reflective calls to the client are skipped when it did not.
 */
public class PushClientSaver {
    public static volatile boolean sDexLoadSuccess = false;
}
