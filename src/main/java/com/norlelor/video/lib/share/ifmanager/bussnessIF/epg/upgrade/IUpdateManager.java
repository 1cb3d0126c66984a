package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IUpdateManager extends IInterfaceWrapper {
    /** What the upgrade dialog's buttons do besides upgrading. */
    interface UpdateOperation {
        void cancelUpdate();

        void exitApp();
    }

    /** Whether a newer version waits, so the setting shows the "new" mark. */
    boolean isNeedShowNewIcon();

    abstract class Wrapper implements IUpdateManager {
        @Override
        public Object getInterface() {
            return this;
        }

        public static IUpdateManager asInterface(Object object) {
            if (object instanceof IUpdateManager) {
                return (IUpdateManager) object;
            }
            return null;
        }
    }
}
