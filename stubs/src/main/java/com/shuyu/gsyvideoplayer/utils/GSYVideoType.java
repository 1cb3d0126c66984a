// Stand-in for GSYVideoPlayer (com.shuyu:gsyvideoplayer, not served by Maven Central): the global scale type.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int sShowType = 0;

    public static void setShowType(int type) {
        sShowType = type;
    }
}
