/*
 * Provides a default ScreenControl that answers every query with false, 0 or null and ignores the
 * helper, scroll, pause and resume calls; only a fling has an effect.
 */
package com.norlelor.video.lib.share.multiscreen;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IMultiEventHelper;
import com.norlelor.video.lib.share.multiscreen.coreservice.impl.MsSendKeyUtils;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.Action;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.Video;

import java.util.List;

public class ScreenControlImpl implements ScreenControl {

    @Override
    public void setHelper(IMultiEventHelper helper) {
    }

    @Override
    public boolean onPushPlayList(List<Video> list) {
        return false;
    }

    @Override
    public void onActionFlingEvent(MSMessage.KeyKind key) {
        // The fling key is sent on as a plain system key event, like the background fallback in
        // MultiScreenOperatorManager when no fling listener is registered.
        MsSendKeyUtils.sendSysKey(key);
    }

    @Override
    public String onActionNotifyEvent(MSMessage.RequestKind kind,
            String data) {
        // Returns null, so a notify request gets no reply string.
        return null;
    }

    @Override
    public void onActionScrollEvent(MSMessage.KeyKind kind) {
    }

    @Override
    public boolean onResolutionChanged(String res) {
        return false;
    }

    @Override
    public long getPlayPosition() {
        // The position and duration are both reported as 0 because no player is tracked here.
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public boolean onSeekChanged(long postion) {
        return false;
    }

    @Override
    public boolean onActionChanged(Action action) {
        return false;
    }

    @Override
    public boolean onKeyChanged(int value) {
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

}
