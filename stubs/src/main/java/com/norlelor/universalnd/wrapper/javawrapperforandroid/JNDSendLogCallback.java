// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
// Answer of a log upload.
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public interface JNDSendLogCallback {
    void onDone(String strInvokeResult, boolean bOperateResult);
}
