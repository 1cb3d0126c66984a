package com.norlelor.video.lib.share.bus;

import android.os.Looper;

/** Tells whether this is the main thread, and makes the poster that delivers on it. */
interface MainThreadSupport {
    boolean isMainThread();

    Poster createPoster(ExtendDataBus dataBus);

    class AndroidHandlerMainThreadSupport implements MainThreadSupport {
        private final Looper looper;

        AndroidHandlerMainThreadSupport(Looper looper) {
            this.looper = looper;
        }

        @Override
        public boolean isMainThread() {
            return looper == Looper.myLooper();
        }

        @Override
        public Poster createPoster(ExtendDataBus dataBus) {
            return new MainThreadPoster(dataBus, looper, 10);
        }
    }
}
