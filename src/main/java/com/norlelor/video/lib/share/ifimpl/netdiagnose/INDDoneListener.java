package com.norlelor.video.lib.share.ifimpl.netdiagnose;

/**
 * Told when a diagnosis wrapper has finished, with its result text.
 */
public interface INDDoneListener {
    void onDone(String result);
}
