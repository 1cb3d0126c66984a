package com.norlelor.video.lib.share.utils;

import android.os.CountDownTimer;

public class CountDownHelper {
    public interface CountDownCallBack {
        void onFinished();
    }

    /**
     * endTime is the total duration in milliseconds. Any previous timer is cancelled first. The 1
     * s tick does nothing, and only onFinish calls back. A null callback is allowed. Returns the
     * new timer, which the caller keeps to cancel it or pass to the next start.
     */
    public static CountDownTimer startCountDownTimer(CountDownTimer countDownTimer, int endTime, final CountDownCallBack callBack) {
        cancelCountDownTimer(countDownTimer);
        // CountDownTimer posts through a Handler on the creating thread's Looper, so this must be
        // called on a Looper thread.
        countDownTimer = new CountDownTimer((long) endTime, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (callBack != null) {
                    callBack.onFinished();
                }
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    public static void cancelCountDownTimer(CountDownTimer countDownTimer) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
