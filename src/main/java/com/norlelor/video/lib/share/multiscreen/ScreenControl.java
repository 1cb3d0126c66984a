/*
 * Declares the callbacks a multi-screen controller answers: play list pushes, fling, scroll and
 * notify actions, queries for playback position and duration, seek, resolution, action and key
 * changes, and pause and resume. The boolean results report whether each change was taken.
 */
package com.norlelor.video.lib.share.multiscreen;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IMultiEventHelper;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.Action;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.Video;

import java.util.List;

public interface  ScreenControl {

    void setHelper(IMultiEventHelper helper);
    boolean onPushPlayList(List<Video> list);
    void onActionFlingEvent(MSMessage.KeyKind key);
    String onActionNotifyEvent(MSMessage.RequestKind kind, String data);
    void onActionScrollEvent(MSMessage.KeyKind kind);
    boolean onResolutionChanged(String res);
    long getPlayPosition();
    int getDuration();
    boolean onSeekChanged(long postion);
    boolean onActionChanged(Action action);
    boolean onKeyChanged(int value);
    void onPause();
    void onResume();	
}
