/*
 * Wraps a MediaPlayer for playing an audio file and a MediaRecorder for AMR-NB recording from the
 * microphone, keeping both in fields so the stop and release calls can free them. Playback is
 * prepared asynchronously and starts once prepared. An optional OnPlayingListener hears onStart
 * when playback is requested and onStop when it is stopped or completes. getDuration is a static
 * helper that opens a separate player only to read a file's length.
 */
package com.dorrolia.hcim.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.dorrolia.hcim.utils.L;

import java.io.IOException;

public class RecordManager implements MediaPlayer.OnCompletionListener {
    private static final String TAG = "RecordManager";
    private Context mContext;
    private AudioManager mAudioManager;
    private int mCurrentVolume;
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    private OnPlayingListener mListener;

    public void startPlaying(String audioPath) {
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPlayer.start();
            }
        });
        try {
            mPlayer.reset();
            mPlayer.setDataSource(audioPath);
            // prepareAsync returns at once. start runs in the OnPreparedListener above once the
            // source is ready, and the end of playback calls onCompletion below.
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            L.t("prepare() failed");
        }
    }

    public void startPlayingWithAnimation(String audioPath, OnPlayingListener listener) {
        // stopPlaying runs before mListener is replaced, so the previous listener receives onStop
        // for its own playback before the new listener's onStart.
        stopPlaying();
        mListener = listener;
        startPlaying(audioPath);
        // onStart fires right after prepareAsync is issued, before any audio is actually playing.
        listener.onStart();
    }

    public void stopPlaying() {
        if (mPlayer != null) {
            if (mListener != null) {
                mListener.onStop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void startRecording(String path) {
        mRecorder = new MediaRecorder();
        // MediaRecorder needs the audio source set before the output format, and the format before
        // the output file and encoder, so this order must stay.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(path);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            L.t("prepare() failed");
            // Clearing mRecorder after a failed prepare makes stopRecording a no-op and
            // getMaxAmplitude return 0.
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();
    }

    public void stopRecording(){
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Returns -1 for a null or empty path, otherwise the length in milliseconds from a blocking
     * prepare. The temporary player is released even when setDataSource or prepare throws.
     */
    public static int getDuration(String audioPath) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {
        if (TextUtils.isEmpty(audioPath)) {
            return -1;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            int duration = mediaPlayer.getDuration();
            L.t("voice\u02b1\ufffd\ufffd\ufffd\ufffd" + (duration / 1000));
            return duration;
        } finally {
            mediaPlayer.release();
        }
    }

    public void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // release frees the recorder as well as the player, so a recording in progress also ends
        // when playback completes.
        release();
        if (mListener != null) {
            mListener.onStop();
        }
    }

    public AudioManager build(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager;

    }

    public interface OnPlayingListener {
        void onStart();
        void onStop();
    }
    
    public int getMaxAmplitude(){
    	return mRecorder == null ? 0 : mRecorder.getMaxAmplitude();
    }

}
