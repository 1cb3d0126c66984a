/*
 * Media player that exposes a separate Observable for each kind of player event, such as ads, bit
 * streams, buffering, header and tailer info, seeking, state, subtitles, video size and start of
 * rendering. Callers subscribe to the events they need through the matching getter. sendError
 * reports an error together with the player and the video it concerns.
 */
package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.utils.Observable;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public interface IVideoPlayer extends IMediaPlayer {
    /**
     * IVideoPlayer already extends IMediaPlayer, so callers can use the player itself instead of
     * this accessor.
     */
    @Deprecated
    IMediaPlayer getMediaPlayer();

    Observable<OnAdInfoListener> getOnAdInfoObservable();

    Observable<OnAdaptiveStreamListener> getOnAdaptiveStreamObservable();

    Observable<OnBitStreamChangedListener> getOnBitStreamChangedObservable();

    Observable<OnBitStreamInfoListener> getOnBitStreamInfoObservable();

    Observable<OnBufferChangedListener> getOnBufferChangedObservable();

    Observable<OnHeaderTailerInfoListener> getOnHeaderTailerInfoObservable();

    Observable<OnInfoListener> getOnInfoObservable();

    Observable<OnPlayNextListener> getOnPlayNextObservable();

    Observable<OnPlayRateSupportedListener> getOnPlayRateSupportedObservable();

    Observable<OnPlayerNeedInfosListener> getOnPlayerNeedInfosObservable();

    Observable<OnPreviewInfoListener> getOnPreviewInfoObservable();

    Observable<OnSeekChangedListener> getOnSeekChangedObservable();

    Observable<OnSeekPreviewListener> getOnSeekPreviewObservable();

    Observable<OnStarValuePointsInfoListener> getOnStarValuePointsInfoObservable();

    Observable<OnStarsCutPlaybackStateChangedListener> getOnStarsCutPlaybackStateChangedObservable();

    Observable<OnStateChangedListener> getOnStateChangedObservable();

    Observable<OnSubtitleUpdateListener> getOnSubtitleUpdateObservable();

    Observable<OnVideoSizeChangedListener> getOnVideoSizeChangedObservable();

    Observable<OnVideoStartRenderingListener> getOnVideoStartRenderingObservable();

    void sendError(IVideoPlayer player, IVideo video, ISdkError error);
}
