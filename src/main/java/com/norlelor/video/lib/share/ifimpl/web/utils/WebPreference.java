/*
 * Static helpers that read and write three integer values in one preference store named
 * score_transfer_pref. Each call opens a new AppPreference on the application context, so nothing
 * is held between calls. Reads return 0 when a key has never been saved.
 */
package com.norlelor.video.lib.share.ifimpl.web.utils;

import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class WebPreference {
    private static final String NAME = "score_transfer_pref";
    private static final String SCORE_TRANSFER_KEY = "score_transfer_key";
    private static final String UID_TRANSFER_TASK_KEY = "uid_transfer_task_key";

    private static final String LOGIN_FOCUS_POSITION_KEY = "login_focus_position_key";

    /**
     * Named states for the score-transfer flag; the save method stores any int, so values outside
     * 0 and 1 are not rejected.
     */
    public static final int SCORE_TRANSFER_0 = 0;
    public static final int SCORE_TRANSFER_1 = 1;

    /**
     * Same two-state scheme for the uid transfer task; getUidTransferTask defaults to
     * UID_TRANSFER_TASK_0.
     */
    public static final int UID_TRANSFER_TASK_0 = 0;
    public static final int UID_TRANSFER_TASK_1 = 1;

    public static int getScoreTransferState() {
        return new AppPreference(ResourceUtil.getContext(), NAME).getInt(SCORE_TRANSFER_KEY, SCORE_TRANSFER_0);
    }

    public static void saveScoreTransferState(int scoreTransfer) {
        new AppPreference(ResourceUtil.getContext(), NAME).save(SCORE_TRANSFER_KEY, scoreTransfer);
    }

    public static int getUidTransferTask() {
        return new AppPreference(ResourceUtil.getContext(), NAME).getInt(UID_TRANSFER_TASK_KEY, UID_TRANSFER_TASK_0);
    }

    public static void saveUidTransferTask(int uidTransferTask) {
        new AppPreference(ResourceUtil.getContext(), NAME).save(UID_TRANSFER_TASK_KEY, uidTransferTask);
    }

    public static int getLoginPageFocus() {
        return new AppPreference(ResourceUtil.getContext(), NAME).getInt(LOGIN_FOCUS_POSITION_KEY, 0);
    }

    public static void saveLoginPageFocus(int loginPageFocus) {
        new AppPreference(ResourceUtil.getContext(), NAME).save(LOGIN_FOCUS_POSITION_KEY, loginPageFocus);
    }
}
