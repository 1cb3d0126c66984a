// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
// What a VOD play check fetches.
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public class JNDVodConfig {
    public String strCustomFields;
    public JNDFileType typeFile;
    public JNDStreamType typeStream;
    public String strBid;
    public boolean bVipRes;
    public String strCookie;
    public String strAid;
    public String strVid;
    public String strTvid;
    public String strPlatformid;
    public String strProtocol;
    public String strUid;
    public String strUUid;
    public String strSrcid;
    public boolean bVipUser;
    public String strTimePoint;
    public String strFeature;
    public String strExtendedParams;
}
