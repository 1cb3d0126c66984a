package com.norlelor.video.player.feature.interact;

/**
 * 互动视频打点用到的bizType
 *
 */
public final class IVPlayerPingbackVVBizType {

    /**
     * 需要发送的点击点
     */
    public static final int IVVV_SEND_CLICK = 1;
    /**
     * 需要发送的普通点（继续）
     */
    public static final int IVVV_SEND_CONTINUE = 0;
    /**
     * 不用发送
     */
    public static final int IVVV_NOT_SEND = -1;
    /**
     * 不是互动视频，不需要发送的点
     */
    public static final int IVVV_NOT_IV = -2;
}
