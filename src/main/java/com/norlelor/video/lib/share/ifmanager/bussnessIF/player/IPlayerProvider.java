/*
 * Acts as the single entry point to the player module: it is initialized with a Context, either
 * plainly or with a sync flag and a state listener, and then hands out the module's collaborators
 * through get and create methods. Most of the other interfaces in this package are reached this
 * way, among them the upgrade manager, HCDN controller, news page provider, config provider,
 * position checker, pingback helpers, profile creator, exit helper and the per-source player
 * generator.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;
import android.view.SurfaceView;

import com.norlelor.sdk.player.AdCacheManager;
import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.sdk.player.IPingbackCacheManager;
import com.norlelor.sdk.player.interact.InteractStoryLineRecorder;
import com.norlelor.video.lib.share.ai.IAIWatchController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openBroadcast.IOpenBroadcastActionHolder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay.IOpenApiCommandHolder;
import com.norlelor.video.lib.share.player.albumdetail.iinterface.IAlbumDetailFactory;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideoItemFactory;
import com.norlelor.video.player.feature.airecognize.IAIRecognizeActivityConfig;

public interface IPlayerProvider {
    /**
     * Interface fields are implicitly public, static and final, so these are constant codes 1, 2
     * and 3.
     */
    public static int LogType_Puma = 1;
    public static int  LogType_CupId = 2;
    public static int  LogType_Stuck = 3;

    public void initialize(Context paramContext);

    /**
     * Unlike the one-argument overload, this one reports progress to stateListener and takes an
     * isSync flag.
     */
    public void initialize(Context paramContext, IPlayerProvider.OnStateChangedListener stateListener, boolean isSync);

    public boolean isPlayerAlready();

    public void preInitialize(Context paramContext);

    public void updateAuthorization(String authorization);

    public void updateDeviceCheckInfo(String deviceCheckInfo, String loginId);

    public void setHCDNCleanAvailable(boolean clean);

    public SurfaceView getSurfaceViewPlayerUsed(IGalaVideoPlayer paramIGalaVideoPlayer);

    public IPingbackCacheManager getPingbackCacheManager();

    public AdCacheManager getAdCacheManager();

    /**
     * The int argument has the same type as the LogType_ constants declared above.
     */
    public String getLog(int value);

    public IGalaPlayerPageProvider getPlayerPageProvider();

    public IPlayerSDKPingbackHelper getPlayerSdkPingbackHelper();

    public IPPlayerUpgradeManager getPPlayerUpgradeManager();

    public IHCDNController getHCDNController();

    public INewsPageProvider getNewsPageProvider();

    /**
     * Returns the nested IPlayerProviderOnlyJava, which offers a second getAdCacheManager beside
     * this interface's own.
     */
    public IPlayerProviderOnlyJava onlyJavaInstance();

    public IPlayerConfigProvider getPlayerConfigProvider();

    public String getBuildJsParams();

    public IOpenBroadcastActionHolder createPlayerBroadcastHolder();

    public IOpenApiCommandHolder createPlayerOpenApiHolder();

    public IMultiEventHelper createMultiEventHelper();

    public IPlayTimePositionChecker getPlayTimePositionChecker();

    public InteractStoryLineRecorder getInteractStoryLineRecorder();

    public IAIRecognizeActivityConfig getAIRecognizeActivityLocalConfig();

    public IAIWatchController getAIWatchController();

    public IVideoItemFactory getVideoItemFactory();

    public IAlbumDetailFactory getAlbumDetailFactory();

    public IPlayerProfileCreator getPlayerProfileCreator();

    public IPingbackCacheSwitchManager getPingbackCacheSwitchConfigManager();

    /**
     * The only getter that takes an argument; the returned generator is configured through chained
     * setters and finished with create().
     */
    public IGalaVideoPlayerGenerator getGalaVideoPlayerGenerator(SourceType type);

    public IConfigProvider getConfigProvider();

    public IPlayerExitHelper createPlayerExitHelper();

    /**
     * The callback passed to the three-argument initialize; it declares separate cancel, loading
     * and success events.
     */
    public interface OnStateChangedListener {
        void onCanceled();

        void onLoading();

        void onSuccess();
    }

    /**
     * Narrow view of the provider that exposes only ad cache access.
     */
    public interface IPlayerProviderOnlyJava {
        AdCacheManager getAdCacheManager();
    }
}
