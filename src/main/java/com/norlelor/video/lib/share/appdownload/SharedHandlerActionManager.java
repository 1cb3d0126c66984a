/*
 * Maps each token, compared by equals, to its own SharedHandlerActionQueue and forwards posts,
 * removals and state changes to it, all against one shared UiHandler. Posting adds the action to
 * the queue and immediately tries to flush it. An active queue hands actions straight to the
 * handler, while an inactive one keeps them until setActive(true).
 */
package com.norlelor.video.lib.share.appdownload;

import com.norlelor.video.lib.share.data.callback.UiHandler;

import java.util.HashMap;
import java.util.Map;

/*
 * Runs actions on a UiHandler, keeping a separate action queue per token object.
 */
public class SharedHandlerActionManager {

    private static final String TAG = "SharedHandlerActionManager";

    private static final int INITIAL_CAPACITY = 2;

    private static SharedHandlerActionManager INSTANCE = null;

    /**
     * Guarded by this; queues are created lazily and stay until removeHandlerActionQueue is
     * called.
     */
    private final Map<Object, SharedHandlerActionQueue> mRunQueueMap = new HashMap<Object, SharedHandlerActionQueue>(INITIAL_CAPACITY);

    private final UiHandler mUiHandler;

    private SharedHandlerActionManager() {
        mUiHandler = new UiHandler();
        mUiHandler.setEnabled(true);
    }

    public static SharedHandlerActionManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SharedHandlerActionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SharedHandlerActionManager();
                }
            }
        }
        return INSTANCE;
    }

    public void post(final Object token, final Runnable action) {
        postDelayed(token, action, 0);
    }

    /**
     * A null token or action is ignored without error. The delay is applied when the queue
     * flushes, so for an inactive queue it counts from activation, not from this call.
     */
    public void postDelayed(final Object token, final Runnable action, final long delayMillis) {
        if (token != null && action != null) {
            final SharedHandlerActionQueue queue = getHandlerActionQueue(token, true);
            queue.postDelayed(action, delayMillis);
            queue.executeActions(mUiHandler);
        }
    }

    /**
     * Does not create a queue, so removal for an unknown token does nothing; a null action clears
     * every action for the token.
     */
    public void removeCallbacks(final Object token, final Runnable action) {
        final SharedHandlerActionQueue queue = getHandlerActionQueue(token, false);
        if (queue != null) {
            queue.removeCallbacks(mUiHandler, action);
        }
    }

    public SharedHandlerActionQueue getHandlerActionQueue(final Object token, final boolean createIfNecessary) {
        SharedHandlerActionQueue queue = null;
        if (token != null) {
            synchronized (this) {
                queue = mRunQueueMap.get(token);
                if (queue == null && createIfNecessary) {
                    queue = new SharedHandlerActionQueue();
                    mRunQueueMap.put(token, queue);
                }
            }
        }
        return queue;
    }

    /**
     * Only drops the map entry; actions already handed to the handler still run, and a later post
     * for the token builds a new queue that is enabled and active.
     */
    public SharedHandlerActionQueue removeHandlerActionQueue(final Object token) {
        SharedHandlerActionQueue queue = null;
        if (token != null) {
            synchronized (this) {
                queue = mRunQueueMap.remove(token);
            }
        }
        return queue;
    }

    /**
     * Creates the queue if absent. Disabling also deactivates it and discards its pending actions.
     * Enabling alone does not reactivate it: setActive(true) is still needed before posts reach
     * the handler.
     */
    public void setEnabled(final Object token, final boolean enabled) {
        final SharedHandlerActionQueue queue = getHandlerActionQueue(token, true);
        if (queue != null) {
            queue.setEnabled(enabled);
            if (!enabled) {
                queue.removeCallbacks(mUiHandler, null);
            }
        }
    }

    public void setActive(final Object token, final boolean active) {
        final SharedHandlerActionQueue queue = getHandlerActionQueue(token, true);
        if (queue != null) {
            queue.setActive(active);
            if (active) {
                queue.executeActions(mUiHandler);
            }
        }
    }

}
