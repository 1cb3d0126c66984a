/*
 * Interface over the TV player: source switching, channel search and lists, HDMI screens, picture
 * in picture and back navigation. Each method takes a Context, and each except getCurrentTvSource,
 * which returns an int source, answers with a boolean.
 */
package com.welrirel.develop.tv;

import android.content.Context;

/**
 * The TV player: input sources, channel search and lists, picture in picture.
 */
public interface TvPlayer {
    boolean openChannelSearch(Context context);

    boolean switchInputSource(Context context, int source);

    boolean switchInputSourceAndPlay(Context context, int source, boolean isPlay);

    boolean openHDMISetting(Context context, int source);

    boolean openHDMISelect(Context context);

    boolean back(Context context);

    boolean openManualChannelSearch(Context context);

    boolean openPicInPic(Context context, boolean open);

    boolean openChannelList(Context context);

    boolean openProgramGuide(Context context);

    int getCurrentTvSource(Context context);
}
