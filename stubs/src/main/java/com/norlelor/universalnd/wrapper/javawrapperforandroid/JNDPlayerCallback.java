// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
// Progress of a player check.
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public interface JNDPlayerCallback {
    void onDownloadProcess(String strCustomFields, double dTotalKB, double dDownloadedKB, double dAvgSpeedKBpS, double dSeconds);

    void onStep(String strCustomFields, JNDPlayerStep step, String strJsonStep);

    void onDone(JNDBaseResult result);
}
