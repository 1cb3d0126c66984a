/*
 * Buffers delayed actions in a list. Whenever executeActions runs while the queue is active, it
 * posts them all to the given UiHandler in insertion order and empties the list. The enabled flag
 * decides whether new posts are accepted at all, and the active flag decides whether they are
 * flushed or kept. Every method that touches the list or the flags locks on the queue itself, so
 * posting, flushing and removal do not interleave.
 */
package com.norlelor.video.lib.share.appdownload;

import com.norlelor.video.lib.share.data.callback.UiHandler;

import java.util.ArrayList;
import java.util.List;

/*
 * Holds posted actions and, while active, hands them to a UiHandler under one shared token.
 */
public class SharedHandlerActionQueue {

    private static final String TAG = "SharedHandlerActionQueue";
    private static final int INITIAL_CAPACITY = 4;

    /**
     * Private per-queue token passed with every handler post, so removing by this token affects
     * only this queue's actions and not others sharing the handler.
     */
    private final Object mToken = new Object();
    private final List<HandlerAction> mActions = new ArrayList<HandlerAction>(INITIAL_CAPACITY);

    private boolean mEnabled = true;
    private boolean mActive = true;

    public void post(final Runnable action) {
        postDelayed(action, 0);
    }

    public void postDelayed(final Runnable action, final long delayMillis) {
        if (action == null) {
            return;
        }

        synchronized (this) {
            if (mEnabled) {
                final HandlerAction handlerAction = new HandlerAction(action, delayMillis);
                mActions.add(handlerAction);
            }
        }
    }

    public void removeCallbacks(final UiHandler uiHandler, final Runnable action) {
        synchronized (this) {
            if (action == null) {
                mActions.clear();
                uiHandler.removeCallbacksAndMessages(mToken);
            } else {
                final List<SharedHandlerActionQueue.HandlerAction> actions = mActions;
                // Stepping i back after a removal keeps the next element from being skipped as the
                // list shifts left.
                for (int i = 0; i < actions.size(); i++) {
                    final HandlerAction handlerAction = actions.get(i);
                    if (handlerAction.matches(action)) {
                        actions.remove(i--);
                    }
                }
                // An action already handed to the handler is no longer in the list, so it is
                // removed from the handler whether or not it matched above.
                uiHandler.removeCallbacks(action, mToken);
            }
        }
    }

    /**
     * Each action keeps its own delay relative to this call: an action posted with 500 ms while
     * inactive and flushed 2 s later runs about 500 ms after the flush.
     */
    public void executeActions(final UiHandler uiHandler) {
        synchronized (this) {
            if (mActive) {
                final List<SharedHandlerActionQueue.HandlerAction> actions = mActions;
                for (int i = 0; i < actions.size(); i++) {
                    final HandlerAction handlerAction = actions.get(i);
                    uiHandler.postDelayed(handlerAction.action, mToken, handlerAction.delay);
                }
                mActions.clear();
            }
        }
    }

    /**
     * Disabling forces the queue inactive; the nested setActive call works because Java monitors
     * are reentrant. Enabling leaves mActive unchanged.
     */
    public void setEnabled(final boolean enabled) {
        synchronized (this) {
            mEnabled = enabled;
            if (!mEnabled) {
                setActive(false);
            }
        }
    }

    public void setActive(final boolean active) {
        synchronized (this) {
            mActive = active;
        }
    }

    private static class HandlerAction {
        final Runnable action;
        final long delay;

        HandlerAction(Runnable action, long delay) {
            this.action = action;
            this.delay = delay;
        }

        /**
         * Compares with equals, so a Runnable that overrides equals can be removed through a
         * different but equal instance.
         */
        boolean matches(Runnable otherAction) {
            return (otherAction == null && action == null)
                    || (action != null && action.equals(otherAction));
        }
    }

}
