// Stand-in for GSYVideoPlayer (com.shuyu:gsyvideoplayer, not served by Maven Central): a video view playing one
// URL through GSYVideoManager's platform player, with the callbacks and progress its callers use.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Plays only through the shared platform player; unlike the library, it has no on-screen controls
 * or gestures, so the touch, control-hide time, full-screen animation and cache settings are
 * stored and never used.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIsTouchWiget = true;
    protected int mDismissControlTime = 2500;
    protected boolean mShowFullAnimation = true;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected SurfaceView mSurfaceView;
    private ViewGroup mNormalParent;
    private ViewGroup.LayoutParams mNormalParams;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
            if (mp != null && mCurrentState == CURRENT_STATE_PLAYING) {
                int duration = getDuration();
                int position = getCurrentPositionWhenPlaying();
                int progress = duration > 0 ? position * 100 / duration : 0;
                if (mGSYVideoProgressListener != null) {
                    // The library passes the buffered percentage as the second value; this stub
                    // always passes 0.
                    mGSYVideoProgressListener.onProgress(progress, 0, position, duration);
                }
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= CURRENT_STATE_PREPAREING && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                && mCurrentState != CURRENT_STATE_ERROR;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    public void prepareVideo() {
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        mCurrentState = CURRENT_STATE_PREPAREING;
        try {
            MediaPlayer mp = GSYVideoManager.instance().prepare(mUrl, new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mCurrentState != CURRENT_STATE_PREPAREING) return;
                    mp.start();
                    mCurrentState = CURRENT_STATE_PLAYING;
                    if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, StandardGSYVideoPlayer.this);
                    mHandler.post(mProgressTask);
                }
            }, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
                    mHandler.removeCallbacks(mProgressTask);
                    if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }, new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playError();
                    return true;
                }
            });
            mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    MediaPlayer current = GSYVideoManager.instance().getMediaPlayer();
                    if (current != null) current.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
        } catch (Exception e) {
            playError();
        }
    }

    private void playError() {
        mCurrentState = CURRENT_STATE_ERROR;
        mHandler.removeCallbacks(mProgressTask);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            GSYVideoManager.onPause();
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.onResume();
            mCurrentState = CURRENT_STATE_PLAYING;
            mHandler.post(mProgressTask);
        }
    }

    public int getDuration() {
        MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
        try {
            return mp != null && mCurrentState >= CURRENT_STATE_PLAYING ? mp.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getCurrentPositionWhenPlaying() {
        MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
        try {
            return mp != null && mCurrentState >= CURRENT_STATE_PLAYING ? mp.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** No on-screen controls in this stand-in: nothing to hide. */
    public void hideAllWidget() {
    }

    public void release() {
        mHandler.removeCallbacks(mProgressTask);
        mCurrentState = CURRENT_STATE_NORMAL;
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    /** Moves this view into the activity's content view, filling it. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The library opens a separate full-screen copy of the player and returns that copy; this
        // stub moves this same view and returns it, and ignores actionBar and statusBar.
        if (mIfCurrentIsFullscreen || !(context instanceof android.app.Activity)) return this;
        ViewGroup content = ((android.app.Activity) context).findViewById(android.R.id.content);
        mNormalParent = (ViewGroup) getParent();
        mNormalParams = getLayoutParams();
        if (mNormalParent != null) mNormalParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIfCurrentIsFullscreen = true;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
        return this;
    }

    /** Puts a full-screen view back where it was. */
    public boolean backToNormal() {
        if (!mIfCurrentIsFullscreen) return false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (mNormalParent != null) mNormalParent.addView(this, mNormalParams);
        mIfCurrentIsFullscreen = false;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        return true;
    }
}
