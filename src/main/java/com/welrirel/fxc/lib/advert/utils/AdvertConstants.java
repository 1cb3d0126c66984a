/*
 * Holds the string and int constants that the advertising code shares. These are ad type codes,
 * app codes paired with ad-slot codes, content type codes, brand names, monitor and download event
 * codes, report and API base URLs, client IDs and IP lookup URLs. ParamsUtil reads the client ID
 * and brand constants when it fills the device info. The rest are plain values with no behavior
 * here.
 */
package com.welrirel.fxc.lib.advert.utils;

public class AdvertConstants {
    /**
     * Ad type codes all use a T prefix and are distinct strings, so a comparison against them
     * matches at most one type.
     */
    public static final String AD_TYPE_BOOTAD = "T001";//开机广告
    public static final String AD_TYPE_ONLINETAD = "T002";
    public static final String AD_TYPE_OFFLINEAD = "T003";
    /**
     * Each *_APPID is followed by the ad-slot codes (AU...) grouped with it. All app codes and all
     * slot codes in the class are distinct, so no slot value repeats under two apps.
     */
    public static final String APPLICATION_APPID = "APP1809";//桌面，应用简直开机启动app的位置
    public static final String APPLICATION_ENTERLOC = "AU1814";
    public static final String BOOTAD_APPID = "APP1804";
    public static final String BOOTAD_ADLOC = "AU1804";
    public static final String BOOTLOGO_APPID = "APP1805";//关于机，开机动画页面的广告位
    public static final String BOOTLOGO_ADLOC = "AU1806";//关于机，开机动画页面的广告位
    public static final String LAUNCHER_APPID = "APP1806";
    public static final String LAUNCHER_APPVITURALLOC = "AU1800";
    public static final String SCREENSAVER_APPID = "APP1807";//静桌面，长时间不操作进入静桌面后的位置
    public static final String SCREENSAVER_SLIDESHOWLOC = "AU1808";//静桌面，长时间不操作进入静桌面后的位置
    public static final String SCREENSAVER_ENDPLAYLOC = "AU1809";//静桌面，视频播放完毕后点击返回退出到桌面的位置
    public static final String MEDIAINFO_APPID = "APP1808";//视频点播，视频点播播放界面动画片头+片尾的位置
    public static final String MEDIAINFO_PREPLAYLOC = "AU1811";//视频点播，视频点播播放界面动画片头+片尾的位置
    public static final String MEDIAINFO_ENDPLAYLOC = "AU1812";//视频点播，视频点播播放界面动画片头+片尾的位置
    public static final String MEDIAINFO_LAUNCH_FULL_SCREEN_PLAYLOC = "AU1813";//视频点播，我的点播记录和我的收藏视频播放全屏后的片头
    /**
     * Content type codes are numeric strings, not ints, so they have to be compared with equals
     * rather than ==.
     */
    public static final String CTTYPE_VIDEO= "1";
    public static final String CTTYPE_VIDEO_ALBUM = "2";
    public static final String CTTYPE_APPLICATION_PID = "3";
    public static final String CTTYPE_BACKEND_HOLD1 = "4";
    public static final String CTTYPE_BACKEND_HOLD2 = "5";
    /**
     * The brand parameter that ParamsUtil sends is SHARP by default and INFOCUS only for the
     * infocus manufacturer case.
     */
    public static final String BRAND_SHARP = "SHARP";
    public static final String BRAND_INFOCUS = "INFOCUS";
    /**
     * Monitor codes 0 and 1 and download codes 2 and 3 do not overlap, so one int field can hold
     * either kind of event without ambiguity.
     */
    public static final int MONITOR_TYPE_EXPOSED = 0;//曝光监播
    public static final int MONITOR_TYPE_CLIECKED = 1;//点击监播
    public static final int FILE_DOWNLOADED_START = 2;   //开始下载
    public static final int FILE_DOWNLOADED_END = 3;     //下载完成
    /**
     * Only the staging log URL ends with a slash, so code that joins a path onto these bases has
     * to handle both forms.
     */
    public static final String FG_AD_SERVER_LOG_TEST_1 ="http://staging-monitor.vendor.example/";
    public static final String FG_AD_SERVER_LOG_TENCENT="http://monitor.platform-t.example";
    public static final String FG_AD_SERVER_LOG_GITV="http://monitor.platform-g.example";
    public static final String FG_AD_SERVER_LOG_CIBN="http://monitor.platform-c.example";
    public static final String FG_AD_SERVER_LOG_BESTTV="http://monitor.platform-b.example";


    /**
     * API base URLs come in two per platform, plus a single staging URL.
     */
    public static final String FG_AD_SERVER_API_BESTV_1 ="http://api1.platform-b.example";
    public static final String FG_AD_SERVER_API_BESTV_2 ="http://api2.platform-b.example";
    public static final String FG_AD_SERVER_API_TENCENT_1 ="http://api1.platform-t.example";
    public static final String FG_AD_SERVER_API_TENCENT_2 ="http://api1.platform-t.example";
    public static final String FG_AD_SERVER_API_GITV_1 ="http://api1.platform-g.example";
    public static final String FG_AD_SERVER_API_GITV_2 ="http://api2.platform-g.example";
    public static final String FG_AD_SERVER_API_CIBN_1="http://api1.platform-c.example";
    public static final String FG_AD_SERVER_API_CIBN_2="http://api2.platform-c.example";
    public static final String FG_AD_SERVER_API_TEST ="http://staging.vendor.example";


    /**
     * client_id
     */
    public static final int CLIENT_ID_ZENTARIA = 1703888005;
    /**
     * These IDs go out as client_id. A manufacturer with no case in ParamsUtil.getBasicInfo keeps
     * CLIENT_ID_ZENTARIA.
     */
    public static final int CLIENT_ID_CULTUREVIEW = 1707888001;
    public static final int CLIENT_ID_CVTE = 1707888002;
    public static final int CLIENT_ID_INFOCUS = 1810888008;

    // public IP lookup services
    public final static String AD_FETCHIP_SERVER = "http://pv.sohu.com/";
    /**
     * All three lookup URLs end with a slash, so a request path is appended without a leading one.
     */
    public final static String AD_FETCHIP_SERVER1 = "http://whois.pconline.com.cn/";
    public final static String AD_FETCHIP_SERVER2 = "http://ip.taobao.com/";

    /**
     * This is the only non-final field in the class. Assigning it changes the value that every
     * reader of the class sees.
     */
    public static boolean isDebug = true;
    /**
     * Plain int flags, so they can be stored or sent as numbers and compared with ==.
     */
    public static class IsAdPut {
        public final static int NO = 0;
        public final static int YES = 1;
    }

    /**
     * Key codes 1 to 3. OTHER stands for any key that is neither return nor OK.
     */
    public static class UserAction {
        public final static int RETURN_KEY = 1;
        public final static int OK_KEY = 2;
        public final static int OTHER = 3;
    }


    /**
     * Enum order fixes each constant's ordinal, so inserting a provider in the middle shifts the
     * ordinal of every later entry.
     */
    public enum Monitor {

        ADBACKEND,
        ADMASTER,
        MZH,
        NIELSENCCDATA,
        IMRWORLDWIDE,
        DOUBLECLICK,
        GRIDSUM,
        RTBASIA,
        DONGFENG,
        CLARINS,
        ALIMAMA,
        JIAOYUNSHI;
    }

}
