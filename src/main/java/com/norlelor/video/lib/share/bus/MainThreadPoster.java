package com.norlelor.video.lib.share.bus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.norlelor.video.lib.share.bus.util.Logger;

/**
 * A class help post event to main thread
 * Posts events in posting order to the event handler in the designated main looper
 * thread. {@link #handlerActive} must be synchronized between threads.
 */
class MainThreadPoster extends Handler implements Poster {
    private final PendingPostQueue queue;
    private final int maxMillisInsideHandleMessage;
    private final ExtendDataBus dataBus;
    private boolean handlerActive;

    MainThreadPoster(ExtendDataBus dataBus, Looper looper, int maxMillisInsideHandleMessage) {
        super(looper);
        this.dataBus = dataBus;
        this.maxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
        queue = new PendingPostQueue();
    }

    /**
     * Enqueues the subscription and event
     */
    @Override
    public void enqueue(SubscriptionInfo subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        // The queue and handlerActive change together under this lock, so at most one handler
        // message is in flight. Later enqueues only add to the queue.
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!handlerActive) {
                handlerActive = true;
                if (!sendMessage(obtainMessage())) {
                    Logger.e("Could not send handler message");
                }

            }
        }
    }

    /**
     * in this method
     * 1. poll a pendingPost from queue
     * 2. if poll pendingPot is not null goto 4 else step 3
     * 3. set {@link MainThreadPoster#handlerActive} false and break
     * 4. deliver event and compute msTime event used
     * 5. if msTime used over maxMillisInsideHandleMessage
     * 5.1 sendMessage again and break
     * else goto 1
     */
    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                // An empty poll here can race with enqueue. Polling again under the lock means a
                // post added just before handlerActive is cleared is still delivered.
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    synchronized (this) {
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }

                dataBus.notifyObserver(pendingPost);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                // Once the time budget is spent, the loop posts itself again to free the looper.
                // Remaining posts run in the next message.
                if (timeInMethod >= maxMillisInsideHandleMessage) {
                    if (!sendMessage(obtainMessage())) {
                        Logger.e("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // If notifyObserver throws, the flag drops to false, so the next enqueue sends a fresh
            // message.
            handlerActive = rescheduled;
        }
    }
}
