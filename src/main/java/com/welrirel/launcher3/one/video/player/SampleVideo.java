/*
 * Lets a caller hand the library's standard player a list of named sources. The list is stored in
 * mUrlList, the first entry's URL is passed to the base setUp with the same cache flag and title,
 * and that call's result is returned.
 */
package com.welrirel.launcher3.one.video.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.welrirel.launcher3.one.video.SwitchVideoModel;

import java.util.List;

/**
 * Video view that takes a list of sources and plays the first one.
 */
public class SampleVideo extends StandardGSYVideoPlayer {
    private List<SwitchVideoModel> mUrlList;

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        mUrlList = url;
        // A null list throws NullPointerException here and an empty one throws
        // IndexOutOfBoundsException. Only index 0 is played.
        return setUp(url.get(0).getUrl(), cacheWithPlay, title);
    }
}
