/*
 * Defines the contract of a player. setDisplay and setDataSource give it a surface and an IMedia,
 * prepareAsync starts loading, and start, pause, sleep, seekTo, stop and release then move it
 * through its states. Results come back through the listener interfaces nested below rather than
 * as return values. The exceptions are setRate and switchBitStream, which answer at once with an
 * info object saying whether the request was taken. In SdkMediaPlayer the state, stream-info and
 * seek listeners accumulate across set calls, while each other setter keeps only the last listener
 * given.
 */
package com.norlelor.sdk.player;

import com.norlelor.sdk.player.interact.InteractVideoEngine;

import java.util.List;

/**
 * A player of the SDK: it plays one IMedia on an IVideoOverlay and reports its states and
 * information through the listeners set on it. Listeners are called on the main thread.
 */
public interface IMediaPlayer {
    /**
     * getPlayerType answers with one of these, and SdkMediaPlayer always answers PLAYER_TYPE_SDK.
     */
    int PLAYER_TYPE_SYSTEM = 1;
    int PLAYER_TYPE_SDK = 2;

    void setDisplay(IVideoOverlay overlay);

    void setDataSource(IMedia media);

    IMedia getDataSource();

    /**
     * Returns before loading ends; the outcome arrives later as onPrepared, or as onError, on
     * OnStateChangedListener.
     */
    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    /**
     * In SdkMediaPlayer, sleep pauses the engine like pause but leads to a separate sleeping state
     * that only wakeUp or start leaves, and wakeUp tells onWakeuped before starting again.
     */
    void sleep();

    void wakeUp();

    /**
     * The position is in milliseconds, as the engine's seek completion reports it, and the seek
     * listener receives it cast to int.
     */
    void seekTo(long position);

    boolean isPlaying();

    boolean isPaused();

    boolean isSleeping();

    boolean isAdPlaying();

    long getCurrentPosition();

    long getDuration();

    int getAdCountDownTime();

    int getPlayerType();

    int getRate();

    /**
     * The rate stays unchanged when the returned info reports a refusal; SdkMediaPlayer accepts
     * 100, 125, 150 and 200 and refuses any rate for live media.
     */
    IPlayRateInfo setRate(int rate);

    void setVideoRatio(int ratio);

    void setSkipHeadAndTail(boolean skip);

    void setJustCareStarId(String starId);

    void setRightClickHintMarginProportion(float left, float top);

    /**
     * Switches to the definition of the given stream; the returned info says whether the switch
     * started, and its end is told to OnBitStreamChangedListener.
     */
    ISwitchBitStreamInfo switchBitStream(BitStream bitStream);

    IAdController getAdController();

    InteractVideoEngine getInteractVideoEngine();

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnBitStreamInfoListener(OnBitStreamInfoListener listener);

    void setOnBitStreamChangedListener(OnBitStreamChangedListener listener);

    void setOnPreviewInfoListener(OnPreviewInfoListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnSeekChangedListener(OnSeekChangedListener listener);

    void setOnHeaderTailerInfoListener(OnHeaderTailerInfoListener listener);

    void setOnBufferChangedListener(OnBufferChangedListener listener);

    /**
     * Overloads the previous setter by listener type, so a call with a bare null does not compile
     * without a cast to one of the two types.
     */
    void setOnBufferChangedListener(OnBufferChangedInfoListener listener);

    void setOnPlayNextListener(OnPlayNextListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnStarValuePointsInfoListener(OnStarValuePointsInfoListener listener);

    void setOnStarsCutPlaybackStateChangedListener(OnStarsCutPlaybackStateChangedListener listener);

    void setOnSubtitleInfoListener(OnSubtitleInfoListener listener);

    void setOnPlayRateSupportedListener(OnPlayRateSupportedListener listener);

    void setOnSeekPreviewListener(OnSeekPreviewListener listener);

    void setOnAdInfoListener(OnAdInfoListener listener);

    void setOnAdaptiveStreamListener(OnAdaptiveStreamListener listener);

    /**
     * onError returns a boolean; when several state listeners are set on SdkMediaPlayer, the
     * answer is true if any of them returned true.
     */
    interface OnStateChangedListener {
        void onPreparing(IMediaPlayer player, IMedia media);

        void onPrepared(IMediaPlayer player, IMedia media);

        void onAdStarted(IMediaPlayer player, IMedia media, int adType, boolean hasAdData);

        void onAdEnd(IMediaPlayer player, IMedia media, int adType);

        /**
         * trySeeing is true when the media plays as a preview that ends after a set time.
         */
        void onStarted(IMediaPlayer player, IMedia media, boolean trySeeing);

        void onPaused(IMediaPlayer player, IMedia media);

        void onSleeped(IMediaPlayer player, IMedia media);

        void onWakeuped(IMediaPlayer player, IMedia media);

        void onCompleted(IMediaPlayer player, IMedia media);

        void onStopping(IMediaPlayer player, IMedia media);

        void onStopped(IMediaPlayer player, IMedia media);

        boolean onError(IMediaPlayer player, IMedia media, ISdkError error);
    }

    interface OnBitStreamInfoListener {
        void onVideoStreamListUpdated(IMediaPlayer player, IMedia media, List<VideoStream> videoStreams);

        void onAudioStreamListUpdated(IMediaPlayer player, IMedia media, List<AudioStream> audioStreams);

        void onBitStreamSelected(IMediaPlayer player, IMedia media, BitStream bitStream);
    }

    interface OnBitStreamChangedListener {
        /**
         * Told before the switch, with the old and the new stream; SdkMediaPlayer always passes
         * reason 0.
         */
        void OnBitStreamChanging(IMediaPlayer player, IMedia media, BitStream from, BitStream to, int reason);

        void OnBitStreamChanged(IMediaPlayer player, IMedia media, BitStream bitStream);
    }

    interface OnPreviewInfoListener {
        /**
         * For a preview, SdkMediaPlayer passes isPreview 2, an end time of 60 seconds and tip type
         * 4; otherwise all three are 0.
         */
        void onPreviewInfoReady(IMediaPlayer player, IMedia media, int isPreview, int previewEndTimeInSecond, int tipType);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer player, IMedia media, int width, int height);
    }

    interface OnSeekChangedListener {
        void onSeekStarted(IMediaPlayer player, IMedia media, int position);

        void onSeekCompleted(IMediaPlayer player, IMedia media, int position);
    }

    interface OnHeaderTailerInfoListener {
        void onHeaderTailerInfoReady(IMediaPlayer player, IMedia media, int headerTime, int tailerTime);
    }

    interface OnBufferChangedListener {
        void onBufferStarted(IMediaPlayer player, IMedia media);

        void onBufferEnd(IMediaPlayer player, IMedia media);
    }

    /** Like OnBufferChangedListener, with what the buffering was for and how long it took. */
    interface OnBufferChangedInfoListener {
        void onBufferStarted(IMediaPlayer player, IMedia media);

        void onBufferEnd(IMediaPlayer player, IMedia media, BufferInfo bufferInfo);
    }

    interface OnPlayNextListener {
        void onPlayNext(IMediaPlayer player, IMedia media);
    }

    interface OnInfoListener {
        void onInfo(IMediaPlayer player, IMedia media, int what, Object extra);
    }

    interface OnStarValuePointsInfoListener {
        void onStarValuePointsInfoReady(IMediaPlayer player, IMedia media, List<IStarValuePoint> points);
    }

    interface OnStarsCutPlaybackStateChangedListener {
        void onStarted(IMediaPlayer player, IMedia media, String starQpId, long startTime);

        void onStopped(IMediaPlayer player, IMedia media, String starQpId, long stopTime);

        void onCompleted(IMediaPlayer player, IMedia media, String starQpId, long completeTime);
    }

    interface OnSubtitleInfoListener {
        void onSubtitleListUpdated(IMediaPlayer player, List<ISubtitle> subtitles);

        void onSubtitleSelected(IMediaPlayer player, ISubtitle subtitle);

        void onSubtitleSwitching(IMediaPlayer player, ISubtitle from, ISubtitle to);

        void onSubtitleSwitched(IMediaPlayer player, ISubtitle subtitle);

        void onShowSubtitle(IMediaPlayer player, String text, int subtitleType);
    }

    interface OnSubtitleUpdateListener {
        void onSubtitleUpdate(IMediaPlayer player, IMedia media, String text);
    }

    interface OnPlayRateSupportedListener {
        void onPlayRateSupported(IMediaPlayer player, boolean supported);
    }

    interface OnSeekPreviewListener {
        void onSeekPreviewInfoFetched(String url);
    }

    interface OnAdInfoListener {
        /**
         * onAdInfo only reports an event, while getAdInfo lets the listener answer the event with
         * text.
         */
        void onAdInfo(IMediaPlayer player, int event, Object extra);

        String getAdInfo(IMediaPlayer player, int event, Object extra);
    }

    interface OnAdaptiveStreamListener {
        void onAdaptiveStreamSupported(IMediaPlayer player, boolean enabled);

        void onAdaptiveStreamSwitch(IMediaPlayer player, BitStream toStream);
    }

    interface OnPlayerNeedInfosListener {
        void onPlayerNeedInfos(IMediaPlayer player, IMedia media, int what);
    }

    interface OnVideoStartRenderingListener {
        void onVideoStartRendering(IMediaPlayer player, IMedia media);
    }
}
