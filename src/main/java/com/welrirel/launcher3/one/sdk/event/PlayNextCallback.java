/*
 * Declares a one-method callback, onCompleted, for its implementers.
 */
package com.welrirel.launcher3.one.sdk.event;

public interface PlayNextCallback {
    public void onCompleted();
}
