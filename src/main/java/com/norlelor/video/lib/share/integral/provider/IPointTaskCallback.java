package com.norlelor.video.lib.share.integral.provider;

/**
 * Receives the outcome of a point task; onSuccess delivers all point values in one call.
 */
public interface IPointTaskCallback {
    /**
     * 处理成功
     * @param point 处理获得的积分
     * @param isSignUp 是否签到成功
     * @param isFirstIn 是否是首次登录
     * @param nextPoint 明日积分值
     * @param totalPoint 积分系统中总共积分
     */
    public void onSuccess(int point, boolean isSignUp, boolean isFirstIn, int nextPoint, int totalPoint);

    /**
     * 处理失败
     */
    public void onFailed();
}
