/*
 * Holds the parameters of one sound effect: the raw resource, stream, volume weight, rates,
 * channel layout and encoding, plus the load listener and a data-ready flag.
 * AudioPlayManager.prepare() creates it with the next request id, the caller chains the setters,
 * and the load and play tasks read it through the getters. The manager's data and track caches are
 * WeakHashMaps keyed by this object, which keeps Object's identity equality. So cached bytes last
 * only while the caller still holds a strong reference to the request.
 */
package com.norlelor.video.player.feature.audio.data;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.support.annotation.RawRes;

import com.norlelor.video.player.feature.audio.AudioPlayManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioPlayRequest {

    private final String TAG = "AudioPlayRequest@" + Integer.toHexString(hashCode());

    private AudioPlayManager.AudioResLoadListener mLoadListener;

    private int mRequestId;

    @RawRes
    private int mSoundResId = Integer.MIN_VALUE;

    private int mStreamType = AudioPlayConstants.DEFAULT_STREAM_TYPE;

    /**
     * The play task multiplies this by the current STREAM_MUSIC level over its maximum; for
     * example, 8 of 16 with weight 0.5 gives a track volume of 0.25.
     */
    private float mSoundVolumeRight = AudioPlayConstants.DEFAULT_SOUND_VOLUME_RIGHT;

    /**
     * Used only to construct the AudioTrack.
     */
    private int mSampleRateInHZ = AudioPlayConstants.DEFAULT_SAMPLE_RATE_INHZ;

    /**
     * Passed to setPlaybackRate after the track is built, so it replaces the construction rate;
     * with the defaults the track is built at 44100 Hz and played at 22050 Hz.
     */
    private int mAudioRateInHZ = AudioPlayConstants.DEFAULT_AUDIO_RATE_INHZ;

    private int mChannelConfig = AudioPlayConstants.DEFAULT_CHANNEL_CONFIG;

    /**
     * The play task derives bytes per sample from this to place the end marker: 1 for 8-bit, 4 for
     * float, otherwise 2; 10000 bytes of mono 8-bit put the marker at frame 10000.
     */
    private int mFormatBitDepth = AudioPlayConstants.DEFAULT_FORMAT_BIT_DEPTH;

    private int mBufferMode = AudioPlayConstants.DEFAULT_PLAY_MODE;

    /**
     * Set by the load task after the bytes are cached; nothing in this class clears it, so a
     * request stays loaded once it has loaded.
     */
    private final AtomicBoolean mDatasReady = new AtomicBoolean(false);

    public static class AudioPlayConstants {
        public static final int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;
        public static final float DEFAULT_SOUND_VOLUME_RIGHT = 0.5f;
        public static final int DEFAULT_SAMPLE_RATE_INHZ = 44100;
        public static final int DEFAULT_AUDIO_RATE_INHZ = 22050;
        public static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        public static final int DEFAULT_PLAY_MODE = AudioTrack.MODE_STATIC;
        public static final int DEFAULT_FORMAT_BIT_DEPTH = AudioFormat.ENCODING_PCM_8BIT;
    }

    public AudioPlayRequest(int requestId) {
        mRequestId = requestId;
    }

    public AudioPlayRequest res(@RawRes int rawResId) {
        mSoundResId = rawResId;
        return this;
    }

    public AudioPlayRequest soundVolumeRight(float soundVolumeRight) {
        mSoundVolumeRight = soundVolumeRight;
        return this;
    }

    /**
     * The float argument is cast to int, so 3.0f selects stream type 3.
     */
    public AudioPlayRequest streamType(float soundVolumeWeight) {
        mStreamType = (int) soundVolumeWeight;
        return this;
    }

    public AudioPlayRequest sampleRateInHZ(int sampleRateInHZ) {
        mSampleRateInHZ = sampleRateInHZ;
        return this;
    }

    public AudioPlayRequest audioRateInHZ(int audioRateInHZ) {
        mAudioRateInHZ = audioRateInHZ;
        return this;
    }

    public AudioPlayRequest audioChannel(int audioChannel) {
        mChannelConfig = audioChannel;
        return this;
    }

    public AudioPlayRequest bitDepth(int formatBitDepth) {
        mFormatBitDepth = formatBitDepth;
        return this;
    }

    public int getSoundResId() {
        return mSoundResId;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public float getSoundVolumeRight() {
        return mSoundVolumeRight;
    }

    public int getSampleRateInHZ() {
        return mSampleRateInHZ;
    }

    public int getAudioRateInHZ() {
        return mAudioRateInHZ;
    }

    public int getChannelConfig() {
        return mChannelConfig;
    }

    public int getFormatBitDepth() {
        return mFormatBitDepth;
    }

    public int getBufferMode() {
        return mBufferMode;
    }

    public synchronized void notifyDatasLoadSuccess() {
        mDatasReady.set(true);
    }

    public synchronized boolean isDataReady() {
        return mDatasReady.get();
    }

    public AudioPlayManager.AudioResLoadListener getLoadListener() {
        return mLoadListener;
    }

    /**
     * special listener for the request
     * 
     * @param loadListener
     * @return this request
     */
    public AudioPlayRequest loadListener(AudioPlayManager.AudioResLoadListener loadListener) {
        // Callbacks arrive on the thread-pool thread that runs the load task, not the caller's
        // thread.
        mLoadListener = loadListener;
        return this;
    }
}
