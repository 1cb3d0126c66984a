/*
 * Classifies the current server time against a live start and end time and returns one of three
 * phases.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.livecorner;

import com.norlelor.tvapi.type.LivePlayingType;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;

public class LiveCornerUtils {

    public static LivePlayingType getLivePlayingType(long sTime, long eTime) {
        long now = DeviceUtils.getServerTimeMillis();

        // The start is inclusive and the end exclusive. With sTime=100 and eTime=200, now=100
        // gives PLAYING and now=200 gives END. If eTime is not after sTime, PLAYING is never
        // returned.
        if (now < sTime) {
            // 没开始
            return LivePlayingType.BEFORE;
        } else if (now < eTime) {
            //进行中
            return LivePlayingType.PLAYING;
        } else {
            // 已结束
            return LivePlayingType.END;
        }
    }
}
