/*
 * Central string defaults and keys for the low-memory mode. Two names serve both as JSON type tags
 * and as disk-cache keys in LowMemOptimHelper, and a built-in device list acts as the fallback
 * whitelist. Feature switches and sizes are kept as text in the form LowMemOptimFuncs parses:
 * "true"/"false" through getBoolean, and numbers or arithmetic such as "1024*1024*2" through
 * getInt.
 */
package com.norlelor.video.lib.share.lowMemOptim;

import android.util.Log;

import com.norlelor.video.lib.share.lowMemOptim.model.LowMemDevModel;
import com.norlelor.video.lib.share.project.Project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LowMemConstants {
    public static final String EMPTY = "";

    public static final String LOW_MEM_MODEL = "lowMemModel";
    public static final String LOW_MEM_DEV_LIST = "lowMemDevList";
    /**
     * LowMemOptimHelper returns this same mutable instance on first access or when the disk cache
     * holds no list; each entry pairs a Build.MODEL value with a CPU string.
     */
    public static List<LowMemDevModel> LOWMEMDEVLIST_DEFAULT = new ArrayList<>(
            Arrays.asList(
                    new LowMemDevModel("Konka Android TV 2969", "rtd294x"),
                    new LowMemDevModel("Generic Android on mt5882", "mt5882"),
                    new LowMemDevModel("SBox8L44G", "bigfish"),
                    new LowMemDevModel("EC6108V9", "bigfish"),
                    new LowMemDevModel("BAOFENG_TV MST_6A338", "messi")
            )
    );


    public static String SUPPORT_ORIGIN_TAB_NUM = "false";
    public static String SHOW_TAB_NUM = "12";
    public static String CACHE_TAB_NUM = "1";
    public static String INTEVAL_TAB_CHANGE = "500";
    public static String SUPPORT_TAB_BACKGROUND = "true";
    public static String SUPPORT_TAB_PAGE_BACKGROUND = "false";
    public static String SUPPORT_STARTUP_AD = "true";
    public static String SUPPORT_FLASHY = "false";
    public static String SUPPORT_MARQUEE = "false";
    public static String BITMAP_CONFIG = "ARGB_4444";
    public static String SUPPORT_SCREENSAVER = "false";
    public static String SUPPORT_GLOBAL_BACKGROUND = "false";
    public static String SUPPORT_BLUR = "false";
    /**
     * Evaluated once, when the class loads. It is "false" when the "lowMemoryVersion" log tag is
     * enabled at DEBUG, otherwise "true", except on OttToB builds where it is "false".
     */
    public static String SUPPORT_SMALL_WINDOW_PLAY = (Log.isLoggable("lowMemoryVersion", Log.DEBUG))?"false":(Project.getInstance().getBuild().isOttToBVersion() != true) ?"true":"false";
    public static String SUPPORT_SEEK_PREVIEW = "false";
    public static String SUPPORT_CACHE_ALBUMPROVIDER = "false";
    /**
     * Arithmetic text rather than a number; getInt evaluates it to 2,097,153.
     */
    public static String CACHE_IMG_SIZE = "1024*1024*2+1";
    public static String CACHE_BITMAPPOOL_SIZE = "1024*1024*2";
    public static String CACHE_IMG_SIZE_IN_ASHMEM = "1024*1024*4";
    public static String SUPPORT_THEME_REQUEST_TASK = "false";
    public static String CACHE_LOGRECORD_SIZE = "1024*1024*2";


}
