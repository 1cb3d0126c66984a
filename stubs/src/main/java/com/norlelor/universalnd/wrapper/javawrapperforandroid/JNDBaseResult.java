// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
// Final result of a player check: the engine's JSON report.
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public class JNDBaseResult {
    public String strJsonResult = "";
}
