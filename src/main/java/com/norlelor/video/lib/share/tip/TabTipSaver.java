/*
 * Holds process-wide static state for a tab tip: its text, whether it may show, whether its show
 * pingback was sent, three tab resource ids and two timestamps. restore resets all of these, and
 * setVipTipShowMills stamps the show time and a deadline ten minutes later.
 */
package com.norlelor.video.lib.share.tip;

import android.os.SystemClock;

public class TabTipSaver {

    public final static int AI_PRIORITY = 20;
    public final static int VIP_PRIORITY = 10;
    public final static int MY_PRIORITY = 30;

    public static String sVipTipStr;
    public static boolean sCanVipTipShow = true;
    public static boolean sAlreadySendVipShowPingback = false;
    public static String aiWatchTabResId = "";
    public static String vipTabResId = "";
    public static String myTabResId = "";
    /**
     * Long.MIN_VALUE marks that no show time has been recorded yet.
     */
    private static long sVipTipShowMills = Long.MIN_VALUE;
    public static long sVipTabShouldMills = Long.MIN_VALUE;

    private static final long TEN_MINUTES_MILLS = 10 * 60 * 1000;

    public static void restore() {
        sVipTipStr = "";
        sCanVipTipShow = true;
        aiWatchTabResId = "";
        vipTabResId = "";
        myTabResId = "";
        sVipTabShouldMills = Long.MIN_VALUE;
        sVipTipShowMills = Long.MIN_VALUE;
        sAlreadySendVipShowPingback = false;
    }

    public static void setVipTipShowMills() {
        // elapsedRealtime counts from boot, so the stored times do not move when the wall clock is
        // changed.
        sVipTipShowMills = SystemClock.elapsedRealtime();
        sVipTabShouldMills = sVipTipShowMills + TEN_MINUTES_MILLS;
    }
}
