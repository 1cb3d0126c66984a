package com.dorrolia.impushservice.manager;

import com.dorrolia.impushservice.data.PushExt;
import com.dorrolia.impushservice.log.LogUtils;

/**
 * A manager to process extended push message.
 */

public class PushExtManager {
    /**
     * One listener shared process-wide. Setting it replaces the previous one, and null clears it.
     */
    private static OnPushExtReceiveListener sListener;

    /*
     * A listener to push sdk, notify received extend data.
     */
    public interface OnPushExtReceiveListener {
        void onPushExtReceive(PushExt ext);
    }

    /**
     * Set listener.
     */
    public static void setOnPushExtReceiveListener(OnPushExtReceiveListener listener) {
        sListener = listener;
    }

    /**
     * Process the original deliver message.
     * @param data : original message.
     * @return
     *    true: the message is handled.
     *    false: not handled.
     */
    static boolean processMessage(String data) {
        // Returns true whenever PushExt.fill yields non-null, even with no listener set. Any
        // Exception, including one thrown by the listener, is printed and gives false.
        try {
            PushExt ext = PushExt.fill(data);
            if (ext != null) {
                LogUtils.logd("PushExtManager", "processMessage, ext:" + ext);
                if (sListener != null) {
                    LogUtils.logd("PushExtManager", "processMessage, onPushExtReceive");
                    sListener.onPushExtReceive(ext);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
