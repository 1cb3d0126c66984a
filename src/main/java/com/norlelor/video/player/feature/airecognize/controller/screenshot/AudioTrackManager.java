/*
 * Plays a short sound stored as a raw resource through a singleton. init() gets the AudioManager
 * and loads the whole resource into a byte buffer on a pool thread, setting mDatasReady once bytes
 * arrive. startPlay() posts a runnable that acts only when that flag is set: it builds a fresh
 * static AudioTrack from the buffer, scales its volume from the music stream level and plays it.
 * The track releases itself when its end marker is reached, and a startPlay() before loading
 * finishes plays nothing.
 */
package com.norlelor.video.player.feature.airecognize.controller.screenshot;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.R;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioTrackManager {
    /**
     * Used only as the playback rate set just before play(), while the track itself is created at
     * SAMPLE_RATE_INHZ, 44100.
     */
    private static final int AUDIO_RATE_INHZ = 22050;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private static final int FORMAT_BIT_DEPTH = AudioFormat.ENCODING_PCM_8BIT;
    private static final int SAMPLE_RATE_INHZ = 44100;
    /**
     * Factor on the stream-derived volume: stream volume 6 of a maximum of 15 gives 6 / 15 * 0.5 =
     * 0.2.
     */
    private static final float SOUND_VOLUME_RIGHT = 0.5f;
    private static final int STREAM_TYPE = AudioManager.STREAM_MUSIC;
    private static final String TAG = "AudioTrackManager";
    private static final int mMode = AudioTrack.MODE_STATIC;
    private AudioManager mAudioManager;
    private int mBufferSize;
    /**
     * Set only after initData reads more than zero bytes; it gates playback and stops initData
     * from loading twice.
     */
    private final AtomicBoolean mDatasReady = new AtomicBoolean(false);
    private DataInputStream mDis;
    private byte[] mPCMBuffer;
    /**
     * Only decides readiness; playback writes mBufferSize bytes, not this count.
     */
    private int mReadCount;
    /**
     * Runs on a pool thread, so overlapping startPlay() calls each build and play their own track.
     */
    private Runnable playRunnableStatic = new Runnable() {
        @Override
        public void run() {
            // The current priority is saved so the pool thread does not keep the audio priority
            // after this task.
            int originPriority = Process.getThreadPriority(Process.myTid());
            // The earlier priority is put back before run() returns.
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
            LogUtils.d(AudioTrackManager.TAG, "AudioPlayRunnable#run() ->mDatasReady = ", Boolean.valueOf(AudioTrackManager.this.mDatasReady.get()), "mPCMBuffer = ", AudioTrackManager.this.mPCMBuffer == null ? "null" : Integer.valueOf(AudioTrackManager.this.mPCMBuffer.length));
            if (AudioTrackManager.this.mDatasReady.get()) {
                LogUtils.d(AudioTrackManager.TAG, "AudioPlayRunnable#run() ->audioTrack.write() , readCount = ", Integer.valueOf(AudioTrackManager.this.mBufferSize));
                if (AudioTrackManager.this.mPCMBuffer != null && AudioTrackManager.this.mBufferSize > 0) {
                    LogUtils.d(AudioTrackManager.TAG, "AudioPlayRunnable#run() ->audioTrack.write() , mPCMBuffer.length = ", Integer.valueOf(AudioTrackManager.this.mPCMBuffer.length));
                    // A new MODE_STATIC track is made for each play, sized to the whole clip:
                    // music stream, mono, 8-bit PCM. Static data must be written before play().
                    AudioTrack audioTrack = new AudioTrack(AudioTrackManager.STREAM_TYPE, AudioTrackManager.SAMPLE_RATE_INHZ, AudioTrackManager.CHANNEL_CONFIG, AudioTrackManager.FORMAT_BIT_DEPTH, AudioTrackManager.this.mBufferSize, AudioTrackManager.mMode);
                    // For mono 8-bit PCM one frame is one byte, so a marker at mBufferSize frames
                    // falls at the end of the clip.
                    audioTrack.setNotificationMarkerPosition(AudioTrackManager.this.mBufferSize);
                    audioTrack.write(AudioTrackManager.this.mPCMBuffer, 0, AudioTrackManager.this.mBufferSize);
                    audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                        @Override
                        public void onPeriodicNotification(AudioTrack track) {
                        }

                        @Override
                        public void onMarkerReached(AudioTrack track) {
                            LogUtils.d(AudioTrackManager.TAG, "onMarkerReached()");
                            // A new track is made on every play, so releasing it here frees each
                            // one once its clip ends.
                            track.release();
                        }
                    });
                    int maxVolume = AudioTrackManager.this.mAudioManager.getStreamMaxVolume(AudioTrackManager.STREAM_TYPE);
                    // Stream volume over its maximum gives a 0 to 1 fraction, which is then halved
                    // by SOUND_VOLUME_RIGHT.
                    float volumeRate = (((float) AudioTrackManager.this.mAudioManager.getStreamVolume(AudioTrackManager.STREAM_TYPE)) / (((float) maxVolume) + 0.0f)) * AudioTrackManager.SOUND_VOLUME_RIGHT;
                    // setVolume exists from API 21; older devices get the same value on both
                    // channels through setStereoVolume.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        audioTrack.setVolume(volumeRate);
                    } else {
                        audioTrack.setStereoVolume(volumeRate, volumeRate);
                    }
                    audioTrack.setPlaybackRate(AudioTrackManager.AUDIO_RATE_INHZ);
                    LogUtils.d(AudioTrackManager.TAG, "AudioPlayRunnable#run() ->audioTrack.play()");
                    audioTrack.play();
                }
                LogUtils.d(AudioTrackManager.TAG, "<<AudioPlayRunnable");
            }
            Process.setThreadPriority(originPriority);
        }
    };

    /**
     * Holder idiom: the instance is created when getInstance() first loads this class, and class
     * loading makes that creation happen once across threads.
     */
    private static class AudioTrackManagerHolder {
        private static final AudioTrackManager sInstance = new AudioTrackManager();
    }

    private AudioTrackManager() {
    }

    public static AudioTrackManager getInstance() {
        return AudioTrackManagerHolder.sInstance;
    }

    /**
     * The AudioManager is fetched synchronously and only once; the resource is read off the
     * calling thread, so mDatasReady turns true some time after init() returns.
     */
    public void init() {
        if (this.mAudioManager == null) {
            this.mAudioManager = (AudioManager) AppRuntimeEnv.get().getApplicationContext().getSystemService("audio");
        }
        ThreadUtils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                AudioTrackManager.this.initData();
            }
        });
    }

    /**
     * Reads the raw resource into mPCMBuffer and closes the stream on every path that catches or
     * rethrows.
     */
    private void initData() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">>initData , mDatasReady = ", Boolean.valueOf(this.mDatasReady.get()));
        }
        // Repeated init() calls after a successful load do nothing here.
        if (!this.mDatasReady.get()) {
            this.mDis = new DataInputStream(AppRuntimeEnv.get().getApplicationContext().getResources().openRawResource(R.raw.screenshotsound));
            try {
                // available() is taken as the clip length; if it throws, mBufferSize keeps its
                // earlier value, 0 on a first call.
                this.mBufferSize = this.mDis.available();
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "initData()->mDis.available() = ", Integer.valueOf(this.mDis.available()));
                }
            } catch (IOException e) {
                LogUtils.dWithException(TAG, "mDis.available()", e);
            }
            // The buffer is allocated once. If an earlier attempt read zero bytes, the buffer
            // already exists, so later calls take the else branch and stay not ready.
            if (this.mPCMBuffer == null && this.mBufferSize > 0) {
                this.mPCMBuffer = new byte[this.mBufferSize];
                try {
                    if (this.mBufferSize > 0) {
                        this.mReadCount = this.mDis.read(this.mPCMBuffer);
                        if (LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "initData() -> mAudioTrack.write() , mReadCount = ", Integer.valueOf(this.mReadCount));
                        }
                        // Only a read of at least one byte marks the data ready; a read of zero or
                        // -1 leaves the flag false.
                        if (this.mReadCount > 0) {
                            this.mDatasReady.set(true);
                        } else {
                            // nothing was read: close the stream and skip the final log
                            try {
                                this.mDis.close();
                                this.mDis = null;
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            return;
                        }
                    }
                    try {
                        this.mDis.close();
                        this.mDis = null;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                } catch (IOException e3) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.dWithException(TAG, "initData() -> Exception in init PCMBuffer", e3);
                    }
                    try {
                        this.mDis.close();
                        this.mDis = null;
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                } catch (Throwable th) {
                    try {
                        this.mDis.close();
                        this.mDis = null;
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                    throw th;
                }
            } else {
                // Reached when the size is zero or the buffer already exists; the stream is closed
                // with nothing read.
                try {
                    this.mDis.close();
                    this.mDis = null;
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "<<initData-> mPCMBuffer = ", this.mPCMBuffer == null ? "null" : Integer.valueOf(this.mPCMBuffer.length));
            }
        }
    }

    private void startPlayStatic() {
        ThreadUtils.getThreadPool().execute(this.playRunnableStatic);
    }

    /**
     * Returns at once; the sound starts later on a pool thread, and only if loading succeeded.
     */
    public void startPlay() {
        startPlayStatic();
    }
}
