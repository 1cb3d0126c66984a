/*
 * No-argument callback interface; implementers put follow-up work in onFinish.
 */
package com.welrirel.launcher3.one.sdk.core.listener;

public interface IfaceAfterPlayFxcAd {
    void onFinish();
}
