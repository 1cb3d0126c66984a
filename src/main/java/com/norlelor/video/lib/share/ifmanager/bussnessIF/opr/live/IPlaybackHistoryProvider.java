/*
 * Declares a provider that creates a playback history view from a Context and FrameLayout, with an
 * abstract Wrapper that returns itself from getInterface and narrows objects to the provider type
 * through asInterface.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live;

import android.content.Context;
import android.widget.FrameLayout;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IPlaybackHistoryProvider extends IInterfaceWrapper {

    IPlaybackHistoryView createPlaybackHistoryView(Context context, FrameLayout frameLayout);

    /**
     * As a member of an interface, this class is implicitly public and static.
     */
    abstract class Wrapper implements IPlaybackHistoryProvider {

        public static IPlaybackHistoryProvider asInterface(Object wrapper) {
            if (wrapper == null || !(wrapper instanceof IPlaybackHistoryProvider)) {
                return null;
            }
            return (IPlaybackHistoryProvider) wrapper;
        }

        public Object getInterface() {
            return this;
        }
    }
}
