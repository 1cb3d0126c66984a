/*
 * Holds the device and service settings passed to the service modules, plus the bit flags that
 * pick which services run. The constructor calls fixConfigInfo, which derives user from the build
 * flavor and then forces per-user defaults. getTargetService, setTargetService and includeService
 * read and write the target mask under per-user rules, so the stored value and the reported value
 * can differ.
 */
package com.landerel.gala;

import android.text.TextUtils;
import android.util.Log;

public class PSConfigInfo {

    public static final int USER_GALA = 1;
    public static final int USER_VR = 2;
    public static final int USER_HISENSE = 3;
    public static final int USER_TVSDK = 4;

    /**
     * Each service is a separate bit (1, 2, 4, 8), so a target mask can combine them; all three of
     * QIMO, AIRPLAY and DLNA give 7.
     */
    public static final int QIMO_SERVICE = 1       << 0;
    public static final int AIRPLAY_SERVICE = 1    << 1;
    public static final int DLNA_SERVICE = 1       << 2;
    public static final int KEPLER_SERVICE = 1     << 3;
    /**
     * The service flags under the names PSServiceManager uses for the started (living) services.
     */
    public static final int MEDIA_QIMO_BTNT = QIMO_SERVICE;
    public static final int MEDIA_AIRPLAY = AIRPLAY_SERVICE;
    public static final int MEDIA_LINK = DLNA_SERVICE;

    public String targetInterface;
    public int targetService;

    public String deviceId;
    public String deviceName;
    public String hardVersion;
    public String appVersion;
    public int mGalaDevice;
    public int mGalaVersion = 3;
    public String uuid;
    public String iconPath;
    public String cachePath;
    public long hardOper;

    // extend
    public int user = 0;
    public String featureBitmap;

    // airplay
    public String extAirplayLibsPath;

    /**
     * Field initializers run first, so user is 0 here and fixConfigInfo always takes the flavor
     * branch; with the tvsdk flavor this yields USER_TVSDK and targetService 7.
     */
    public PSConfigInfo() {
        fixConfigInfo();
        Log.i("PSConfigInfo", "Construct PSConfigInfo...user=" + user + "...targetService=" + targetService);
    }

    public boolean useTvDomain() {
       return user == USER_GALA || user == USER_TVSDK;
    }

    /**
     * A stored 0 is replaced by a per-user default without saving it: 7 for VR, TVSDK and GALA, 1
     * for HISENSE, and 0 for any other user.
     */
    public int getTargetService() {
        Log.i("PSConfigInfo", "getTargetService...cur=" + targetService + "...user=" + user);
        if (targetService == 0) {
            if ((user == USER_VR) || (user == USER_TVSDK) || (user == USER_GALA)) {
                return (DLNA_SERVICE |AIRPLAY_SERVICE|QIMO_SERVICE);
            }
            if (user == USER_HISENSE) {
                return QIMO_SERVICE;
            }
        }
        Log.i("PSConfigInfo", "getTargetService...ret=" + targetService + "...user=" + user);
        return targetService;
    }

    /**
     * The stored value is cleared first and is set again only for the VR, TVSDK or GALA users and
     * only for exactly 1 or 7. For example, passing 3 stores 0, and getTargetService then reports
     * the default 7.
     */
    public void setTargetService(int targetService) {
        Log.i("PSConfigInfo", "setTargetService...cur=" + this.targetService + "...tar=" + targetService + "...user=" + user);
        this.targetService = 0;

        if ((user == USER_TVSDK || user == USER_GALA || user == USER_VR) 
            && (targetService == QIMO_SERVICE || targetService == (DLNA_SERVICE|AIRPLAY_SERVICE|QIMO_SERVICE))){
            this.targetService = targetService;
        }

        Log.i("PSConfigInfo", "setTargetService...ret=" + this.targetService + "...tar=" + targetService + "...user=" + user);
    }

    /**
     * Any other user value, including USER_HISENSE and 0, maps to qiyi_undef.
     */
    public String user2String() {
        return user == USER_GALA ? "qiyiguo_01"
                : (user == USER_VR ? "qiyivr_01" : (user == USER_TVSDK ? "tvsdk_01" : "qiyi_undef"));
    }

    /**
     * A user already set above 0 is kept, so callers that set user before calling this again keep
     * their choice; the later steps still overwrite hardVersion, mGalaDevice and targetService for
     * the matching users.
     */
    public void fixConfigInfo() {
        if (user <= 0) {
            if (TextUtils.equals(BuildConfig.FLAVOR, "vr")) {
                user = USER_VR;
            } else if (TextUtils.equals(BuildConfig.FLAVOR, "ott")) {
                user = USER_GALA;
            } else if (TextUtils.equals(BuildConfig.FLAVOR, "tvsdk")) {
                user = USER_TVSDK;
            } else {
                user = USER_HISENSE;
            }
        }

        if (user == USER_VR || user == USER_TVSDK) {
            if (!TextUtils.equals(hardVersion, "0")) {
                hardVersion = "0";
            }

            if (mGalaDevice != 2) {
                mGalaDevice = 2;
            }
        }

        if (user == USER_GALA || user == USER_TVSDK
            || user == USER_VR) {
            targetService = (DLNA_SERVICE |AIRPLAY_SERVICE|QIMO_SERVICE);
        }
    }

    /**
     * Tests that every bit of the argument is present in the reported mask; for example, 7 & 2 ==
     * 2 is true, while 1 & 2 == 0 is false.
     */
    public boolean includeService(int service) {
        return (getTargetService() & service) == service;
    }
}
