/*
 * Holds one message's repeating schedule together with its backoff stage, which is computed from
 * the time elapsed since the message was received. Each run calls setCurrentTime, which may move
 * the stage forward and flags whether the polling period changed so the caller can reschedule.
 */
package com.dorrolia.impushservice.dual;

import com.dorrolia.impushservice.log.LogUtils;

import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ImPushDualScheduledFuture {

    private ScheduledFuture<?> scheduledFuture = null;
    private long startTime;
    private long currentTime;
    private ScheduledState state;
    private boolean isChangedPeriod = false;

    private static final String TAG = "ImPushDualScheduledFuture";

    public interface ScheduledPeriod {
        //默认分钟
        int period();
    }

    public enum ScheduledState implements ScheduledPeriod {

        //初始化轮询3-10分钟
        INIT {
            @Override
            public int period() {
                // nextInt(10) gives 0 to 9, modulo 8 maps that to 0 to 7, and adding 3 yields a
                // fresh period of 3 to 10 minutes on each call; for example, 9 gives 1 + 3 = 4.
                return new Random().nextInt(10) % (10 - 3 + 1) + 3;
            }
        },
        //当前时间-开始时间超过30分钟后变为轮询10分钟
        OVER_THIRTY_MINUTES {
            @Override
            public int period() {
                return 10;
            }
        },
        //当前时间-开始时间超过2个小时后变成轮询60(1小时)分钟
        OVER_TWO_HOURS {
            @Override
            public int period() {
                return 60;
            }
        },
        //结束
        END {
            @Override
            public int period() {
                // This value is never used as an interval, because a task in this stage is ended
                // instead of rescheduled.
                return -1;
            }
        };
    }

    public ImPushDualScheduledFuture(long startTime) {
        this.startTime = startTime;
        this.state = ScheduledState.INIT;
    }

    public void setScheduledFuture(ScheduledFuture<?> scheduledFuture) {
        this.scheduledFuture = scheduledFuture;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        long duration = this.currentTime - this.startTime;
        // Reads scheduledFuture for the log line, so setScheduledFuture must have been called
        // before this.
        LogUtils.logd(TAG, "pushMesssage: " + this.scheduledFuture.toString() + ", overtime: " + TimeUnit.MILLISECONDS.toMinutes(duration) + "minutes, in thread:" + android.os.Process.myTid());

        // The flag is cleared on each call and set only by an actual stage change, so it reports a
        // change for exactly one run.
        isChangedPeriod = false;

        // Checks the longest threshold first; for example, at 45 minutes INIT moves to
        // OVER_THIRTY_MINUTES, while under 30 minutes the stage is left unchanged.
        if(TimeUnit.MILLISECONDS.toDays(duration) >= 1) {
            this.setState(ScheduledState.END);
            return;
        }

        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);

        if(minutes >= 2 * 60) {
            this.setState(ScheduledState.OVER_TWO_HOURS);
            return;
        }
        if(minutes >= 30) {
            this.setState(ScheduledState.OVER_THIRTY_MINUTES);
            return;
        }
    }

    public boolean isChangedPeriod() {
        return this.isChangedPeriod;
    }

    public ScheduledFuture<?> getScheduledFuture() {
        return this.scheduledFuture;
    }

    private void setState(ScheduledState s) {
        if(!this.state.equals(s)) {
            this.isChangedPeriod = true;
            this.state = s;
        }
    }

    public ScheduledState getState() {
        return this.state;
    }
}
