/*
 * Holds shared settings constants and enums, plus reflective access to system properties and the
 * TV's eye protection mode. The chip name is read once when the class loads and gates the eye
 * protection calls. Those calls reach the picture manager only on one chip and otherwise return 0
 * or false. Instance methods are reached through a lazily created singleton.
 */
package com.welrirel.launcher3.one.kids.setting.utils;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

public class KidsDefine {

    /**
     * Computed during class initialisation, before getInstance can return; empty text if the
     * property read failed.
     */
    public static String ChipName = getChipName();
    public final String KIDS_BOOT_STATE = "kids_boot_state";
    public final String KIDS_CUMULATIVE_TIME = "kids_cumulative_time";
    public final String KIDS_APP_SHOW = "kids_app_show";
    public final String KIDS_WATCH_TIME = "kids_watch_time";
    public final String KIDS_BIRTH_DAY = "kids_birth_day";
    public final String KIDS_APPS = "kids_apps";
    public final String KIDS_SEX = "kids_sex";
    /**
     * Created on the first getInstance call; the double null check keeps the lock off the path
     * once the instance exists.
     */
    private static KidsDefine instance = null;

    public static KidsDefine getInstance() {
        if (instance == null) {
            synchronized (KidsDefine.class) {
                if (instance == null) {
                    instance = new KidsDefine();
                }
            }
        }
        return instance;
    }

    @SuppressLint("PrivateApi")
    private static String getChipName() {
        String ChipName = "";
        try {
            Class<?> CLASS = Class.forName("android.os.SystemProperties");
            ChipName = (String) CLASS.getMethod("get", String.class).invoke(null, "ro.board.chip.name");
        } catch (Exception e) {

        }
        return ChipName;
    }

    @SuppressLint("PrivateApi")
    public String getBuildDate() {
        String BuildDate = "";
        try {
            Class<?> CLASS = Class.forName("android.os.SystemProperties");
            BuildDate = (String) CLASS.getMethod("get", String.class).invoke(null, "ro.build.date.utc");
        } catch (Exception e) {

        }
        return BuildDate;
    }

    public int getEyeProtectionMode() {
        int result = 0;
        try {
            if(ChipName.equals("msd95u")){
                Class<?> mTvPictureManager = Class.forName("com.mstar.android.tv.TvPictureManager");
                Method getInstance = mTvPictureManager.getMethod("getInstance");
                Method getEyeProtectionMode = mTvPictureManager.getMethod("getEyeProtectionMode");
                // getInstance is static, so invoke ignores the receiver argument passed here.
                Object obj_TvPictureManager = getInstance.invoke(mTvPictureManager);
                // The cast unboxes the returned Integer; a non-numeric return would throw, be
                // caught, and leave the default 0.
                result = (int) getEyeProtectionMode.invoke(obj_TvPictureManager);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true only when the chip matches and the picture manager reports success; a lookup or
     * invoke failure prints the trace and returns false.
     */
    public boolean setEyeProtectionMode(int mode) {
        boolean result = false;
        try {
            if(ChipName.equals("msd95u")) {
                Class<?> mTvPictureManager = Class.forName("com.mstar.android.tv.TvPictureManager");
                Method getInstance = mTvPictureManager.getMethod("getInstance");
                Method setEyeProtectionMode = mTvPictureManager.getMethod("setEyeProtectionMode", int.class);
                Object obj_TvPictureManager = getInstance.invoke(mTvPictureManager);
                result = (boolean) setEyeProtectionMode.invoke(obj_TvPictureManager, mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public enum SWITCH_TYPE {
        EYE_PROTECTION,
        BOOT_STATE,
        CUMULATIVE_TIME,
        APP_SHOW,
        WATCH_LIMIT,
    }

    /**
     * SetupItem stores the names of these constants as its item type text.
     */
    public enum TYPE {
        LINK,
        PAGE,
        SWITCH,
    }

    public enum DATA_TYPE {
        BIRTH,
        SEX,
    }

}
