/*
 * Helpers for a player SDK sample: they turn audio and video stream descriptors into display
 * labels, format playback positions as clock text, build a default bit stream and report whether
 * any stream's audio type is AudioType.DOLBY. Each method is static and stands alone; the only
 * shared state is the two main-thread handlers, which let callers post work onto the UI thread.
 * The user-preference methods do not persist anything, and getUserBitstream builds its result from
 * fixed values on every call.
 */
package com.welrirel.launcher3.one.sdk.iqy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * SDK Demo使用的工具类
 */
public class DemoUtils {
    private static final String TAG = "DemoUtils";
    public static String SDK_INIT_KEY_PLAYERTYPE = "i_player_type";
    public static String SDK_INIT_KEY_DEBUGMODE;
    private static final String DC_KEY_DEBUGMODE = "debugmode";
    private static final String DC_KEY_PLAYERTYPE = "playertype";

    private static final String SET_BITSTREAM_DEFINITION = "bitstream_definition";
    private static final String SET_BITSTREAM_AUDIO = "bitstream_audio";
    private static final String SET_BITSTREAM_AUDIO_LANID = "bitstream_audio_lanId";
    private static final String SET_BITSTREAM_AUDIO_CHANNEL_TYPE = "bitstream_audio_channeltype";
    private static final String SET_SUBTITLE_ID = "subtitle_id";

    /**
     * Bound to the main looper when the class loads, so runnables posted through it run on the UI
     * thread whichever thread posts them.
     */
    private static Handler mUIHandle = new Handler(Looper.getMainLooper());


    /**
     * Main-thread handler created lazily and shared process-wide through getInstance.
     */
    public static class MainHandler extends Handler {
        private static volatile MainHandler instance;//静态对象instance

        public static MainHandler getInstance() {
            // Double-checked locking: the unlocked check skips the monitor once the instance
            // exists, the second check under the lock stops two racing threads from each building
            // one, and the volatile field keeps readers from seeing a half-built handler.
            if (instance == null) {
                synchronized (MainHandler.class) {
                    if (instance == null) {
                        instance = new MainHandler();
                    }
                }
            }

            return instance;
        }

        private MainHandler() {
            super(Looper.getMainLooper());//使用主线程Looper
        }
    }
    /**
     * 获取某个码流的name，完全用于UI显示
     */
    public static String getNameForAudioStream(AudioStream bs) {
        // The label is built as audio kind, language, access control and benefit, joined by
        // underscores; for example an AudioType.DOLBY 5.1 stream with language name L, ctrl type 0
        // and benefit type 2 gives "杜比5.1_L_VIP可听_可预览".
        StringBuilder nameBuilder = new StringBuilder();
        if(bs.getAudioType() == AudioStream.AudioType.DOLBY){
            nameBuilder.append("杜比");
            // An AudioType.DOLBY stream whose channel type matches none of these cases gets only
            // the "杜比" prefix with no channel text.
            switch (bs.getChannelType()) {
                case AudioStream.AudioChannelType.AUDIOCHANNEL_STEREO:
                    nameBuilder.append("立体声");
                    break;

                case AudioStream.AudioChannelType.AUDIOCHANNEL_5_1:
                    nameBuilder.append("5.1");
                    break;
                case AudioStream.AudioChannelType.AUDIOCHANNEL_7_1:
                    nameBuilder.append("7.1");
                    break;
                case AudioStream.AudioChannelType.AUDIOCHANNEL_ATOMS:
                    nameBuilder.append("全景声");
                    break;

            }
        }else{
            nameBuilder.append("普通");
        }
        nameBuilder.append("_");
        nameBuilder.append(bs.getLanguageName());

        nameBuilder.append("_");
        // Ctrl and benefit values outside the listed cases append nothing, but the separator is
        // still written, so a normal stream with ctrl type 5 and benefit 0 reads "普通_L__可播".
        switch (bs.getCtrlType()) {
            case 0:
                nameBuilder.append("VIP可听");
                break;
            case 1:
                nameBuilder.append("登录可听");
                break;
        }

        nameBuilder.append("_");
        switch (bs.getBenefitType()) {
            case 0:
                nameBuilder.append("可播");
                break;

            case 1:
                nameBuilder.append("不可播");
                break;

            case 2:
                nameBuilder.append("可预览");
                break;
        }

        return nameBuilder.toString();
    }

    /**
     * 获取某个码流的name，完全用于UI显示
     */
    public static String getNameForVideoStream(VideoStream bs) {
        StringBuilder nameBuilder = new StringBuilder();
        // Unlisted definitions fall to "未知", so the label always starts with some definition text.
        switch (bs.getDefinition()) {
            case VideoStream.Definition.DEFINITION_STANDARD:
                nameBuilder.append("标清");
                break;

            case VideoStream.Definition.DEFINITION_HIGH:
                nameBuilder.append("高清");
                break;

            case VideoStream.Definition.DEFINITION_720P:
                nameBuilder.append("720P");
                break;

            case VideoStream.Definition.DEFINITION_1080P:
                nameBuilder.append("1080P");
                break;

            case VideoStream.Definition.DEFINITION_X1080P:
                nameBuilder.append("X1080P");
                break;

            case VideoStream.Definition.DEFINITION_4K:
                nameBuilder.append("4K");
                break;
            case VideoStream.Definition.DEFINITION_1080P50:
                nameBuilder.append("1080P50帧");
                break;
            default:
                nameBuilder.append("未知");
                break;
        }

        // H265 is appended with no separator; an H265 1080P HDR10 stream with ctrl type 1 and
        // benefit type 0 reads "1080PH265_HDR10_登录可看_可播".
        if(bs.getCodecType() == VideoStream.CodecType.H265){
            nameBuilder.append("H265");
        }

        // At most one dynamic-range tag is added; any other range type adds neither text nor
        // separator.
        if(bs.getDynamicRangeType() == VideoStream.DynamicRangeType.HDR10){
            nameBuilder.append("_");
            nameBuilder.append("HDR10");
        }else if(bs.getDynamicRangeType() == VideoStream.DynamicRangeType.DOLBY_VISION){
            nameBuilder.append("_");
            nameBuilder.append("DolbyVision");
        }else if(bs.getDynamicRangeType() == VideoStream.DynamicRangeType.DOLBY_VISION_MASTER){
            nameBuilder.append("_");
            nameBuilder.append("DolbyVision_Master");
        }

        nameBuilder.append("_");
        switch (bs.getCtrlType()) {
            case 0:
                nameBuilder.append("VIP可看");
                break;
            case 1:
                nameBuilder.append("登录可看");
                break;
        }

        nameBuilder.append("_");
        switch (bs.getBenefitType()) {
            case 0:
                nameBuilder.append("可播");
                break;

            case 1:
                nameBuilder.append("不可播");
                break;

            case 2:
                nameBuilder.append("可预览");
                break;
        }

        return nameBuilder.toString();
    }

    public static void showToast(String content) {
    }

    public static String getUDiskPath() {
        return "";
    }

    public static void saveUserBistream(BitStream bitStream) {
    }

    public static BitStream getUserBitstream() {
        // Values are fixed rather than read from storage, so each call returns a new
        // high-definition stream with a normal audio track and channel type 0.
        int definition = VideoStream.Definition.DEFINITION_HIGH;
        int audioType = AudioStream.AudioType.NORMAL;
        int channelType = 0;
        String langId = "";
        BitStream result = BitStream.buildBitStreamFrom(definition);
        AudioStream audioStream = new AudioStream();
        audioStream.setAudioType(audioType);
        audioStream.setLanguageId(langId);
        audioStream.setChannelType(channelType);
        result.setAudioStream(audioStream);
        Log.i(TAG, "getUserBitstream ret: " + result);
        return result;
    }

    public static void saveUserSubtitle(int id) {
        Log.i(TAG, "saveUserSubtitle id: " + id);
    }

    public static int getSavedUserSubtitle() {
        int selectIdx = -2;
        Log.i(TAG, "getSavedUserSubtitle id: " + selectIdx);
        return selectIdx;
    }

    /**
     * 是否存在杜比音频码流
     */
    public static boolean shouldShowDolby(List<BitStream> bitstreams){
        // Returns true at the first entry whose audio type is AudioType.DOLBY and stops scanning;
        // an empty list gives false and a null list throws.
        boolean hasDolbyBs = false;
        bitstreams.iterator();
        for(int i = 0; i< bitstreams.size();i++){
            if(bitstreams.get(i).getAudioType() == AudioStream.AudioType.DOLBY){
                hasDolbyBs = true;
                break;
            }
        }
        return hasDolbyBs;
    }

    public static String getPlaybackTimeString(Long timeInMs) {
        // Traced: 3725000 ms gives second 3725, minute 62, second 5, hour 1, minute 2, so
        // "01:02:05"; 125000 ms has no hour part and gives "02:05". A null argument throws when
        // unboxed.
        int second = timeInMs.intValue() / 1000;
        int minute = second / 60;
        second = minute > 0 ? second % 60 : second;
        int hour = minute / 60;
        minute = hour > 0 ? minute % 60 : minute;
        String TWO_PADDING = "%02d";
        String prefix = "";
        if (hour > 0)
            prefix += String.format(TWO_PADDING, hour) + ":";
        String min = String.format(TWO_PADDING, minute);
        String sec = String.format(TWO_PADDING, second);
        return prefix + min + ":" + sec;
    }

    /**
     * Reads a text asset as UTF-8 and joins its lines with the line breaks removed; on any
     * exception it logs and returns null, so callers must handle null.
     */
    private static String readAssetsFile(Context context, String file) {
        String result = null;
        try {
            InputStream is = context.getAssets().open(file);
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer("");
            String str = "";
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            isr.close();
            br.close();
            result = sb.toString();
        } catch (Exception e) {
            LogUtils.d(TAG, "readAssetsFile: exception happened.");
            e.printStackTrace();
        }
        return result;
    }
}
