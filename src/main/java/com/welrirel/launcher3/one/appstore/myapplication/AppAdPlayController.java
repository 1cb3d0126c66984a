/*
 * Drives the ad shown before an app is launched, on top of SdkPlayController. playLink decides
 * whether an ad is played, resets the player state and installs a completion callback.
 * playFxcAdVideo requests ad tasks using the content fields set by AppAdActivity. It then either
 * hands playback to the base class handler or runs the callback at once. The callback, like the
 * no-ad path, ends in AppAdActivity.afterAD when that activity is the host. playNextFxcAdvert adds
 * a hint image after each base call, and reportFxcAdvertPlayLoc reports play locations under the
 * same ad codes.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.content.Context;
import android.view.View;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.ScreenParameter;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.SdkMedia;
import com.welrirel.fxc.lib.advert.AdvertManager;
import com.welrirel.fxc.lib.advert.bean.AdvertTaskBean;
import com.welrirel.fxc.lib.advert.bean.TasksItem;
import com.welrirel.fxc.lib.advert.callback.RequestResultCallback;
import com.welrirel.fxc.lib.advert.parse.HttpExceptionEnum;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.SdkPlayer;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterPlayFxcAd;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterPlayLink;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;
import com.welrirel.launcher3.one.sdk.video.VideoPlayerActivity;
import com.welrirel.launcher3.one.sdk.video.listener.WindowStateChangedListener;

import java.util.Arrays;
import java.util.List;

public class AppAdPlayController extends SdkPlayController {


    /**
     * Both codes are sent as a pair with every ad request and play report made here.
     */
    public static final String APP_AD_CODE = "APP1809";       //预装应用开屏广告
    public static final String ENTER_APP = "AU1814";          //进入应用的广告

    /**
     * Content id, type and cid, written by AppAdActivity before playLink and sent with each ad
     * request.
     */
    public String ctId = "";
    public String ctType = "";
    public String ctCid = "";

    public AppAdPlayController(Context context, SdkPlayer sdkPlayer) {
        super(context, sdkPlayer);
    }

    public void playLink(boolean isVip, String link, int seekPosition, final IfaceAfterPlayLink playLink, int fxc_advert_mode) {
        boolean playFxcAd = true;

        // On this chip the ad is skipped while getBootTime() is at most 120, which the log calls
        // seconds; e.g. 120 skips and 121 plays.
        if (FxcDefine.PUB_CHIP_NAME.equalsIgnoreCase("hi3751v600") && multiBaseActivity.getBootTime() <= 120) {
            LogUtil.v("If boot time is smaller than 120 sec and chip is v600, don't play fxc ad.");
            playFxcAd = false;
        }

        LogUtil.v("playFxcAd="+playFxcAd);

        int drm = 100; // drm下载类型
        String albumid = null; // 专辑id
        String tvid = null; // 分集id
        // The link is an &-separated list whose first two parts give the album and episode ids
        // through splitEq. Fewer than three parts leave both null; the empty link from
        // AppAdActivity is one such case.
        List<String> sl = Arrays.asList(link.split("&"));
        if (sl.size() == 3) {
            albumid = splitEq(sl.get(0));
            tvid = splitEq(sl.get(1));
        } else if (sl.size() >= 4) {
            albumid = splitEq(sl.get(0));
            tvid = splitEq(sl.get(1));
        } else {
            LogUtil.v("IQY play param size error");
        }

        // With skipping enabled, the option sets bSkipHeader, and when it is on a start position
        // under 1000 becomes -1; e.g. 500 becomes -1 while 1500 is kept.
        if (isEnableSkip) {
            if (getOptionSkipOnOff()) {
                bSkipHeader = true;
            } else {
                bSkipHeader = false;
            }
            if (bSkipHeader && seekPosition < 1000) {
                seekPosition = -1;
            }
        }

        IMedia videoMedia = SdkMedia.createVodInstance(albumid, tvid, isVip, seekPosition);
        videoMedia.setDrmType(drm);
        LogUtil.v("startPlayMovie(videoMedia)");
        setSpeedRate(0);
        setStateChangedListener(new WindowStateChangedListener(this));

        LogUtil.v("multiBaseActivity instanceof VideoPlayerActivity = " + (multiBaseActivity instanceof VideoPlayerActivity));
        LogUtil.v("multiBaseActivity.isFront() = " + multiBaseActivity.isFront());
        if (playFxcAd) {
            // Key input is blocked for 3000 while the ad starts. In mode 0 the main list is
            // hidden, inside a block synchronized on syncObject.
            multiBaseActivity.blockKeyDown(true, 3000);
            synchronized (syncObject) {
                if (fxc_advert_mode == 0 && multiBaseActivity.getMainRecyclerView() != null) {
                    multiBaseActivity.getMainRecyclerView().setVisibility(View.INVISIBLE);
                }
            }
            // The previous ad video and the main player are released and the ad flag is set before
            // the callback exists, so onFinish sees isFxcAdPlaying() as true.
            releaseFxcAdvertVideo();
            setFxcAdPlaying(true);
            releasePlayer();
            //1.FXC ad
            ifaceAfterPlayFxcAd = new IfaceAfterPlayFxcAd() {
                @Override
                public void onFinish() {
                    LogUtil.v("IfaceAfterPlayFxcAd,onFinish");
                    notifyPlayStateChange(100, 0);
                    // The flag is cleared just below, so a repeated onFinish only sends the state
                    // notification.
                    if (isFxcAdPlaying()) {
                        LogUtil.v("IfaceAfterPlayFxcAd,onFinish");
                        hideFxcAdvertAbortCountDownTimer();
                        setFxcAdPlaying(false);
                        // Point 0 means playLink hid the list, so it is shown again and the
                        // window-change callback is run.
                        if (fxcAdvertCurrentCategoryPoint == 0 && multiBaseActivity.getMainRecyclerView() != null) {
                            LogUtil.v("IfaceAfterPlayFxcAd,onFinish");
                            multiBaseActivity.getMainRecyclerView().setVisibility(View.VISIBLE);
                            if (multiBaseActivity.getSdkPlayer().getIfaceAfterChangeToWindow() != null) {
                                multiBaseActivity.getSdkPlayer().getIfaceAfterChangeToWindow().afterChange(null);
                            }
                        }
                        LogUtil.v("isFxcAdPlaying()=" + isFxcAdPlaying());
                        LogUtil.v("startPlayMovie(videoMedia)");
                        LogUtil.v("dismissMediaLoadingDialog()");
                        multiBaseActivity.dismissMediaLoadingDialog();
                        afterPlayMovieScreenCheck();

                        if (playLink != null) {
                            playLink.afterPlay();
                        }
                        releaseFxcAdvertVideo();
                        setFxcAdPlaying(false);
                        releasePlayer();

                        // Last step: afterAD launches the target app and finishes the activity.
                        if (multiBaseActivity instanceof AppAdActivity){
                            ((AppAdActivity) multiBaseActivity).afterAD();
                        }

                    }
                }
            };
            playFxcAdVideo(ifaceAfterPlayFxcAd, fxc_advert_mode);
        } else {
            // Without an ad, the same completion steps run at once, ending in afterAD.
            LogUtil.v("dismissMediaLoadingDialog()");
            multiBaseActivity.dismissMediaLoadingDialog();
            LogUtil.v("startPlayMovie(videoMedia)");
            afterPlayMovieScreenCheck();
            if (playLink != null) {
                playLink.afterPlay();
            }
            if (multiBaseActivity instanceof AppAdActivity){
                ((AppAdActivity) multiBaseActivity).afterAD();
            }
        }
    }


    protected void playFxcAdVideo(final IfaceAfterPlayFxcAd pIfaceAfterPlayFxcAd, final int pointIndex) {
        LogUtil.v("playFxcAdVideo");
        // Stored so onFinish can tell whether the main list was hidden for this ad.
        fxcAdvertCurrentCategoryPoint = pointIndex;
        String adCode = ENTER_APP;
        setFxcAdvertFullScreen(true);
        LogUtil.v("isFxcAdvertFullScreen=" + isFxcAdvertFullScreen() + ",isFullScreen()=" + isFullScreen() + ",fxcAdvertCurrentCategoryPoint=" + fxcAdvertCurrentCategoryPoint + ",adCode=" + adCode);
        AdvertManager.getInstance(multiBaseActivity).getAdTasks(APP_AD_CODE, adCode, "", ctId, ctType, ctCid, new RequestResultCallback<AdvertTaskBean>() {
            @Override
            public void haveValidResults(AdvertTaskBean pObject, String pageId) {
                lastadvertTaskBean = pObject;
                LogUtil.v("lastadvertTaskBean.getSuccess()=" + lastadvertTaskBean.getSuccess());
                if (lastadvertTaskBean.getTasks() == null) {
                    LogUtil.v("lastadvertTaskBean.getTasks() is null");
                } else {
                    LogUtil.v("lastadvertTaskBean.getTasks().size()=" + lastadvertTaskBean.getTasks().size());
                }
                // Playback starts only when success is 1 and at least one task is present. The
                // position resets to 0, abort is disallowed, and the base handler takes over via
                // MSG_PLAY_NEXT_ADVERT_VIDEO.
                if (lastadvertTaskBean.getSuccess() == 1 && lastadvertTaskBean.getTasks() != null && lastadvertTaskBean.getTasks().size() > 0) {
                    canAbortFxcAdvert = false;
                    currentAdvertPosotion = 0;
                    LogUtil.v("MSG_PLAY_NEXT_ADVERT_VIDEO");
                    handler.sendEmptyMessage(MSG_PLAY_NEXT_ADVERT_VIDEO);
                } else {
                    // An unsuccessful or empty result leaves full screen, allows abort, and
                    // completes as if the ad had played.
                    setFxcAdvertFullScreen(false);
                    canAbortFxcAdvert = true;
                    if (pIfaceAfterPlayFxcAd != null) {
                        LogUtil.v("pIfaceAfterPlayFxcAd.onFinish()");
                        pIfaceAfterPlayFxcAd.onFinish();
                    }
                }
            }

            @Override
            public void noValidResults(HttpExceptionEnum pReason) {
                LogUtil.v("noValidResults: reason: " + pReason);
                // A failed request is treated like an empty result: full screen is left and the
                // completion callback runs.
                setFxcAdvertFullScreen(false);
                if (pIfaceAfterPlayFxcAd != null) {
                    LogUtil.v("pIfaceAfterPlayFxcAd.onFinish()");
                    pIfaceAfterPlayFxcAd.onFinish();
                } else {
                    LogUtil.v("pIfaceAfterPlayFxcAd is null");
                }
            }
        });
    }

    @Override
    protected void playNextFxcAdvert() {
        super.playNextFxcAdvert();
        // The hint offset is 16 divided by calculationSize(1), then truncated; e.g. 1.5 gives 10.
        float scaleW = ScreenParameter.calculationSize(1);
        playerDisplayLayout.setImageHintsImageAni(R.drawable.to_app, (int) (16 / scaleW), 0);
    }

    @Override
    protected void reportFxcAdvertPlayLoc(TasksItem pTasksItem, int pPlayLocation) {
        // 广告播放上报，广告类型为 3（进入应用），附带播放上报的状态码
        if (pTasksItem != null) {
            AdvertManager.getInstance(multiBaseActivity).playedReport(APP_AD_CODE, ENTER_APP, pTasksItem.getTaskId(), pTasksItem.getVideoTimeLimit(),
                    3, pPlayLocation, "", "");
        }
    }
}
