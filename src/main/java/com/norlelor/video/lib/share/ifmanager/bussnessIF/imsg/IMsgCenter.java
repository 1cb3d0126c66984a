/*
 * Interface of the message centre: a latest time that saveLatestTime records and getLatestTime
 * reads, unread counts overall or since a given time, and the RecMsgController. Wrapper returns
 * itself, and asInterface casts or returns null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.imsg;

import com.norlelor.video.lib.share.ifimpl.imsg.localmsg.RecMsgController;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The message centre: unread messages and the recommendation messages' controller. */
public interface IMsgCenter extends IInterfaceWrapper {
    /**
     * Pass this to getLatestUnreadMsgCount to count the messages since the last save.
     */
    long getLatestTime();

    void saveLatestTime();

    int getUnreadIMsgListCount();

    /** Unread messages newer than latestTime. */
    int getLatestUnreadMsgCount(long latestTime);

    RecMsgController getRecMsgController();

    abstract class Wrapper implements IMsgCenter {
        @Override
        public Object getInterface() {
            return this;
        }

        public static IMsgCenter asInterface(Object object) {
            if (object instanceof IMsgCenter) {
                return (IMsgCenter) object;
            }
            return null;
        }
    }
}
