/*
 * Integer codes for pop priorities and node statuses, and string tags that name individual pops.
 */
package com.norlelor.video.lib.share.prioritypop;

public class PriorityPopConstants {
    /**
     * Priorities compare numerically, and the queue keeps larger values first, so HIGH_PRIORITY
     * (2) goes ahead of MIDDLE_PRIORITY (1), which goes ahead of LOW_PRIORITY (0).
     */
    public static final int HIGH_PRIORITY = 2;
    public static final int LOW_PRIORITY = 0;
    public static final int MIDDLE_PRIORITY = 1;
    /**
     * A node starts UNREADY or READY; callers may push READY, CANCEL or DISMISS, while SHOWING is
     * set only by the dispatcher when it posts the runner.
     */
    public static final int STATUS_CANCEL = 3;
    public static final int STATUS_DISMISS = 4;
    public static final int STATUS_READY = 1;
    public static final int STATUS_SHOWING = 2;
    public static final int STATUS_UNREADY = 0;
    public static final String TAG_BOOTUP_HOME_DIALOG = "bootup_home_dialog";
    public static final String TAG_BOOTUP_NEW_USER_ACTIVITY_DIALOG = "bootup_new_user_activity_dialog";
    public static final String TAG_FORCE_UPGRADE = "force_upgrade";
    public static final String TAG_GIANT_AD = "giant_ad";
    public static final String TAG_INACTIVE_USER_DIALOG = "inactive_user_dialog";
    public static final String TAG_NEW_USER_ACTIVITY = "new_user_activity";
    public static final String TAG_NORMAL_UPGRADE = "normal_upgrade";
    public static final String TAG_PRIVATE_POLICY = "private_policy";
}
