/*
 * Builds an IGalaVideoPlayer in fluent style: every setter returns the generator itself, so the
 * options (context, bundle, view group, window parameters, zoom ratio, listeners and callbacks)
 * can be chained in one expression that ends with create(). Instances come from
 * IPlayerProvider.getGalaVideoPlayerGenerator, which takes a SourceType.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.norlelor.sdk.player.interact.OnInteractBlockPredictionListener;
import com.norlelor.video.lib.share.data.sharedata.IShareDataFetch;
import com.norlelor.video.lib.share.sdk.event.OnExitFullScreenModeCallback;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;

public interface IGalaVideoPlayerGenerator {

    /**
     * Ends the chain; the interface has no getters, so anything set earlier reaches the caller
     * only through the player this returns.
     */
    IGalaVideoPlayer create();

    IGalaVideoPlayerGenerator setBundle(Bundle bundle);

    IGalaVideoPlayerGenerator setContext(Context context);

    /**
     * A helper of this type can be obtained from IPlayerProvider.createMultiEventHelper().
     */
    IGalaVideoPlayerGenerator setMultiEventHelper(IMultiEventHelper helper);

    IGalaVideoPlayerGenerator setOnExitFullScreenModeCallback(OnExitFullScreenModeCallback callback);

    IGalaVideoPlayerGenerator setOnInteractBlockPredictionListener(OnInteractBlockPredictionListener listener);

    IGalaVideoPlayerGenerator setOnPlayerStateChangedListener(OnPlayerStateChangedListener listener);

    IGalaVideoPlayerGenerator setOnSpecialEventListener(OnSpecialEventListener listener);

    IGalaVideoPlayerGenerator setPlayerWindowParams(PlayerWindowParams params);

    IGalaVideoPlayerGenerator setShareDataFetch(IShareDataFetch fetch);

    IGalaVideoPlayerGenerator setViewGroup(ViewGroup group);

    IGalaVideoPlayerGenerator setWindowZoomRatio(WindowZoomRatio radio);
}
