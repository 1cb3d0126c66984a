package com.norlelor.video.player.feature.audio.task;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.audio.AudioPlayManager;
import com.norlelor.video.player.feature.audio.data.AudioPlayRequest;

/**
 * Plays one cached clip on a pool thread. Each run builds a fresh AudioTrack, which is released
 * when the end marker is reached.
 */
public class AudioPlayTask implements Runnable {

    private final String TAG = "AudioPlayTask@" + Integer.toHexString(hashCode());

    private AudioPlayRequest mRequest;

    private AudioManager mAudioManager;

    private AudioPlayManager.AudioPlayStateListener mAudioPlayStateListener;

    public AudioPlayTask(AudioPlayRequest request, AudioManager audioManager,
            AudioPlayManager.AudioPlayStateListener playStateListener) {
        this.mRequest = request;
        this.mAudioManager = audioManager;
        this.mAudioPlayStateListener = playStateListener;
    }

    public void run() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> AudioPlayTask Runnable");
        }
        if (mRequest != null) {
            // thread priority would be change after play audio
            int originPriority = Process.getThreadPriority(Process.myTid());
            // set priority to fast
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
            // get audio resource dataset
            if (checkResAvailable()) {
                byte[] audioRes = getAudioRes(mRequest);
                // do play in audio track
                doAudioPlay(audioRes);
            }
            // set priority to origin
            Process.setThreadPriority(originPriority);
        }
    }

    /**
     * play the audio data with the parameters of the request
     * 
     * @param audioResource
     *            audio data for play
     */
    private void doAudioPlay(byte[] audioResource) {
        try {
            int audioResLength = audioResource.length;
            // accept AudioPlayRequest parameters
            LogUtils.d(TAG, ">>doAudioPlay  audioRes.length =", audioResLength);

            int streamType = mRequest.getStreamType();
            float soundVolumeRight = mRequest.getSoundVolumeRight();
            int sampleRateInHZ = mRequest.getSampleRateInHZ();
            int audioRateInHZ = mRequest.getAudioRateInHZ();
            int channelConfig = mRequest.getChannelConfig();
            int formatBitDepth = mRequest.getFormatBitDepth();
            int bufferMode = mRequest.getBufferMode();

            AudioTrack audioTrack;
            // build AudioTrack

            audioTrack = new AudioTrack(streamType, sampleRateInHZ, channelConfig, formatBitDepth, audioResLength,
                    bufferMode);

            // save reference to manage the track
            AudioPlayManager.getInstance().saveAudioTrackRef(mRequest, audioTrack);

            // audio resource marker position for play end, then write to audio buffer for play
            int bytesPerSample = formatBitDepth == AudioFormat.ENCODING_PCM_8BIT ? 1
                    : (formatBitDepth == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2);
            audioTrack.setNotificationMarkerPosition(audioResLength / (audioTrack.getChannelCount() * bytesPerSample));
            // In MODE_STATIC the data must be written before play(). The buffer size equals the
            // clip length, so one write fills it.
            audioTrack.write(audioResource, 0, audioResLength);
            // audio track listener setting for marker position reach
            audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {

                public void onPeriodicNotification(AudioTrack track) {
                }

                // The track is released before notifying, so the listener can start another play
                // without the old track still held.
                public void onMarkerReached(AudioTrack track) {
                    LogUtils.d(TAG, "onMarkerReached()");
                    AudioPlayManager.getInstance().releaseAudioTrack(mRequest);
                    if (mAudioPlayStateListener != null) {
                        mAudioPlayStateListener.onPlaybackEnd(mRequest);
                    }
                }
            });

            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // volume level reference to the system and indicate by the attribute of soundVolumeRight
            float souldVolume = current / (max + 0.0f) * soundVolumeRight;

            // setVolume exists from API 21. Older devices get the same gain on both channels
            // through setStereoVolume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioTrack.setVolume(souldVolume);
            } else {
                audioTrack.setStereoVolume(souldVolume, souldVolume);
            }

            // playback rate taken from the request
            audioTrack.setPlaybackRate(audioRateInHZ);

            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "doAudioPlay -> before audioTrack.play()");
            }
            audioTrack.play();
        } catch (Exception e) {
            LogUtils.dWithException(TAG, "doAudioPlay", e);
            AudioPlayManager.getInstance().releaseAudioTrack(mRequest);
            if (mAudioPlayStateListener != null) {
                mAudioPlayStateListener.onPlaybackEnd(mRequest);
            }
        }
    }

    /**
     * the audio data ready check, base on request data loading procedure
     * 
     * @return true is data load finished, false is data still loading
     */
    private boolean checkResAvailable() {
        return mRequest.isDataReady() && AudioPlayManager.getInstance().checkAudioResAvailable(mRequest);
    }

    /**
     * get audio resource for request
     * 
     * @param request
     * @return dataset of PCM
     */
    private byte[] getAudioRes(AudioPlayRequest request) {
        byte[] byteRes = null;
        if (request != null) {
            byteRes = AudioPlayManager.getInstance().getCachedAudioRes(mRequest);
        }
        return byteRes;
    }
}
