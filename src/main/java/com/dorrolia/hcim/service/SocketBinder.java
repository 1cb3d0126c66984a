/*
 * Passes socket events to registered callbacks and can start an external push service by
 * reflection. Connect, close and error events reach every callback, but received data reaches only
 * callbacks whose getBiz() equals the business id sent with the data. Every notify method goes
 * through one of two notifyIteration overloads, which run an IterationRunnable on each matching
 * callback. startPushWork stands apart from the callbacks: it tries one manager class and falls
 * back to a second when that call fails.
 */
package com.dorrolia.hcim.service;

import android.content.Context;

import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.utils.L;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * socket 数据回调
 */
public enum SocketBinder {

    INSTANCE;

    /**
     * A HashSet, so a duplicate registration collapses to one entry and the order of notification
     * is not fixed.
     */
    private Set<Callback> mCallbacks;

    SocketBinder() {
        mCallbacks = new HashSet<>();
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Only callbacks with a matching biz see the payload: with biz 3, a callback returning 3 from
     * getBiz() receives content and one returning 5 does not. If no callback matches, the data
     * goes nowhere.
     */
    void notifyDataReceived(final int biz, final byte[] content) {
        L.d("SocketBinder notifyDataReceived, callback size: " + mCallbacks.size());

        notifyIteration(biz, new IterationRunnable<SocketBinder.Callback>() {
            @Override
            public void run(Callback callback) {
                callback.onDataReceived(content);
            }
        });
    }

    void notifySocketConnected() {
        L.d("SocketBinder notifySocketConnected, callback size: " + mCallbacks.size());

        notifyIteration(new IterationRunnable<SocketBinder.Callback>() {
            @Override
            public void run(Callback callback) {
                callback.onSocketConnected();
            }
        });
    }

    void notifySocketClosed() {
        L.d("SocketBinder notifySocketClosed, callback size: " + mCallbacks.size());

        notifyIteration(new IterationRunnable<SocketBinder.Callback>() {
            @Override
            public void run(Callback callback) {
                callback.onSocketClosed();
            }
        });
    }

    void notifySocketClosedOnError(final Throwable t) {
        L.d("SocketBinder notifySocketClosedOnError, callback size: " + mCallbacks.size());

        notifyIteration(new IterationRunnable<Callback>() {
            @Override
            public void run(Callback callback) {
                callback.onSocketClosedOnError(t);
            }
        });
    }

    private void notifyIteration(IterationRunnable<Callback> runnable) {
        // Iterating over a copy lets callbacks register or unregister during a notification
        // without breaking the loop.
        for (Callback callback : new HashSet<>(mCallbacks)) {
            runnable.run(callback);
        }
    }

    private void notifyIteration(final int biz, IterationRunnable<Callback> runnable) {
        for (Callback callback : new HashSet<>(mCallbacks)) {
            if (callback.getBiz() == biz)
                runnable.run(callback);
        }
    }

    public void startPushWork() {
        L.d("SocketBinder startPushWork");

        String packageName = "com.dorrolia.impushservice.manager";
        String clzName1 = packageName + ".PushServiceManager";
        Class[] types = new Class[]{Context.class, boolean.class};
        Object[] args = new Object[]{HCSDK.INSTANCE.getSDKContext(), true};
        // The second class name is tried only when the first lookup or call throws; if both fail,
        // nothing further happens.
        boolean res = invokeMethod(clzName1, types, args);
        if (!res) {
            String clzName2 = packageName + ".ImPushServiceManager";
            invokeMethod(clzName2, types, args);
        }
    }

    /**
     * Looks up a public startWork method with the given parameter types and calls it with a null
     * target, so it must be static. Any exception is caught and reported as false. This includes a
     * missing class or method, an instance method, or an error thrown inside startWork.
     */
    private boolean invokeMethod(String clzName, Class<?>[] paramsTypes, Object[] args) {
        boolean success;
        try {
            Class clz = Class.forName(clzName);
            Method method = clz.getMethod("startWork", paramsTypes);
            method.invoke(null, args);
            success = true;
        } catch (Exception e) {
            success = false;
            L.w("SocketBinder invokeMethod: " + e);
        }
        return success;
    }

    /**
     * getBiz() is read again for each data event, so changing its return value changes which data
     * the callback receives.
     */
    public interface Callback {

        /**
         * 获取标识，只接收标识相同的数据回调
         *
         * @return 业务标识
         */
        int getBiz();

        void onDataReceived(byte[] content);

        void onSocketConnected();

        void onSocketClosed();

        void onSocketClosedOnError(Throwable t);
    }

}
