// Stand-in for GSYVideoPlayer (com.shuyu:gsyvideoplayer, not served by Maven Central): the platform engine's name.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
