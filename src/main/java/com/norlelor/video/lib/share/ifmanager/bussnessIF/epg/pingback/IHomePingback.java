package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Builds and posts the home page's pingbacks. */
public interface IHomePingback extends IInterfaceWrapper {
    interface Sender {
        Sender addItem(String key, String value);

        /** Sends every field that was not added as empty. */
        Sender setOthersNull();

        void post();
    }

    Sender createPingback(HomePingbackType type);

    abstract class Wrapper implements IHomePingback {
        @Override
        public Object getInterface() {
            return this;
        }

        public static IHomePingback asInterface(Object object) {
            if (object instanceof IHomePingback) {
                return (IHomePingback) object;
            }
            return null;
        }
    }
}
