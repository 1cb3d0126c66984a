/*
 * Holds one process-wide IPingbackFactory that forwards each createPingback call to the
 * implementation given at initialisation.
 */
package com.norlelor.video.player.feature.pingback;

public class PingbackFactory implements IPingbackFactory {
    private static IPingbackFactory sFactory;
    private IPingbackFactory mImpl;

    /**
     * Only the first call after startup or release takes effect; later arguments are ignored.
     */
    public static synchronized void initliaze(IPingbackFactory pingbackService) {
        synchronized (PingbackFactory.class) {
            if (sFactory == null) {
                sFactory = new PingbackFactory(pingbackService);
            }
        }
    }

    public static synchronized void release() {
        synchronized (PingbackFactory.class) {
            sFactory = null;
        }
    }

    /**
     * Returns null before initliaze or after release.
     */
    public static IPingbackFactory instance() {
        return sFactory;
    }

    private PingbackFactory(IPingbackFactory impl) {
        this.mImpl = impl;
    }

    @Override // com.norlelor.video.player.feature.pingback.IPingbackFactory
    public IPingback createPingback(int type) {
        return this.mImpl.createPingback(type);
    }
}
