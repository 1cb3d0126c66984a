// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
// What a live play check fetches.
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public class JNDLiveConfig {
    public String strCustomFields;
    public JNDFileType typeFile;
    public String strBid;
    public boolean bVipRes;
    public String strCookie;
    public String strPlatformid;
    public String strProtocol;
    public String strChannelid;
    public String strProgramid;
    public String strUid;
    public String strUUid;
    public String strSrcid;
    public boolean bVipUser;
    public String strTimePoint;
    public String strRateVers;
    public String strFeature;
}
