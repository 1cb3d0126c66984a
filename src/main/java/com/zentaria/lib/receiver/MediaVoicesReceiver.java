/*
 * Maps voice-control broadcasts onto MediaVoicesCallback calls. For the media action, only one
 * extra is handled, checked in the order control, toward, seek, episode: control is matched to a
 * PLAY_ACTION, and the other three are parsed as integers. For the execute action, the execute
 * extra is matched against EXECUTE_ACTION labels. Unknown words, empty control or execute strings
 * and non-numeric numbers are dropped without calling the callback.
 */
package com.zentaria.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/***
 * 播放器语音广播接收器
 */
public class MediaVoicesReceiver extends BroadcastReceiver {
    public static final String RECEIVER_ACTION_NAME = "com.welrirel.intent.action.voicecontrol.media";
    public static final String RECEIVER_ACTION_NAME_EXECUTE = "com.welrirel.fxc.receiver.action.VoiceCommand";
    private MediaVoicesCallback mediaVoicesCallback;

    /**
     * Each constant carries the lowercase word that the control extra is compared with.
     */
    public enum PLAY_ACTION {
        //控制播放
        PLAY("play"),
        PAUSE("pause"),
        RESUME("resume"),
        RESTART("restart"),
        STOP("stop"),
        PREV("prev"),
        NEXT("next"),
        NEW("new"),

        PREV_SONG("prev_song"),//上一首歌
        NEXT_SONG("next_song");//下一首歌

        public String param;

        PLAY_ACTION(String param) {
            this.param = param;
        }
    }

    /**
     * Linear scan with a case-insensitive compare, so "PLAY" and "play" both give PLAY. Returns
     * null when nothing matches, including for a null argument, because equalsIgnoreCase(null) is
     * false.
     */
    public PLAY_ACTION indexOf(String param) {
        for (PLAY_ACTION item : PLAY_ACTION.values()) {
            if (item.param.equalsIgnoreCase(param)) {
                return item;
            }
        }
        return null;
    }

    //执行
    public enum EXECUTE_ACTION {
        /**
         * These labels are the exact text the execute extra must equal; case folding does not
         * change them.
         */
        FULL("全屏"),
        FULL_PLAY("全屏播放"),
        COLLECTED("收藏"),
        CANCELCOLLECTED("取消收藏"),
        BUY("购买"),
        DETAILS("详情"),
        WINDOW("视窗播放");

        public String param;

        EXECUTE_ACTION(String param) {
            this.param = param;
        }
    }

    /**
     * Same lookup as indexOf but over EXECUTE_ACTION; null means no label matched.
     */
    public EXECUTE_ACTION execute_indexOf(String param) {
        for (EXECUTE_ACTION item : EXECUTE_ACTION.values()) {
            if (item.param.equalsIgnoreCase(param)) {
                return item;
            }
        }
        return null;
    }

    public MediaVoicesReceiver(MediaVoicesCallback mediaVoicesCallback) {
        this.mediaVoicesCallback = mediaVoicesCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equalsIgnoreCase(RECEIVER_ACTION_NAME)) {
            // The extras form an else-if chain, so an intent carrying both control and seek only
            // runs the control branch.
            if (intent.hasExtra("control")) {
                String item_ = intent.getStringExtra("control");

                if (mediaVoicesCallback != null && !TextUtils.isEmpty(item_)) {
                    PLAY_ACTION action = indexOf(item_);

                    if (action != null) {
                        mediaVoicesCallback.cmdControl(action);
                    }
                }
            } else if (intent.hasExtra("toward")) {
                String item_ = intent.getStringExtra("toward");
                // An empty value falls back to 0 for toward and seek and to 1 for episode. A
                // non-numeric value drops the command.
                if (item_.isEmpty()) item_ = "0";
                int value;
                try {
                    // Integer.valueOf accepts a leading sign, so "-5" gives -5, while "5.5" throws
                    // and ends onReceive with nothing sent.
                    value = Integer.valueOf(item_);
                } catch (NumberFormatException e) {
                    return;
                }

                // The number is parsed before the callback is checked, so a bad value returns
                // early even when a callback exists.
                if (mediaVoicesCallback != null) {
                    mediaVoicesCallback.cmdToward(value);
                }

            } else if (intent.hasExtra("seek")) {
                String item_ = intent.getStringExtra("seek");
                if (item_.isEmpty()) item_ = "0";
                int seek_;
                try {
                    seek_ = Integer.valueOf(item_);
                } catch (NumberFormatException e) {
                    return;
                }

                if (mediaVoicesCallback != null) {
                    mediaVoicesCallback.cmdSeek(seek_);
                }

            } else if (intent.hasExtra("episode")) {
                String item_ = intent.getStringExtra("episode");
                if (item_.isEmpty()) item_ = "1";
                int episode_;
                try {
                    episode_ = Integer.valueOf(item_);
                } catch (NumberFormatException e) {
                    return;
                }

                if (mediaVoicesCallback != null) {
                    mediaVoicesCallback.cmdEpisode(episode_);
                }
            }
        }else if (intent != null && intent.getAction().equalsIgnoreCase(RECEIVER_ACTION_NAME_EXECUTE)) {
            if (intent.hasExtra("execute")) {
                String item_ = intent.getStringExtra("execute");
                if (mediaVoicesCallback != null && !TextUtils.isEmpty(item_)) {
                    EXECUTE_ACTION action = execute_indexOf(item_);
                    if (action != null) {
                        mediaVoicesCallback.execute_cmdControl(action);
                    }
                }
            }
        }
    }

    /**
     * Implementations receive only parsed values: an enum constant or an int, never the raw extra
     * string.
     */
    public interface MediaVoicesCallback {
        void cmdControl(PLAY_ACTION action);

        void cmdToward(int toward);

        void cmdSeek(int seek);

        void cmdEpisode(int episode);

        void execute_cmdControl(EXECUTE_ACTION action);
    }
}
