package com.norlelor.video.lib.share.ifmanager.bussnessIF.ads;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IAdApi extends IInterfaceWrapper {
    /** The ad text for an ad slot (azt) of the given channel, album and video; blocks while it fetches. */
    String fetchAztAd(String azt, String channelId, String albumId, String tvId);

    abstract class Wrapper implements IAdApi {
        @Override
        public Object getInterface() {
            return this;
        }

        public static IAdApi asInterface(Object object) {
            if (object instanceof IAdApi) {
                return (IAdApi) object;
            }
            return null;
        }
    }
}
