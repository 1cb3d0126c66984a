// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
// Handle of a running diagnosis; cancel stops it.
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public class JNDOperationCallback {
    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
