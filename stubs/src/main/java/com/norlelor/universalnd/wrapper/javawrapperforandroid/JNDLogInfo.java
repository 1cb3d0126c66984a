// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
// A log to upload with the device it comes from.
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public class JNDLogInfo {
    public String strUUid;
    public String strMacAddress;
    public String strHardwareInfo;
    public String strVersionCode;
    public String strLog;
}
