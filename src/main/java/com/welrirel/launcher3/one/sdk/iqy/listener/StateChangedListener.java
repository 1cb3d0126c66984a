/*
 * Turns SDK playback lifecycle callbacks into controller actions and into entries in the shared
 * play-state description, mPlayStateDesc. Preparing and prepared set buffering on. Ad start and
 * playback start set it off and mark the video ready. Ad end clears the ad flags. Completion
 * either restarts a preview in live mode, opens payment, or moves to the next live item, event or
 * video. Errors build an error string and a tip type from the SDK error, then show the error
 * dialog and text.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import android.util.Log;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.MediaInfoConstants;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.core.MediaBaseActivity;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放状态
 */
public class StateChangedListener extends BaseListener implements IMediaPlayer.OnStateChangedListener {
    /**
     * Used only by the android.util.Log call in onPaused.
     */
    private static final String TAG = StateChangedListener.class.getSimpleName();

    public StateChangedListener(SdkPlayController playController) {
        super(playController);
    }

    @Override
    public void onPreparing(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtil.v("onPreparing");
        mPlayStateDesc.playerState = "onPreparing";
        LogUtil.v("setBuffering,true");

        // The start time is recorded before the buffering flag is set, so the analytic timing
        // begins when preparation starts.
        sdkPlayController.getAnalyticData().recordStartTime();
        sdkPlayController.setBuffering(true);
        sdkPlayController.showImageMime();
        sdkPlayController.showPlayingNext();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtil.v("onPrepared");
        LogUtil.v("dismissMediaLoadingDialog()");
        sdkPlayController.getMultiBaseActivity().dismissMediaLoadingDialog();
        LogUtil.v("setBuffering,true");
        sdkPlayController.setBuffering(true);
        if (null != iMediaPlayer) {
            // Live mode always uses ratio 1 and ignores the stored option.
            if (sdkPlayController.isLiveMode()) {
                iMediaPlayer.setVideoRatio(1);
            } else {
                // The stored ratio index is clamped when 4K preview is unsupported. For example,
                // an index of 3 is saved as 1, and setScreenRatio then receives 1.
                if (sdkPlayController.getNonSupportPreview4K() && sdkPlayController.getOptionScreenRatioIndex() > 1) {
                    sdkPlayController.putOptionScreenRationIndex(1);
                }
                int ratioIndex = sdkPlayController.getOptionScreenRatioIndex();
                sdkPlayController.setScreenRatio(ratioIndex);
            }
            // Playback starts only when the SDK passed a non-null player.
            sdkPlayController.playerStart();
        }
    }


    @Override
    public void onAdStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, int adType, boolean adData) {
        // The countdown is read before any state changes. It is used at the end to decide whether
        // the ad notice is sent.
        int mADcount = iMediaPlayer.getAdCountDownTime();
        LogUtil.v("onAdStarted, ADcount = " + mADcount + ", AD data = " + adData + ", adType = " + adType);
        mPlayStateDesc.playerState = "AdPlaying";
        sdkPlayController.setVideoReady(true);
        LogUtil.v("setBuffering,false");
        sdkPlayController.setBuffering(false);
        sdkPlayController.setCurrentAdType(adType);
        // adType 2 overrides the state text set just above. adType 999 sets the insert-ads flag,
        // which suppresses the FXC_NOTICE_PLAY_AD notice below.
        if (adType == 2) {
            mPlayStateDesc.playerState = "MiddleAdPlaying";
        }
        if (adType == 999) {
            sdkPlayController.setInsertAds(true);
        }
        sdkPlayController.setAdPlaying(true);
        sdkPlayController.hidePreviewImage();
        sdkPlayController.hideImageMime();
        sdkPlayController.hidePlayText();
        // FXC_NOTICE_PLAY_AD needs a positive countdown and no inserted ad, e.g. countdown 0 or adType 999
        // sends nothing.
        if (mADcount > 0 && !sdkPlayController.isInsertAds()) {
            //通知广告播放回调
            sdkPlayController.notifyPlayStateChange(MediaInfoConstants.FXC_NOTICE_PLAY_AD, 0);
        }
    }

    @Override
    public void onAdEnd(IMediaPlayer iMediaPlayer, IMedia iMedia, int adType) {
        LogUtil.v("onAdEnd");
        // The insert flag is cleared first, so the next onAdStarted starts from false. Then
        // FXC_NOTICE_HIDE is sent and ad playing is set false.
        sdkPlayController.setInsertAds(false);
        sdkPlayController.notifyPlayStateChange(MediaInfoConstants.FXC_NOTICE_HIDE, 0);
        sdkPlayController.setAdPlaying(false);
    }


    @Override
    public void onStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, boolean started) {
        LogUtil.v("onStarted");
        sdkPlayController.setVideoReady(true);
        mPlayStateDesc.playerState = "Playing";
        // Concatenating with an empty string stores the player type as text.
        mPlayStateDesc.playerType = iMediaPlayer.getPlayerType() + "";
        sdkPlayController.showExpireTime();
        sdkPlayController.updateWindowsStatusBar();
        sdkPlayController.hidePlayText();
        LogUtil.v("setBuffering,false");
        sdkPlayController.setBuffering(false);
    }

    @Override
    public void onPaused(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtil.v("onPaused");
        mPlayStateDesc.playerState = "Paused";
        // Logged twice, once through LogUtil and once through android Log with TAG.
        Log.d(TAG, "onPaused");
    }

    @Override
    public void onSleeped(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtil.v("onSleeped");
        mPlayStateDesc.playerState = "Sleeped";
    }

    @Override
    public void onWakeuped(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtil.v("onWakeuped");
        mPlayStateDesc.playerState = "Wakeuped";
        // Waking from sleep restarts playback through the controller. Sleeping only records the
        // state.
        sdkPlayController.start();
    }


    @Override
    public void onCompleted(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtil.v("onCompleted");
        mPlayStateDesc.playerState = "Completed";
        sdkPlayController.setVideoReady(false);
        sdkPlayController.setPlayerStatus("onCompleted");
        // In preview, a pending MSG_PLAY_TIME is dropped and the state is marked changed. Live mode
        // posts MSG_PLAY_NEXT_LIVE after 1000 ms, at most once. The payment path logs a buy event and then opens
        // payment. Both return before anything plays next. Otherwise preview falls through.
        if (sdkPlayController.isPreview()) {
            LogUtil.v("isPreview");
            sdkPlayController.getHandler().removeMessages(FxcPlayController.MSG_PLAY_TIME);
            sdkPlayController.setPlaystatchange(true);
            if (sdkPlayController.isLiveMode()) {
                if (!sdkPlayController.getHandler().hasMessages(FxcPlayController.MSG_PLAY_NEXT_LIVE)) {
                    sdkPlayController.getHandler().sendEmptyMessageDelayed(FxcPlayController.MSG_PLAY_NEXT_LIVE, 1000);
                }
                return;
            }
            if (sdkPlayController.isLoginToPayment()) {
                MediaInfoPage mediaInfoPage = sdkPlayController.getMediaInfoPage();
                Analytics.onEvent(sdkPlayController.getContext(), "buy_entrance",
                        sdkPlayController.getPaymentAnalytic(mediaInfoPage.getVideoInfo().getData().getUuid(),
                                sdkPlayController.getVideoSourceInfo().getPrevue(), "oncompleted_buy"));
                sdkPlayController.startPayment(mediaInfoPage.getVideoInfo().getData().getUuid(),
                        sdkPlayController.getVideoSourceInfo().getPrevue(), MediaBaseActivity.class.getSimpleName());
                return;
            }
        }
        // In preview this removal repeats the one above. The non-preview path needs it so the
        // pending play-time message is dropped before moving on.
        sdkPlayController.getHandler().removeMessages(FxcPlayController.MSG_PLAY_TIME);
        // Live mode takes priority over event mode. Only when neither is set is the video path
        // used.
        if (sdkPlayController.isLiveMode()) {
            LogUtil.v("isLiveMode,playNextLive");
            sdkPlayController.playNextLive();
        } else if (sdkPlayController.isEventMode()) {
            LogUtil.v("isEventMode,playNextEvent");
            sdkPlayController.playNextEvent();
        } else {
            sdkPlayController.analyticRealPlayAction("video_play_completed");
            sdkPlayController.getMultiBaseActivity().clearUI();
            LogUtil.v("playNextVideo,FxcPlayController.PLAY_INDEX_STEP.NEXT_VIDEO");
            // The next video comes from the after-play link with the NEXT_VIDEO step and 0 as the
            // last argument.
            sdkPlayController.playNextVideo(sdkPlayController.getAfterPlayLink(), FxcPlayController.PLAY_INDEX_STEP.NEXT_VIDEO, 0);
        }
    }

    @Override
    public void onStopping(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtil.v("onStopping");
        mPlayStateDesc.playerState = "onStopping";
        // onStopping and onStopped both hide the buffering view and differ only in the recorded
        // state.
        sdkPlayController.hideBuffering();
    }

    @Override
    public void onStopped(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        LogUtil.v("onStopped");
        mPlayStateDesc.playerState = "onStopped";
        sdkPlayController.hideBuffering();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, IMedia iMedia, ISdkError iSdkError) {
        LogUtil.v("onError:" + iSdkError);
        mPlayStateDesc.playerState = "error";
        sdkPlayController.setVideoReady(false);
        // The error string joins five SDK fields with underscores, in this order: module, code,
        // HTTP code, server code and extra1.
        mPlayStateDesc.errorMsg = iSdkError.getModule() + "_" + iSdkError.getCode() + "_" + iSdkError.getHttpCode() + "_" + iSdkError.getServerCode() + "_" + iSdkError.getExtra1();
        mPlayStateDesc.extras.put("errorMsg", iSdkError.getMessage());
        int tipType = 0;
        // The tip type comes from the TIPTYPE key of the JSON in extra2. For example,
        // {"TIPTYPE":4} becomes the text "4" and then the number 4. Text that is not JSON, or JSON
        // without the key, raises JSONException, which is caught, so tipType stays 0.
        try {
            JSONObject jsonObject = new JSONObject(iSdkError.getExtra2());
            String intString = String.valueOf(jsonObject.get("TIPTYPE"));
            if (intString != null && !intString.isEmpty()) {
                tipType = Integer.valueOf(intString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // False and the error are passed here, while the preview listener passes true and null.
        sdkPlayController.updateTipContent(tipType, false, iSdkError);

        // The resolved text is used only for logging. Non-empty error info is preferred, and the
        // error's toString is used otherwise.
        String isdError;
        if (iSdkError.getErrorInfo() != null && !(iSdkError.getErrorInfo().isEmpty())) {
            isdError = iSdkError.getErrorInfo();
            LogUtil.v(" isNotEmpty isdError " + isdError);
        } else {
            if (null != iSdkError) {
                isdError = iSdkError.toString();
            } else {
                isdError = "";
            }
            LogUtil.v(" isEmpty isdError " + isdError);
        }
        LogUtil.v("errorMessage=" + isdError);
        sdkPlayController.parserErrorMsgDialog(iSdkError);
        sdkPlayController.showErrorText(sdkPlayController.getMultiBaseActivity().getString(R.string.t_player_error_notice_msg_error));
        // Every error returns false after the dialog and the error text are shown.
        return false;
    }
}
