/*
 * Runs the periodic ping after sign-in on one daemon thread. onLoginSuccess replaces any running
 * schedule with a new one whose first ping comes one period later, and stop cancels it. Both are
 * synchronized on the class, which guards the shared future. Each beat pings through the
 * connector, records the time in preferences on success when an SDK context exists, and tells
 * ConnState whether the ping worked.
 */
package com.dorrolia.hcim.manager;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.service.conn.ConnState;
import com.dorrolia.hcim.utils.HCPrefUtils;
import com.dorrolia.hcim.core.im.HCSDK;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The IM heartbeat: once signed in, pings the server every {@link #PERIOD_SECONDS} seconds and
 * reports the outcome to {@link ConnState}.
 */
public class HeartbeatState {

    public static final long PERIOD_SECONDS = 60;

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "hcim-heartbeat");
            // A daemon thread does not by itself keep the process alive.
            t.setDaemon(true);
            return t;
        }
    });
    private static ScheduledFuture<?> sFuture;

    public static synchronized void onLoginSuccess() {
        // Cancelling first keeps a repeated sign-in from leaving two schedules running; false lets
        // a ping that is already running finish.
        if (sFuture != null) sFuture.cancel(false);
        // Fixed delay counts from the end of one beat, so a slow ping pushes the next one back
        // instead of stacking. With a 60-second period and a ping taking 5 seconds, beats start
        // about 65 seconds apart.
        sFuture = EXECUTOR.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // If beat throws, the executor runs this schedule no more until onLoginSuccess is
                // called again.
                beat();
            }
        }, PERIOD_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    public static synchronized void stop() {
        if (sFuture != null) sFuture.cancel(false);
        // Clearing the field means a later stop does nothing and onLoginSuccess starts a fresh
        // schedule.
        sFuture = null;
    }

    static void beat() {
        if (Connector.INSTANCE.ping()) {
            // The time is saved only when the SDK context exists, but ConnState hears of the
            // success either way.
            if (HCSDK.INSTANCE.getSDKContext() != null) {
                HCPrefUtils.setLastHeartbeatTime(HCSDK.INSTANCE.getSDKContext(), System.currentTimeMillis());
            }
            ConnState.INSTANCE.onPingSuccess();
        } else {
            ConnState.INSTANCE.onPingFailure();
        }
    }
}
