// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
// Result of a basic lab (DNS, speed): the engine's JSON report.
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public class JNDBasicResult {
    public String strJsonResult = "";
}
