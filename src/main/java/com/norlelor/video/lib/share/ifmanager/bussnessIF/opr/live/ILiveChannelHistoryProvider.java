/*
 * Declares a provider that builds a live channel history view for a given Context and FrameLayout.
 * Its abstract Wrapper returns itself from getInterface, and asInterface casts any object to the
 * provider type.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live;

import android.content.Context;
import android.widget.FrameLayout;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface ILiveChannelHistoryProvider extends IInterfaceWrapper {
    public ILiveChannelHistoryView createLiveChannelHistoryView(Context context, FrameLayout frameLayout);
    
    public static abstract class Wrapper implements ILiveChannelHistoryProvider {
        public static ILiveChannelHistoryProvider asInterface(Object wrapper) {
            // instanceof is already false for null, so both tests return null for null input.
            if (wrapper == null || !(wrapper instanceof ILiveChannelHistoryProvider)) {
                return null;
            }
            return (ILiveChannelHistoryProvider) wrapper;
        }

        public Object getInterface() {
            return this;
        }
    }
}
