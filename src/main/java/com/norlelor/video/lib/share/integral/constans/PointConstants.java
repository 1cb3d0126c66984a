package com.norlelor.video.lib.share.integral.constans;

/**
 * 积分系统共用的常量和类
 *
 */
public class PointConstants {
    /**
     * 积分
     */
    public static final String POINT = "point";
}
