/*
 * SampleVideo subclass whose only difference is that it calls setIsTouchWiget(false) and
 * setDismissControlTime(0) when constructed.
 */
package com.welrirel.launcher3.one.sdk.core.widget.advideo;

import android.content.Context;

import com.welrirel.launcher3.one.video.player.SampleVideo;

public class FxcAdvertVideo extends SampleVideo {

    public FxcAdvertVideo(Context context) {
        super(context);
        setIsTouchWiget(false);
        setDismissControlTime(0);
    }
}
