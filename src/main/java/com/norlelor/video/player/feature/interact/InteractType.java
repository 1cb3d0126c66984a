package com.norlelor.video.player.feature.interact;

/**
 * 互动视频的类型（插入还是分支）
 */
public final class InteractType {

    /**
     * 插空
     */
    public static final int INTERACT_TYPE_INSERT = 0;

    /**
     * 分支
     */
    public static final int INTERACT_TYPE_BRANCH = 1;

    /**
     * 未知
     */
    public static final int INTERACT_TYPE_UNKNOWN = -1;
}
