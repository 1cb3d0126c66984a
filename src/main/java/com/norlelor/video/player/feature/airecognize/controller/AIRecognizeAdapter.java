/*
 * Connects a media player and its view container to an AI recognition controller. The adapter
 * listens to the player's bit-stream, state, seek and play-block events, and holds weak references
 * to the player, the current media, the container and the first SurfaceView found inside it. It
 * answers the controller's queries about position, ids, supported rates and whether a guide may be
 * shown. Player state callbacks and full-screen changes, seen by a global layout listener on the
 * root group, stop, pause or resume the controller's guide checking. setAIRecognizeController has
 * to run before playback callbacks arrive, because those callbacks call the controller directly.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.sdk.player.interact.OnPlayBlockPlayListener;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeLotteryDrawConfig;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeRequestCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the TAG built below is longer than the log-tag length that
 * lint enforces.
 */
@SuppressLint("LongLogTag")
public class AIRecognizeAdapter implements IAIRecognizeAdapter, IMediaPlayer.OnBitStreamInfoListener,
        IMediaPlayer.OnStateChangedListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnSeekChangedListener, OnPlayBlockPlayListener {
    public static final int CHANNEL_ID_FILM = 1;
    public static final int CHANNEL_ID_EPISODE = 2;
    public static final int CHANNEL_ID_VARIETY = 6;
    // Tracks the root group's size and switches guide checking when full screen mode changes
    private static class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
        /**
         * Both are held weakly, so the view tree observer that keeps this listener does not keep
         * the group or the adapter alive.
         */
        private WeakReference<ViewGroup> mSuperGroup;
        private WeakReference<AIRecognizeAdapter> mAdapterRef;
        public ContainerLayoutListener(ViewGroup superGroup, AIRecognizeAdapter adapter) {
            mSuperGroup = new WeakReference<>(superGroup);
            mAdapterRef= new WeakReference<>(adapter);
        }
        @Override
        public void onGlobalLayout() {
            if (mSuperGroup==null) {
                return;
            }

            ViewGroup superGroup = mSuperGroup.get();
            AIRecognizeAdapter adapter = mAdapterRef.get();
            // Once either referent is collected, the listener removes itself if the group still
            // exists. If only the group is gone, there is no observer left to remove it from.
            if (superGroup==null || adapter==null) {
                if (superGroup != null) {
                    superGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                return;
            }

            int containerWidth = superGroup.getWidth();
            int containerHeight = superGroup.getHeight();

            float widthFactor;
            float heightFactor;

            // These are ratios of the container to the display size, which is measured once in the
            // constructor and not read again.
            widthFactor = ((float) containerWidth) / adapter.mWindowWidth;
            heightFactor = ((float) containerHeight) / adapter.mWindowHeight;
            boolean originFullScreenMode = adapter.isInFullScreenMode;
            // Full screen means either side covers at least 0.8 of the window. For a 1920x1080
            // window, a 1280x720 container gives 0.67 for both sides, so it is not full screen. A
            // 1600x900 container gives 0.83, so it is. If the window size is 0, the result is
            // Infinity or NaN, both comparisons fail and the mode becomes full screen.
            // A container that is not shown (the full-screen overlay during windowed play) is not
            // full screen either.
            if (!superGroup.isShown() || widthFactor < FULL_SCREEN_FACTOR && heightFactor < FULL_SCREEN_FACTOR) {
                adapter.isInFullScreenMode = false;
            } else {
                adapter.isInFullScreenMode = true;
            }
            // Only a transition notifies the controller, so repeated layouts in the same mode do
            // not pause or resume again. The mode starts as false, so a first layout that is full
            // screen triggers a resume.
            if (originFullScreenMode != adapter.isInFullScreenMode) {
                adapter.onScreenModeChanged(adapter.isInFullScreenMode);
            }
        }

    }

    /**
     * The instance's identity hash is added in hex so that log lines from several adapters can be
     * told apart.
     */
    private String TAG = "AIRecognizeController_Adapter@" + Integer.toHexString(hashCode());
    private AIRecognizeRequestCache mRequestCache;
    private WeakReference<IMedia> mMediaRef;
    private WeakReference<IMediaPlayer> mMediaPlayerRef;
    private IAIRecognizeView mIAIRecognizeView;

    private ContainerLayoutListener mContainerLayoutListener;

    //supported rate names, e.g. "300", "720P", "1080P"
    private List<String> mSupportRates = new ArrayList<>();
    private static final float FULL_SCREEN_FACTOR = 0.8f;
    /**
     * Holds the last mode computed by the layout listener, and stays false until the first global
     * layout.
     */
    private boolean isInFullScreenMode;
    private Context mAppContext;
    //the player view container
    private WeakReference<ViewGroup> mPlayerContainer;
    private WeakReference<SurfaceView> mPlayerSurfaceView;
    private IAIRecognizeControllerConfig mAIRecognizeControllerConfig;
    private IAIRecognizeControllerCallback mAIRecognizeControllerCallback;
    //window size in pixels
    private int mWindowWidth;
    private int mWindowHeight;
    private AIRecognizeController mAIRecognizeController;
    private IAIRecognizeEventListener mAIRecognizeEventListener;

    /**
     * Registers the layout listener, captures the SurfaceView and display size, then subscribes to
     * player callbacks. The media starts empty and is set by onPlayBlockPlayStart or onPrepared.
     * The controller arrives later through setAIRecognizeController.
     */
    public AIRecognizeAdapter(ViewGroup playerContainer,
                              IMediaPlayer mediaPlayer,
                              IAIRecognizeView iAIRecognizeView,
                              IAIRecognizeControllerConfig aiRecognizeControllerConfig,
                              IAIRecognizeControllerCallback aiRecognizeControllerCallback,
                              IAIRecognizeEventListener interactiveEventListener) {
        mPlayerContainer = new WeakReference<>(playerContainer);
        // Uses the application context, so no activity is retained; playerContainer must not be
        // null at this point.
        mAppContext = playerContainer.getContext().getApplicationContext();
        mRequestCache = new AIRecognizeRequestCache();
        mMediaRef = new WeakReference<>(null);
        mMediaPlayerRef = new WeakReference<>(mediaPlayer);
        mIAIRecognizeView = iAIRecognizeView;
        mPlayerSurfaceView = new WeakReference<>(null);
        mAIRecognizeControllerConfig = aiRecognizeControllerConfig;
        mAIRecognizeControllerCallback = aiRecognizeControllerCallback;
        mAIRecognizeEventListener=interactiveEventListener;

        // A descendant with this tag, if there is one, is observed instead of the whole container,
        // so full-screen detection measures that group.
        ViewGroup rootGroup = (ViewGroup) playerContainer.findViewWithTag("airecognize_controller_root_xxxyyy");
        if (rootGroup == null) {
            rootGroup = playerContainer;
        }
        mContainerLayoutListener = new ContainerLayoutListener(rootGroup, this);
        rootGroup.getViewTreeObserver().addOnGlobalLayoutListener(mContainerLayoutListener);

        // The surface search runs only here, so a SurfaceView added later is not picked up.
        initSurfaceView();
        initWindowPixels();
        initListeners(mediaPlayer);
    }

    /**
     * Searches depth first in child order and returns the first SurfaceView it meets. It descends
     * into a nested group before checking later siblings, and returns null if there is none or
     * viewGroup is null.
     */
    private SurfaceView findSurfaceView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }
        for (int ii = 0; ii < viewGroup.getChildCount(); ii++) {
            View childView = viewGroup.getChildAt(ii);
            if (childView instanceof SurfaceView) {
                return (SurfaceView) childView;
            } else if (childView instanceof ViewGroup) {
                SurfaceView found = findSurfaceView((ViewGroup) childView);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void initSurfaceView() {
        ViewGroup surfaceSuperView = mPlayerContainer.get();
        if (surfaceSuperView != null) {
            mPlayerSurfaceView = new WeakReference<>(findSurfaceView(surfaceSuperView));
        }
    }


    /**
     * Replaces the view without telling it about the controller. Call this before
     * setAIRecognizeController if the view should get onIAIRecognizeControllerReady.
     */
    public void setAIRecoginzieView(IAIRecognizeView iAIRecognizeView) {
        mIAIRecognizeView = iAIRecognizeView;
    }

    /**
     * Stores the controller that the playback callbacks below drive, then hands it to the view and
     * the event listener when they are present.
     */
    public void setAIRecognizeController(AIRecognizeController aiRecognizeController) {
        LogUtils.i(TAG, "setAIRecognizeController:", aiRecognizeController);
        mAIRecognizeController = aiRecognizeController;
        if (null!=mIAIRecognizeView)
            mIAIRecognizeView.onIAIRecognizeControllerReady(mAIRecognizeController);
        if(null!=mAIRecognizeEventListener)
            mAIRecognizeEventListener.onIAIRecognizeControllerReady(mAIRecognizeController);
    }

    /**
     * Reads the default display's pixel size once; ContainerLayoutListener divides the root
     * group's size by these values.
     */
    private void initWindowPixels() {
        WindowManager wm = (WindowManager) mAppContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        mWindowWidth = dm.widthPixels;
        mWindowHeight = dm.heightPixels;
    }

    /**
     * Play-block events are subscribed only if the player exposes an interactive video engine;
     * without one, mMediaRef is filled only by onPrepared.
     */
    private void initListeners(IMediaPlayer iMediaPlayer) {
        if (iMediaPlayer != null) {
            iMediaPlayer.setOnBitStreamInfoListener(this);
            iMediaPlayer.setOnStateChangedListener(this);
            iMediaPlayer.setOnSeekChangedListener(this);
            if (iMediaPlayer.getInteractVideoEngine() != null) {
                iMediaPlayer.getInteractVideoEngine().addOnPlayBlockPlayListener(this);
            }
        }
    }


    @Override
    public void onAudioStreamListUpdated(IMediaPlayer iMediaPlayer, IMedia iMedia,
                                         List<AudioStream> list) {
        //nothing to do
    }

    /**
     * Maps a stream's definition code to a rate name: 4 gives "720P" and 27 gives "1080P50". Codes
     * not listed, such as 3, fall back to "300", so the result is never empty.
     */
    private String getQipuByDefinite(int definite) {
        String qipuString = "300";
        switch (definite) {
            case 1:
                qipuString = "300";
                break;
            case 2:
                qipuString = "600";
                break;
            case 4:
                qipuString = "720P";
                break;
            case 5:
                qipuString = "1080P";
                break;
            case 6:
                qipuString = "X1080P";
                break;
            case 10:
                qipuString = "4K";
                break;
            case 27:
                qipuString = "1080P50";
                break;
            default:
                qipuString = "300";
                break;
        }
        return qipuString;
    }

    @Override
    public void onVideoStreamListUpdated(IMediaPlayer iMediaPlayer, IMedia iMedia,
                                         List<VideoStream> videoStreams) {
        // The list is rebuilt on every update. A null or empty stream list leaves it empty rather
        // than falling back to "300".
        mSupportRates.clear();
        if (videoStreams != null && videoStreams.size() > 0) {
            VideoStream videoStream = null;
            String qipu = "300";
            for (int ii = 0; ii < videoStreams.size(); ii++) {
                videoStream = videoStreams.get(ii);
                qipu = getQipuByDefinite(videoStream.getDefinition());
                if (!TextUtils.isEmpty(qipu)) {
                    // Duplicates are dropped, so streams with definitions 1 and 3 both map to
                    // "300" and give one entry.
                    if (!mSupportRates.contains(qipu)) {
                        mSupportRates.add(qipu);
                    }
                }
            }
            if (mSupportRates.size() == 0) {
                mSupportRates.add("300");
            }

        }

    }

    @Override
    public void onBitStreamSelected(IMediaPlayer iMediaPlayer, IMedia iMedia,
                                    BitStream bitStream) {
        //nothing to do
    }

    @Override
    public void onPlayBlockPlayStart(IMedia iMedia) {
        LogUtils.d(TAG, "onPlayBlockPlayStart iMedia:", iMedia);
        // Each play block replaces the current media, which isGuideAllowedShown and the id getters
        // read.
        mMediaRef = new WeakReference<>(iMedia);
    }

    @Override
    public void onPlayBlockPlayEnd(IMedia iMedia) {
            //nothing to do
    }

    /**
     * Returns the surface's top-left corner in screen coordinates as {x, y}, or null when no
     * SurfaceView was found or it has been collected.
     */
    @Override
    public int[] getPlayerSurfaceLocation() {
        View surfaceView = mPlayerSurfaceView.get();
        if (surfaceView == null) {
            return null;
        } else {
            int[] surfacePos = new int[2];
            surfaceView.getLocationOnScreen(surfacePos);
            return surfacePos;
        }
    }

    /**
     * Returns {width, height} in pixels, which is zero before layout, or null when there is no
     * surface.
     */
    @Override
    public int[] getPlayerSurfaceSize() {
        View surfaceView = mPlayerSurfaceView.get();
        if (surfaceView == null) {
            return null;
        }
        return new int[]{surfaceView.getWidth(), surfaceView.getHeight()};
    }

    /**
     * Logs at error level on every query, including each guide check.
     */
    private boolean isInFullScreenMode() {
        LogUtils.e(TAG, "full screen mode:", isInFullScreenMode);
        return isInFullScreenMode;
    }

    /**
     * Requires full-screen mode plus the player state from checkPlayerStatus. Evaluation
     * short-circuits, so the full-screen log is skipped when the player or media is null.
     */
    private boolean checkCondition(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        boolean canShow = iMediaPlayer != null && iMedia != null && isInFullScreenMode() && checkPlayerStatus(iMediaPlayer, iMedia);

        return canShow;
    }

    /**
     * True only while playing, not sleeping, not paused, not playing an ad, and at rate 100. Any
     * other rate, such as 150, blocks the reaction.
     */
    private boolean checkPlayerStatus(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        boolean canReaction = false;
        if (iMediaPlayer != null) {
            LogUtils.d(TAG, "player isPlaying:", iMediaPlayer.isPlaying());
            if (iMediaPlayer.isPlaying()) {
                LogUtils.d(TAG, "player is sleeping:", iMediaPlayer.isSleeping(),
                        " isPaused:",
                        iMediaPlayer.isPaused(),
                        "  isAdPlaying:",
                        iMediaPlayer.isAdPlaying());
                if (!iMediaPlayer.isSleeping() && !iMediaPlayer.isPaused()
                        && !iMediaPlayer.isAdPlaying()) {
                    LogUtils.d(TAG, "player rate:", iMediaPlayer.getRate());
                    if (iMediaPlayer.getRate() == 100) {
                            canReaction = true;
                    }
                }
            }
        }
        return canReaction;
    }

    /**
     * The external callback, if there is one, is asked before the local conditions; without a
     * callback, checkCondition alone decides. Stop, completion and error clear the media
     * reference, which blocks the guide.
     */
    @Override
    public boolean isGuideAllowedShown() {
        IMediaPlayer iMediaPlayer = mMediaPlayerRef.get();
        IMedia iMedia = mMediaRef.get();
        boolean canGuide = iMediaPlayer != null && iMedia != null && (mAIRecognizeControllerCallback == null || mAIRecognizeControllerCallback.isGuideAllowedShown(iMediaPlayer, iMedia)) && checkCondition(iMediaPlayer, iMedia);
        return canGuide;
    }

    @Override
    public int getCurrentPosition() {
        IMediaPlayer iMediaPlayer = mMediaPlayerRef.get();
        // Truncates the position to int, and returns 0 when the player is gone.
        return iMediaPlayer == null ? 0 : (int) iMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getTotalDuration() {
        IMediaPlayer iMediaPlayer = mMediaPlayerRef.get();
        return iMediaPlayer == null ? 0 : iMediaPlayer.getDuration();
    }

    @Override
    public String getTvId() {
        IMedia iMedia = mMediaRef.get();
        return iMedia == null ? "-1" : iMedia.getTvId();
    }

    @Override
    public String getTvChannelId() {
        IMedia iMedia = mMediaRef.get();
        if (iMedia == null) {
            return "-1";
        }
        LogUtils.d(TAG, "current channelId:", iMedia.getChannelId());
        return String.valueOf(iMedia.getChannelId());
    }

    @Override
    public String getAlbumId() {
        IMedia iMedia = mMediaRef.get();
        return iMedia == null ? "-1" : iMedia.getAlbumId();
    }

    @Override
    public boolean isPlaying() {
        IMediaPlayer iMediaPlayer = mMediaPlayerRef.get();
        return iMediaPlayer == null ? false : iMediaPlayer.isPlaying();
    }

    @Override
    public boolean isPaused() {
        IMediaPlayer iMediaPlayer = mMediaPlayerRef.get();
        return iMediaPlayer == null ? true : iMediaPlayer.isPaused();
    }

    @Override
    public int getPlayerHashCode() {
        // Returns -1 when there is no player, otherwise the player's hashCode.
        IMediaPlayer iMediaPlayer = mMediaPlayerRef.get();
        return iMediaPlayer == null ? -1 : iMediaPlayer.hashCode();
    }

    @Override
    public IAIRecognizeEventListener getAIRecognizeEventListener() {
        return mAIRecognizeEventListener;
    }

    @Override
    public AIRecognizeRequestCache getRequestCache() {
        return mRequestCache;
    }

    @Override
    public List<String> getSupportRates() {
        return mSupportRates;
    }

    @Override
    public int getDrmEnable() {
        return mAIRecognizeControllerConfig != null ? mAIRecognizeControllerConfig.getDrmEnable() : 0;
    }

    @Override
    public String getAuthorization() {
        return mAIRecognizeControllerConfig != null ? mAIRecognizeControllerConfig.getAuthorization() : "";
    }

    @Override
    public boolean isRecognizeAllowed(int recognizeType) {
        boolean isRecognizeAllowed = false;
        if (mAIRecognizeControllerCallback == null) {
            isRecognizeAllowed = true;
        } else {
            IMediaPlayer iMediaPlayer = mMediaPlayerRef.get();
            IMedia iMedia = mMediaRef.get();
            if (iMediaPlayer == null || iMedia == null) {
                isRecognizeAllowed = false;
            } else {
                isRecognizeAllowed = mAIRecognizeControllerCallback.isRecognizeAllowed(recognizeType, iMediaPlayer, iMedia);
            }
        }
        return isRecognizeAllowed;
    }

    @Override
    public IAIRecognizeView getAIRecognizeView() {
        return mIAIRecognizeView;
    }

    @Override
    public String getControllerConfig() {
        return mAIRecognizeControllerConfig == null ? null : mAIRecognizeControllerConfig.getControllerConfig();
    }


    @Override
    public void onSeekStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, int i) {
        LogUtils.i(TAG, "onSeekStarted");
        mAIRecognizeController.stopGuideCheck();
    }

    @Override
    public void onSeekCompleted(IMediaPlayer iMediaPlayer, IMedia iMedia, int i) {
        LogUtils.i(TAG, "onSeekCompleted");
        // Stopping first means the resume always follows a stop, whether or not onSeekStarted ran.
        // The resume point is the new position plus the configured delay: position 60000 with a
        // delay of 3000 resumes at 63000.
        mAIRecognizeController.stopGuideCheck();
        mAIRecognizeController.resumeGuideCheck(getCurrentPosition()+ AIRecognizeConfig.getInstance().getResumeCheckDelayForSeek());
    }

    @Override
    public void onPreparing(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        //nothing to do
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        mMediaPlayerRef = new WeakReference<>(iMediaPlayer);
        if (mMediaRef.get() == null) {
            mMediaRef=new WeakReference<IMedia>(iMedia);
        }
    }

    @Override
    public void onAdStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, int i, boolean b) {
        LogUtils.d(TAG, "onAdStarted");
        mAIRecognizeController.stopGuideCheck();
    }

    @Override
    public void onAdEnd(IMediaPlayer iMediaPlayer, IMedia iMedia, int i) {
        LogUtils.d(TAG, "onAdEnd");
        mAIRecognizeController.resumeGuideCheck();
    }

    @Override
    public void onStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, boolean b) {
        LogUtils.d(TAG, "onStarted");
        mAIRecognizeController.init();
        mAIRecognizeController.resumeGuideCheck();
        mIAIRecognizeView.setIMedia(iMedia);
        if(iMedia != null){
            AIRecognizeLotteryDrawConfig.getInstance().setCurrentActivity(iMedia.getAlbumId());
        }
    }

    @Override
    public void onPaused(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtils.d(TAG, "onPaused");
    }

    @Override
    public void onSleeped(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtils.d(TAG, "onSleeped");
        mAIRecognizeController.pauseGuideCheck();
    }

    @Override
    public void onWakeuped(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtils.d(TAG, "onWakeuped");
        mAIRecognizeController.resumeGuideCheck();
    }

    @Override
    public void onCompleted(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtils.d(TAG, "onCompleted");
        mMediaRef = new WeakReference<>(null);
        mAIRecognizeController.stopGuideCheck();
        mAIRecognizeController.release();
    }

    @Override
    public void onStopping(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtils.d(TAG, "onStopping");
        mMediaRef = new WeakReference<>(null);
        mAIRecognizeController.stopGuideCheck();
        mAIRecognizeController.release();
    }

    @Override
    public void onStopped(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        //nothing to do
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, IMedia iMedia, ISdkError iSdkError) {
        LogUtils.d(TAG, "onError");
        mMediaRef = new WeakReference<>(null);
        mAIRecognizeController.stopGuideCheck();
        mAIRecognizeController.release();
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, IMedia iMedia, int width, int height) {
        //nothing to do
    }

    /**
     * Called from the layout listener only on a mode transition: entering full screen resumes
     * guide checking, and leaving it pauses checking.
     */
    private void onScreenModeChanged(boolean isOnFullScreen) {
        if (isOnFullScreen) {
            mAIRecognizeController.resumeGuideCheck();
        } else {
            mAIRecognizeController.pauseGuideCheck();
        }

    }
}
