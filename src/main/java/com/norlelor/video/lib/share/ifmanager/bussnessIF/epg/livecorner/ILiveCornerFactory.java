/*
 * Declares a factory that starts a live corner from either a ChannelLabel or an EPGData, reports
 * to a LiveCornerListener, and stops it through end. The Wrapper base returns itself from
 * getInterface so asInterface can cast an Object back.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.livecorner;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface ILiveCornerFactory extends IInterfaceWrapper {

	void start(ChannelLabel data, LiveCornerListener listener);

	void start(EPGData data, LiveCornerListener listener);

	void end();

    /**
     * One callback each for the before, playing and end states.
     */
    interface LiveCornerListener {
        void showBefore();

        void showPlaying();

        void showEnd();
    }

    public static abstract class Wrapper implements ILiveCornerFactory {

        @Override
        public Object getInterface() {
            return this;
        }

        public static ILiveCornerFactory asInterface(Object iface) {
            // Null or unrelated objects give null.
            if (iface != null && iface instanceof ILiveCornerFactory) {
                return (ILiveCornerFactory) iface;
            } else {
                return null;
            }
        }
    }
}
