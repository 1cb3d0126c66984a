// Stand-in for GSYVideoPlayer (com.shuyu:gsyvideoplayer, not served by Maven Central): the IJK engine's name only
// (no native engine here; playback uses the platform player).
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
