/*
 * Wraps a main-looper Handler behind an on/off switch guarded by a single lock. Every post and
 * send method checks the switch under that lock; while the switch is off, the method drops the
 * work and returns false. setEnabled(false) also clears everything already queued. When a callback
 * is supplied, messages pass through an inner callback that rechecks the switch, so a message
 * dispatched after disabling does not reach the user callback. The remove methods call the Handler
 * directly, without the lock.
 */
package com.norlelor.video.lib.share.data.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

public class UiHandler {
    /**
     * Makes the enabled check and the enqueue a single step, so no post can slip in between
     * setEnabled(false) and the queue clear.
     */
    private final Object LOCK = new Object();
    private static final String LOG_TAG = "UiHandler";
    /**
     * volatile so isEnabled and UiCallback read the latest value without taking the lock.
     */
    private volatile boolean mEnabled = true;
    private final Handler mHandler;
    private final Handler.Callback mCallback;

    public UiHandler(Handler.Callback callback) {
        this.mCallback = callback;
        // Without a callback no wrapper is installed, and messages reach the plain Handler, whose
        // default handleMessage does nothing.
        if (this.mCallback != null) {
            this.mHandler = new Handler(Looper.getMainLooper(), new UiHandler.UiCallback());
        } else {
            this.mHandler = new Handler(Looper.getMainLooper());
        }

    }

    public UiHandler() {
        this((Handler.Callback) null);
    }

    public Handler getHandler() {
        return this.mHandler;
    }

    public boolean post(Runnable r) {
        if (r != null) {
            synchronized (this.LOCK) {
                if (this.mEnabled) {
                    this.mHandler.post(r);
                    return true;
                }
            }

            // Reached only when disabled; a null Runnable returns false without logging.
            Log.d(LOG_TAG, "UiHandler is disabled in post(). Dropping Runnable");
        }

        return false;
    }

    public boolean post(Runnable r, Object token) {
        if (r != null) {
            synchronized (this.LOCK) {
                if (this.mEnabled) {
                    // Posting at the current uptime behaves like post but tags the Runnable with
                    // token, so removeCallbacksAndMessages(token) can cancel it.
                    this.mHandler.postAtTime(r, token, SystemClock.uptimeMillis());
                    return true;
                }
            }

            Log.d(LOG_TAG, "UiHandler is disabled in post(). Dropping Runnable");
        }

        return false;
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        if (r != null) {
            synchronized (this.LOCK) {
                if (this.mEnabled) {
                    this.mHandler.postDelayed(r, delayMillis);
                    return true;
                }
            }

            Log.d(LOG_TAG, "UiHandler is disabled in post(). Dropping Runnable");
        }

        return false;
    }

    public boolean postDelayed(Runnable r, Object token, long delayMillis) {
        if (r != null) {
            synchronized (this.LOCK) {
                if (this.mEnabled) {
                    // A negative delay is not clamped here; the target time then lies in the past
                    // and the Runnable runs as soon as the queue allows.
                    this.mHandler.postAtTime(r, token, SystemClock.uptimeMillis() + delayMillis);
                    return true;
                }
            }

            Log.d(LOG_TAG, "UiHandler is disabled in post(). Dropping Runnable");
        }

        return false;
    }

    public boolean isEnabled() {
        return this.mEnabled;
    }

    public void setEnabled(boolean enabled) {
        // Off the main thread this only prints a stack trace; the change still applies.
        RecommendInMainThread();
        synchronized (this.LOCK) {
            this.mEnabled = enabled;
            if (!this.mEnabled) {
                // A null token removes every pending Runnable and Message on this handler.
                this.mHandler.removeCallbacksAndMessages((Object) null);
            }

        }
    }

    public static boolean inMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void AssertInMainThread() {
        if (!inMainThread()) {
            throw new IllegalStateException("The method must been invoked in main thread.");
        }
    }

    /**
     * Lenient form of AssertInMainThread that prints the stack trace instead of throwing.
     */
    public static void RecommendInMainThread() {
        try {
            AssertInMainThread();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    public boolean sendMessage(Message msg) {
        return this.sendMessageDelayed(msg, 0L);
    }

    public boolean sendEmptyMessage(int what) {
        return this.sendEmptyMessageDelayed(what, 0L);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        // Message.obtain takes an instance from the global pool rather than allocating a new one.
        Message msg = Message.obtain();
        msg.what = what;
        return this.sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        Message msg = Message.obtain();
        msg.what = what;
        return this.sendMessageAtTime(msg, uptimeMillis);
    }

    public boolean sendMessageDelayed(Message msg, long delayMillis) {
        // Clamps negative delays, so -50 becomes 0 and the target time is never earlier than now.
        if (delayMillis < 0L) {
            delayMillis = 0L;
        }

        return this.sendMessageAtTime(msg, SystemClock.uptimeMillis() + delayMillis);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (msg != null) {
            synchronized (this.LOCK) {
                if (this.mEnabled) {
                    this.mHandler.sendMessageAtTime(msg, uptimeMillis);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Jumps ahead of messages already queued but still obeys the switch.
     */
    public boolean sendMessageAtFrontOfQueue(Message msg) {
        if (msg != null) {
            synchronized (this.LOCK) {
                if (this.mEnabled) {
                    this.mHandler.sendMessageAtFrontOfQueue(msg);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Removal skips the lock and the switch, so it also works while disabled.
     */
    public void removeMessages(int what) {
        this.mHandler.removeMessages(what, (Object) null);
    }

    public final void removeMessages(int what, Object object) {
        this.mHandler.removeMessages(what, object);
    }

    public void removeCallbacks(Runnable r) {
        this.mHandler.removeCallbacks(r);
    }

    public void removeCallbacks(Runnable r, Object token) {
        this.mHandler.removeCallbacks(r, token);
    }

    @Deprecated
    public void removeCallbacks(Object token) {
        this.mHandler.removeCallbacksAndMessages(token);
    }

    public void removeCallbacksAndMessages(Object token) {
        this.mHandler.removeCallbacksAndMessages(token);
    }

    // Forwards messages to the user callback only while the handler is enabled
    private class UiCallback implements Handler.Callback {
        private UiCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Returning false when disabled or without a callback lets the Handler fall back to
            // its own no-op handleMessage.
            return UiHandler.this.mEnabled && UiHandler.this.mCallback != null && UiHandler.this.mCallback.handleMessage(msg);
        }
    }
}
