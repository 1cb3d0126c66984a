/*
 * Receives the value read by ShareDataHelper.get, possibly null.
 */
package com.norlelor.video.lib.share.ifimpl.share;

public interface IShareDataCallback {
    void onSuccess(String value);
}
