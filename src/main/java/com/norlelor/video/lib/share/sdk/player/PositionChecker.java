/*
 * Polls a numeric position from a provider on a looper thread and calls listeners when the
 * position reaches registered check points. start() posts the first check message. Each
 * handleMessage pass reads the position once and collects every check point at or below it. It
 * drops the one-shot points, notifies the listeners, and then schedules itself again after the
 * interval while running and while points remain. Every public method synchronizes on the
 * instance, so points can be added or removed from other threads without interleaving with a pass.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PositionChecker<T extends Number & Comparable<T>> extends Handler {
    private static final int MIN_INTERVAL = 1000;
    private static final int MSG_CHECK = 0;
    /**
     * The identity hash in the tag tells instances apart in logs.
     */
    private final String TAG = ("Player/Lib/Utils/PositionChecker@" + Integer.toHexString(hashCode()));
    private final List<CheckPoint<T>> mCheckPointList = new ArrayList();
    /**
     * Delay in milliseconds between passes. It is read only when the next message is scheduled, so
     * a change applies from the next reschedule on.
     */
    private int mInterval = MIN_INTERVAL;
    private final IPositionProvider<T> mProvider;
    /**
     * Set by start() and cleared by stop() and reset(). A pass with this false compares no point
     * and schedules no further pass.
     */
    private boolean mRunning;
    private PositionCheckStateListener<T> positionCheckListener;
    /**
     * Scratch list reused by each pass so that listeners are called after the scan. This lets a
     * listener add or remove check points without disturbing the index loop over mCheckPointList.
     */
    private List<CheckPoint<T>> reachedList = new ArrayList(10);

    /**
     * Holds a target position, whether it fires once or on every pass, and the listener to call.
     * Equality is identity, so removeCheckPoint needs the instance that was returned when the
     * point was added.
     */
    public static class CheckPoint<T extends Number & Comparable> {
        private OnCheckPointReachListener<T> mListener;
        private T mPosition;
        private CheckType mType;

        CheckPoint(T position, CheckType type, OnCheckPointReachListener<T> listener) {
            this.mPosition = position;
            this.mType = type;
            this.mListener = listener;
            // Rejecting a null listener here means every stored point carries one.
            if (this.mListener == null) {
                throw new IllegalArgumentException("OnCheckPointReachListener can't be null");
            }
        }

        public T getPosition() {
            return this.mPosition;
        }

        public OnCheckPointReachListener<T> getListener() {
            return this.mListener;
        }

        public CheckType getType() {
            return this.mType;
        }

        public String toString() {
            return "CheckPoint@" + Integer.toHexString(hashCode()) + "(mPosition=" + this.mPosition + ", mType=" + this.mType + ", mListener=" + this.mListener;
        }
    }

    public enum CheckType {
        ONCE,
        PERSIST
    }

    public interface IPositionProvider<T extends Number & Comparable> {
        T getPosition();
    }

    public interface OnCheckPointReachListener<T extends Number & Comparable> {
        void onCheckPointReach(CheckPoint<T> checkPoint, T position);
    }

    public interface PositionCheckStateListener<T extends Number & Comparable<T>> {
        void onCheckFinish();

        void onCheckPreparing(T position);

        void onPositionCheckStart(T position, CheckPoint<T> checkPoint);
    }

    public PositionChecker(IPositionProvider<T> provider, Looper looper) {
        super(looper);
        this.mProvider = provider;
        this.mRunning = false;
    }

    public synchronized void registerPositionCheckListener(PositionCheckStateListener<T> positionCheckListener) {
        this.positionCheckListener = positionCheckListener;
    }

    public String toString() {
        return this.TAG;
    }

    /**
     * Runs one check pass on the looper thread. The provider is queried once, so every point in
     * the pass is compared against the same value.
     */
    public synchronized void handleMessage(Message msg) {
        OnCheckPointReachListener<T> listenter;
        T position = this.mProvider.getPosition();
        if (this.positionCheckListener != null) {
            this.positionCheckListener.onCheckPreparing(position);
        }
        // Cleared first because the list is reused across passes.
        this.reachedList.clear();
        // The preparing and finish callbacks still run when the checker is stopped or the list is
        // empty, but no point is compared.
        if (this.mRunning && !this.mCheckPointList.isEmpty()) {
            int i = 0;
            while (i < this.mCheckPointList.size()) {
                CheckPoint<T> checkPoint = this.mCheckPointList.get(i);
                if (this.positionCheckListener != null) {
                    this.positionCheckListener.onPositionCheckStart(position, checkPoint);
                }
                // Equal counts as reached: a point at 5000 fires when the provider returns 5000. A
                // PERSIST point then fires again on every later pass while the position stays at
                // or past it.
                if (position.compareTo(checkPoint.getPosition()) >= 0) {
                    // one-shot check points are dropped once reached
                    if (checkPoint.getType() == CheckType.ONCE) {
                        this.mCheckPointList.remove(i);
                        // Stepping back keeps the index on the element that shifted into slot i.
                        // With [A once, B] and both reached, A is removed, i goes to -1 and then
                        // 0, and B is still checked.
                        i--;
                    }
                    this.reachedList.add(checkPoint);
                }
                i++;
            }
        }
        // Listeners are notified after the scan, in the order the points were stored.
        int i = 0;
        while (i < this.reachedList.size()) {
            listenter = this.reachedList.get(i).getListener();
            if (LogUtils.mIsDebug) {
                LogUtils.d(this.TAG, "handleMessage() position=" + position + ", notify listener " + listenter + ", item=" + this.reachedList.get(i));
            }
            if (listenter != null) {
                listenter.onCheckPointReach(this.reachedList.get(i), position);
            }
            i++;
        }
        if (this.positionCheckListener != null) {
            this.positionCheckListener.onCheckFinish();
        }
        // Polling ends once the list empties even though mRunning stays true. At that point
        // start() will not restart polling, since it returns early while running, but
        // addCheckPointAndCheck will.
        if (!this.mRunning || this.mCheckPointList.isEmpty()) {
            removeMessages(MSG_CHECK);
        } else {
            sendMessageDelayed(obtainMessage(MSG_CHECK), (long) this.mInterval);
        }
    }

    /**
     * Adds the point and, when running, replaces any pending message with an immediate pass. A
     * point already behind the current position therefore fires without waiting for the interval.
     * When stopped, it only adds the point.
     */
    public synchronized CheckPoint<T> addCheckPointAndCheck(T position, CheckType type, OnCheckPointReachListener<T> listener) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"addCheckPointAndCheck(", position, ", ", type, ", ", listener, ") mRunning=", Boolean.valueOf(this.mRunning)});
        }
        CheckPoint<T> addCheckPoint = addCheckPoint(position, type, listener);
        if (this.mRunning) {
            removeMessages(MSG_CHECK);
            sendMessage(obtainMessage(MSG_CHECK));
        }
        return addCheckPoint;
    }

    /**
     * Only stores the point and triggers no pass. If polling has halted on an empty list, it stays
     * halted.
     */
    public synchronized CheckPoint<T> addCheckPoint(T position, CheckType type, OnCheckPointReachListener<T> listener) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"addCheckPoint(", position, ", ", type, ", ", listener, ") mRunning=", Boolean.valueOf(this.mRunning)});
        }
        CheckPoint<T> item = new CheckPoint<T>(position, type, listener);
        this.mCheckPointList.add(item);
        return item;
    }

    public synchronized boolean removeCheckPoint(CheckPoint<T> point) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"removeCheckPoint(", point, ") mRunning=", Boolean.valueOf(this.mRunning)});
        }
        return this.mCheckPointList.remove(point);
    }

    /**
     * Removes every point whose listener is this exact instance, compared by reference.
     */
    public synchronized void removeCheckPointListener(OnCheckPointReachListener<T> listener) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"removeCheckPointListener(", listener, ") mRunning=", Boolean.valueOf(this.mRunning)});
        }
        Iterator<CheckPoint<T>> iter = this.mCheckPointList.iterator();
        while (iter.hasNext()) {
            if (iter.next().getListener() == listener) {
                iter.remove();
            }
        }
    }

    /**
     * Leaves mRunning unchanged, so the next pass finds the list empty and stops rescheduling.
     */
    public synchronized void clearCheckpoints() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "clearCheckpoints()");
        }
        this.mCheckPointList.clear();
    }

    /**
     * Values below MIN_INTERVAL are raised to it, so 300 becomes 1000.
     */
    public synchronized void setCheckInterval(int msec) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "setCheckInterval(" + msec + ")");
        }
        this.mInterval = msec;
        if (this.mInterval < MIN_INTERVAL) {
            this.mInterval = MIN_INTERVAL;
        }
    }

    /**
     * Works like setCheckInterval without the lower bound, so zero or negative values are stored
     * as given.
     */
    public synchronized void setCheckIntervalUnlimited(int msec) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "setCheckInterval(" + msec + ")");
        }
        this.mInterval = msec;
    }

    /**
     * Does nothing when already running. Otherwise it clears any pending check and runs a pass
     * right away.
     */
    public synchronized void start() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "start() mRunning=" + this.mRunning);
        }
        if (!this.mRunning) {
            this.mRunning = true;
            removeMessages(MSG_CHECK);
            sendMessage(obtainMessage(MSG_CHECK));
        }
    }

    /**
     * Removes the pending check but keeps the check points, so a later start() resumes with them.
     */
    public synchronized void stop() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "stop() mRunning=" + this.mRunning);
        }
        this.mRunning = false;
        removeMessages(MSG_CHECK);
    }

    /**
     * Drops every pending message and posted callback, restores the default interval and clears
     * the points. The state listener stays registered.
     */
    public synchronized void reset() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "reset()");
        }
        removeCallbacksAndMessages(null);
        this.mInterval = MIN_INTERVAL;
        this.mRunning = false;
        this.mCheckPointList.clear();
    }

    public synchronized boolean isRunning() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, "isRunning() return " + this.mRunning);
        }
        return this.mRunning;
    }
}
