/*
 * Tags that identify dialogs in the waiting queue. Nodes are matched against them with equals, and
 * the new-user activity tag also triggers a timeout pingback.
 */
package com.norlelor.video.lib.share.giantad;

public class WaitingTags {

	public static final String TAG_NORMAL_UPGRADE = "normal_upgrade";

	public static final String TAG_FORCE_UPGRADE = "force_upgrade";

	public static final String TAG_NEW_USER_ACTIVITY = "new_user_activity";

	public static final String TAG_INACTIVE_USER_DIALOG = "inactive_user_dialog";

	public static final String TAG_PRIVATE_POLICY = "private_policy";

	public static final String TAG_BOOTUP_HOME_DIALOG = "bootup_home_dialog";

	public static final String TAG_BOOTUP_NEW_USER_ACTIVITY_DIALOG = "bootup_new_user_activity_dialog";
}
