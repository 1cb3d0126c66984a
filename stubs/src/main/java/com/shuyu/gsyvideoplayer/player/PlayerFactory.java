// Stand-in for GSYVideoPlayer (com.shuyu:gsyvideoplayer, not served by Maven Central): picks the engine class;
// this stand-in always plays on the platform's android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> sPlayManager = SystemPlayerManager.class;

    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager;
    }
}
