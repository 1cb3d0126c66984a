/*
 * Holds integer ids 0 through 6 for point tasks: first login, daily and midnight sign-in,
 * 30-minute playback, the task list, and total points for an account or for a device that is not
 * logged in.
 */
package com.norlelor.video.lib.share.integral.provider;

public class PointTaskIds {
    /**
     * 首次登陆：id为0
     */
    public static final int FIRST_LOGIN = 0;

    /**
     * 每日签到：id为1
     */
    public static final int SIGN_DAILY = 1;

    /**
     * 播放30分钟：id为2
     */
    public static final int PLAYER_THIRTY_MINUTES = 2;

    /**
     * 零点签到：id为3
     */
    public static final int SIGN_MIDNIGHT = 3;

    /**
     * 积分任务列表：id为4
     */
    public static final int POINT_TASK_LIST = 4;

    /**
     * 积分任务总积分（账号）：id为5
     */
    public static final int POINT_TASK_TOTAL_LOGIN=5;

    /**
     * 积分任务总积分（非登录状态）id为6
     */
    public static final int POINT_TASK_TOTAL_DEVICE=6;

}
