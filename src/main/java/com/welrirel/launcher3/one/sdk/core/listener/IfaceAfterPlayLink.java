/*
 * No-argument callback interface; implementers put follow-up work in afterPlay.
 */
package com.welrirel.launcher3.one.sdk.core.listener;

public interface IfaceAfterPlayLink {
    void afterPlay();
}
