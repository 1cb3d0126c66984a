/*
 * Receives microphone-open broadcasts from three hardware actions, plus a voice-command broadcast.
 * Mic broadcasts are throttled by a static timestamp shared across all instances. The first one
 * passes, and later ones within five seconds of the last accepted one are dropped. Each accepted
 * one calls broadcastPageDetial. Voice-command broadcasts are not throttled; they pass the execute
 * extra, which may be null, to receiverCommand.
 */
package com.zentaria.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentaria.lib.log.LogUtil;

/***
 * 打开麦克风广播接收器
 */
public class VoicesCmdReceiver extends BroadcastReceiver {
    public static final String MicHardware = "com.letv.openmic.with.hardware";
    public static final String MicArrayHardware = "com.letv.faropenmic.with.hardware";
    public static final String MicSPRCHardware = "com.sharptv.openmic.with.hardware";

    public static final String FrontPage = "com.welrirel.fxc.mor.receiver.action.FrontPage";
    public static final String VoiceCommand = "com.welrirel.fxc.receiver.action.VoiceCommand";

    /**
     * Throttle window in milliseconds.
     */
    private static final long delayTime = 5000;
    /**
     * Static, so throttling spans every instance; 0 means no mic event has been accepted yet.
     */
    private static long eventTime = 0;
    private VoicesListnerCallback mVoicesListnerCallback;

    public interface VoicesListnerCallback {
        // 广播页面详情
        void broadcastPageDetial();

        // 语音控制
        void receiverCommand(String command);
    }

    public VoicesCmdReceiver(VoicesListnerCallback callback) {
        mVoicesListnerCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.v("intent.getAction()=" + intent.getAction());

        if (intent.getAction().equals(MicHardware) || intent.getAction().equals(MicArrayHardware) || intent.getAction().equals(MicSPRCHardware)) {
            if (eventTime == 0) {
                eventTime = System.currentTimeMillis();
            } else {
                // A clock set backwards makes the difference negative. The timestamp is reset and
                // this event dropped, so the next mic broadcast passes as a first one.
                if (System.currentTimeMillis() - eventTime < 0) {
                    eventTime = 0;
                    LogUtil.v("current time millis error:abort");
                    return;
                } else {
                    // Example: an event accepted at 10000 ms, then one at 13000, gives 3000 <
                    // 5000, so it is dropped without moving eventTime. One at 15000 gives 5000,
                    // which passes and becomes the new timestamp.
                    if (System.currentTimeMillis() - eventTime < delayTime) {
                        LogUtil.v("current time millis less then 5sec:abort");
                        return;
                    } else {
                        eventTime = System.currentTimeMillis();
                    }
                }
            }
            if (mVoicesListnerCallback != null) mVoicesListnerCallback.broadcastPageDetial();
        } else if (intent.getAction().equals(VoiceCommand)) {
            if (mVoicesListnerCallback != null)
                mVoicesListnerCallback.receiverCommand(intent.getStringExtra("execute"));
        }
    }
}
