/*
 * Keeps one process-wide list of receivers and forwards each message given to onMessageReceive to
 * every receiver, in the order they registered.
 */
package com.norlelor.video.lib.share.common.widget.actionbar;

import com.norlelor.video.pushservice.IMsgContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each arriving push message to the registered views (the action bar's message prompts).
 */
public class MessagePromptDispatcher {
    private static final MessagePromptDispatcher sInstance = new MessagePromptDispatcher();
    /**
     * A copy-on-write list lets receivers register or unregister during a dispatch, or from
     * another thread, without breaking the loop; a dispatch already running sees the list as it
     * was when it began.
     */
    private final List<IMessageNotification> mReceivers = new CopyOnWriteArrayList<>();

    public interface IMessageNotification {
        void onMessageReceive(IMsgContent content);
    }

    public static MessagePromptDispatcher get() {
        return sInstance;
    }

    public void register(IMessageNotification receiver) {
        // Null and duplicate registrations are ignored, so each receiver is called once per
        // message.
        if (receiver != null && !mReceivers.contains(receiver)) {
            mReceivers.add(receiver);
        }
    }

    public void unregister(IMessageNotification receiver) {
        mReceivers.remove(receiver);
    }

    /** Tells every registered receiver about content. */
    public void onMessageReceive(IMsgContent content) {
        for (IMessageNotification receiver : mReceivers) {
            receiver.onMessageReceive(content);
        }
    }
}
