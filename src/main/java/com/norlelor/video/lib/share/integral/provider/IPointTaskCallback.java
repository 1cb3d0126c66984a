package com.norlelor.video.lib.share.integral.provider;

/**
 * Receives the outcome of a point task; onSuccess delivers all point values in one call.
 */
public interface IPointTaskCallback {
    /**
     * 处理成功
     * @param taskId 任务 id（PointTaskIds）
     * @param isSignUp 是否签到成功
     * @param isFirstIn 是否是首次登录
     * @param score 处理获得的积分；总积分任务为积分系统中总共积分
     * @param nextScore 明日积分值
     */
    public void onSuccess(int taskId, boolean isSignUp, boolean isFirstIn, int score, int nextScore);

    /**
     * 处理失败
     */
    public void onFailed();
}
