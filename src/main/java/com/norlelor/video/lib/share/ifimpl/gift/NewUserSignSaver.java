/*
 * Holds the sign-in day count and status in static volatile fields, in memory only: they start at
 * 0 and false in each new process, and a write is visible to other threads.
 */
package com.norlelor.video.lib.share.ifimpl.gift;

/**
 * 保存签到天数与签到状态
 */
public class NewUserSignSaver {
    private static volatile int sSignDays;
    private static volatile boolean sSignStatus;

    public static void setSignDays(int signDays) {
        sSignDays = signDays;
    }

    public static void setSignStatus(boolean signStatus) {
        sSignStatus = signStatus;
    }

    public static int getSignDays() {
        return sSignDays;
    }

    public static boolean getSignStatus() {
        return sSignStatus;
    }
}
