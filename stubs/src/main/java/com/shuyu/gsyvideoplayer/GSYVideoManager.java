// Stand-in for GSYVideoPlayer (com.shuyu:gsyvideoplayer, not served by Maven Central): the one shared player,
// here the platform's android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private MediaPlayer mMediaPlayer;
    private GSYMediaPlayerListener mListener;
    private boolean mNeedMute;
    private boolean mPrepared;
    private List<VideoOptionModel> mOptionModelList = new ArrayList<>();

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public static void onPause() {
        GSYVideoManager m = instance();
        if (m.mMediaPlayer != null && m.isPlaying()) {
            m.mMediaPlayer.pause();
            if (m.mListener != null) m.mListener.onVideoPause();
        }
    }

    public static void onResume() {
        GSYVideoManager m = instance();
        if (m.mMediaPlayer != null && m.mPrepared && !m.isPlaying()) {
            m.mMediaPlayer.start();
            if (m.mListener != null) m.mListener.onVideoResume();
        }
    }

    /** Opens url on a new platform player; the callbacks come back on the listener given. */
    public MediaPlayer prepare(String url, final MediaPlayer.OnPreparedListener prepared,
                               final MediaPlayer.OnCompletionListener completion,
                               final MediaPlayer.OnErrorListener error) throws Exception {
        releaseMediaPlayer();
        mMediaPlayer = new MediaPlayer();
        mPrepared = false;
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mNeedMute) mp.setVolume(0f, 0f);
                if (mListener != null) mListener.onPrepared();
                if (prepared != null) prepared.onPrepared(mp);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) mListener.onAutoCompletion();
                if (completion != null) completion.onCompletion(mp);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mListener != null) mListener.onError(what, extra);
                return error != null && error.onError(mp, what, extra);
            }
        });
        mMediaPlayer.setDataSource(url);
        mMediaPlayer.prepareAsync();
        return mMediaPlayer;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public boolean isPlaying() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started
            }
        }
    }

    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
            if (mListener != null) mListener.onCompletion();
        }
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        if (mMediaPlayer != null && mPrepared) {
            float v = needMute ? 0f : 1f;
            mMediaPlayer.setVolume(v, v);
        }
    }

    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    public GSYMediaPlayerListener listener() {
        return mListener;
    }

    /**
     * The library applies these options to the IJK engine; this stub stores the list and never
     * reads it.
     */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        mOptionModelList = optionModelList;
    }
}
