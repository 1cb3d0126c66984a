/*
 * Drives the on-screen recognition panel of the player, from screenshot and request to result
 * display, error countdown and hide. showReady inflates the layout once and wires three child
 * controllers: a recognizing view (screenshot and progress), a result view and a card view, plus
 * an intro overlay. The recognition controller then feeds results back through setData,
 * updateScreenShot and onDataReady, and this class forwards them to the children. User actions
 * travel the other way as events through dispatchAIRecognizeEvent. Fields such as mCode, mBlock,
 * mRetry and mStartQipuId carry state between a failed request, the retry and later pingbacks, and
 * hide clears part of it.
 */
package com.norlelor.video.player.feature.airecognize.ui.viewcontroller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.SdkMedia;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarCardData;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeController;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeLotteryDrawResult;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizePrizeInfoResult;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeScreenshotResult;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeVideoData;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeCardAniStartListener;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeChangeTabListener;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeChangeVideoListener;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeGuideIconClickListener;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeIntroStatusListener;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizePingbackListener;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeRecogViewListener;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeRestartListener;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizePingbackUtils;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.PlayerViewController;
import com.norlelor.video.widget.view.AIRecognizeStrokeImageView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeEvents;
import com.norlelor.video.player.feature.airecognize.data.IAIRecognizeResultConstants;

/**
 * Implements the recognition view listener so the recognition controller can push data in, while
 * this class sends events back through notifyController. show() dereferences mResultViewController
 * without a null check, so showReady must run before show.
 */
public class AIRecognizeRecogViewController implements IAIRecognizeRecogViewListener {
    private static final int ANIMATION_HIDE_DURATION = 300;
    private static final int ANIMATION_SHOW_DURATION = 300;
    /**
     * Countdown start in seconds for the error auto-hide. The handler counts it down once per
     * second before hiding the player overlay.
     */
    private final static int DEFAULT_HIDE_TIME = 5;
    private static final int FADEIN_ALPHA_START = 0;
    private static final int FADEIN_DURATION = 300;
    /**
     * Message code for the auto-hide countdown. Its arg1 holds the seconds still left.
     */
    private final static int HIDE_VIEW = 1;
    /**
     * Tag set on the inflated root, so a later initView can find and remove an earlier copy from
     * mRoot before adding a new one.
     */
    private final static String TAG_AIRECOGNIZE_VIEW = "tag_airecognize_view";
    private static final String TAG_S = "Player/Ui/AIRecognizeRecogViewController";
    private final static int SEND_RELATION_CARD_SHOW_PINGBACK = 6;
    /**
     * Static, but reassigned by every constructor call, so logs from all instances, including
     * those from the static MyHandler, carry the hash of the instance built most recently.
     */
    private static String TAG;

    private Context mContext;

    private IAIRecognizeController mAIRecognizeController;
    private IMedia mCurrentVideo;

    private View mViewContainer;
    private ViewGroup mRoot;

    private AIRecognizeCardViewController mCardViewController;
    private AIRecognizeIntroViewController mIntroViewController;
    private AIRecognizeResultViewController mResultViewController;

    private AIRecognizingViewController mAIRecognizingViewController;

    /**
     * Wall-clock time of the last show(); each pingback reports elapsed milliseconds as now minus
     * this value.
     */
    private long lastRequestStartTime;

    /**
     * True while the bottom hide animation runs, so repeated hide calls during that animation
     * return early instead of restarting it.
     */
    private boolean mIsHiding = false;

    /**
     * Holds the controller only weakly, so delayed countdown messages do not keep a discarded
     * controller alive.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Retry marker added to error pingbacks, built as mCode plus "_ok" or "_up" by the restart
     * listener and cleared in hide.
     */
    private String mRetry = "";

    /**
     * Error code of the last failed request, e.g. "http" for a timeout or "500_1" for httpCode 500
     * and code 1. It is not cleared by hide.
     */
    private String mCode = "";

    /**
     * Pingback block for the last failure, either "airecog_error" or "airecog_empty"; empty until
     * the first failure.
     */
    private String mBlock = "";

    /**
     * Number of cards from the last non-empty prize info result; stays -1 until then, which makes
     * the lottery pingback report -1 as its total.
     */
    private int mInfoResultCount = -1;

    /**
     * Item id the user last switched to via changeTab; when set, it overrides the first list item
     * as the guide view's initial selection. Reset to null in hide.
     */
    private String mStartQipuId = null;

    /**
     * Bottom hide animation callbacks: the recognizing and wave views are marked as hiding for the
     * animation's length, and the panel is set GONE only once the animation ends.
     */
    private Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onAnimationStart");
            }
            // Set on start rather than when hide() begins, so the mIsHiding guard covers the
            // animation's whole run.
            AIRecognizeRecogViewController.this.mIsHiding = true;
            AIRecognizeRecogViewController.this.mAIRecognizingViewController.hiding(AIRecognizeRecogViewController.this.mIsHiding);
            if (AIRecognizeRecogViewController.this.mResultViewController != null) {
                AIRecognizeRecogViewController.this.mResultViewController.hideWave();
            }
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onAnimationEnd");
            }
            AIRecognizeRecogViewController.this.mIsHiding = false;
            AIRecognizeRecogViewController.this.mAIRecognizingViewController.hiding(AIRecognizeRecogViewController.this.mIsHiding);
            // The panel turns GONE only after the slide-out finishes; doing it earlier would cut
            // the animation off.
            AIRecognizeRecogViewController.this.hideRecognitionPanel();
        }
    };

    /**
     * Relays intro overlay show and hide to the recognition controller; on hide it also returns
     * focus to the result view's guide icon, whose click opened the intro.
     */
    private IAIRecognizeIntroStatusListener mIntroStatusListener = new IAIRecognizeIntroStatusListener() {
        @Override
        public void onShow() {
            LogUtils.d(TAG, "mAIRecognizeIntroView onShow()");
            AIRecognizeRecogViewController.this.notifyController(IAIRecognizeEvents.EVENT_TRN_AIRECOGNIZE_INTRO_VIEW_SHOW);
        }

        @Override
        public void onHide() {
            LogUtils.d(TAG, "mAIRecognizeIntroView onHide");
            if (null != AIRecognizeRecogViewController.this.mResultViewController) {
                AIRecognizeRecogViewController.this.mResultViewController.requestGuideIconFocus();
            }
            AIRecognizeRecogViewController.this.notifyController(IAIRecognizeEvents.EVENT_TRN_AIRECOGNIZE_INTRO_VIEW_HIDE);
        }
    };

    /**
     * Only stores context and parent; no views are built until showReady calls initView.
     */
    public AIRecognizeRecogViewController(Context context, ViewGroup root) {
        TAG = TAG_S + "@" + (Integer.toHexString(hashCode()));
        mContext = context;
        mRoot = root;
    }

    /**
     * Stores the controller for event dispatch and also passes it to the result view if that
     * already exists; otherwise initView passes it on later, so either call order works.
     */
    public void setAIRecognizeController(IAIRecognizeController controller) {
        this.mAIRecognizeController = controller;
        if (this.mResultViewController != null) {
            this.mResultViewController.setAIRecognizeController(controller);
        }
    }

    /**
     * Builds the panel: inflates the layout without a parent, creates the result, intro and
     * recognizing controllers, attaches the root to mRoot, then creates the card controller inside
     * the same container. The result controller is created first because the recognizing view's
     * visibility listener moves focus into it. The intro controller is attached to mRoot rather
     * than the container.
     */
    private void initView() {

        // Removing a copy left by an earlier call keeps only one panel inside mRoot.
        View aiRecognizeView = mRoot.findViewWithTag(TAG_AIRECOGNIZE_VIEW);
        if (aiRecognizeView != null) {
            mRoot.removeView(aiRecognizeView);
        }

        View aiRecognizeRoot = LayoutInflater.from(mContext).inflate(R.layout.player_airecognize_layout, null);
        aiRecognizeRoot.setTag(TAG_AIRECOGNIZE_VIEW);
        mViewContainer = aiRecognizeRoot.findViewById(R.id.fl_container);
        mResultViewController = new AIRecognizeResultViewController(mContext, mViewContainer);
        mResultViewController.setIMedia(mCurrentVideo);
        mResultViewController.setAIRecognizeController(mAIRecognizeController);
        mResultViewController.setGuideIconClickListener(new MyAIRecognizeGuideClickListener());
        mResultViewController.setChangeVideoListener(new MyAIRecognizeChangeVideoListener());
        mResultViewController.setChangeTabListener(new MyAIRecognizeChangeTabListener());


        mIntroViewController = new AIRecognizeIntroViewController(mContext, mRoot);

        mAIRecognizingViewController = new AIRecognizingViewController(mContext, mViewContainer);
        mAIRecognizingViewController.setIMedia(mCurrentVideo);
        mAIRecognizingViewController.setAIRecognizeRestartListener(new MyAIRecognizeRestartListener());
        mAIRecognizingViewController.setAIRecognizePingbackListener(new MyAIRecognizePingbackListener());
        // Each time the recognizing view becomes VISIBLE, focus moves to the result view so D-pad
        // keys reach it.
        mAIRecognizingViewController.setOnVisibilityChangeListener(new AIRecognizeStrokeImageView.IVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "onVisibilityChanged visibility = ", visibility);
                }
                if (visibility == View.VISIBLE) {
                    mResultViewController.requestFocus();
                }
            }
        });
        mRoot.addView(aiRecognizeRoot);

        mCardViewController = new AIRecognizeCardViewController(mContext, (ViewGroup) mViewContainer);
        mCardViewController.setCardAnimationStartListener(new MyAIRecognizeCardAniStartListener());
    }

    /**
     * Takes one typed recognition result (person, goods, music or comic). Non-empty data is used
     * only while the recognizing view is still in RECOGNIZING state; the type's resultBack key is
     * reported as succeeded, and the results are shown once the recognizing view says all are in.
     * Empty data reports the type as failed; when the recognizing view then allows an error, an
     * error or empty pingback is sent and a five-second auto-hide countdown starts.
     */
    @Override
    public void setData(AIRecognizeResult resultData) {
        List<IAIRecognizeData> data = resultData.getAllRecognizeData();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setData dataType = ", resultData.getDataType(), "; data = ", data);
        }

        // Sent before any branching, so every result, successful or not, yields one request-result
        // pingback.
        sendRequestResultPingback(resultData);
        if (data != null && !data.isEmpty()) {
            // Results that arrive after the state has left RECOGNIZING are neither passed to the
            // result view nor reported as succeeded.
            if (mAIRecognizingViewController != null
                    && mAIRecognizingViewController.getAIRecognizeState() == AIRecognizingViewController.AIRecognizeState.RECOGNIZING) {

                mResultViewController.setData(resultData);
                LogUtils.d(TAG, "setData aiRecognizing");

                // Each type reports under its own key, so the recognizing view can track which
                // recognition tasks have returned; types outside these four are not reported.
                if (resultData.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_PERSON) {
                    mAIRecognizingViewController.resultBack("result_person",
                            true);
                } else if (resultData.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_GOODS) {
                    mAIRecognizingViewController.resultBack("result_goods",
                            true);
                } else if (resultData.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_BGM) {
                    mAIRecognizingViewController.resultBack("result_bgm",
                            true);
                } else if (resultData.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_VC) {
                    mAIRecognizingViewController.resultBack("result_vc",
                            true);
                }

                if (mAIRecognizingViewController.canShowRecognizeResult()) {
                    aiRecognizeSuccess();
                    mResultViewController.show();
                }
            }

        } else {

            LogUtils.d(
                    TAG,
                    "setData resultData Status=",
                    resultData.getStatus());
            // An empty result can still complete the set: if other types already succeeded,
            // canShowRecognizeResult may allow the results to be shown in this branch too.
            if (mAIRecognizingViewController != null) {

                if (resultData.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_PERSON) {
                    mAIRecognizingViewController.resultBack("result_person",
                            false);
                } else if (resultData.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_GOODS) {
                    mAIRecognizingViewController.resultBack("result_goods",
                            false);
                } else if (resultData.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_BGM) {
                    mAIRecognizingViewController.resultBack("result_bgm",
                            false);
                } else if (resultData.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_VC) {
                    mAIRecognizingViewController.resultBack("result_vc",
                            false);
                }

                if (mAIRecognizingViewController.canShowRecognizeResult()) {
                    aiRecognizeSuccess();
                    mResultViewController.show();
                }

                // Whether the error state shows is decided by the recognizing view, not by this
                // single result, so one empty type does not on its own force an error.
                if (mAIRecognizingViewController.canShowError()) {
                    LogUtils.d(
                            TAG,
                            "setData hide view");

                    // mCode and mBlock are kept beyond this call so a later error-button click
                    // pingback (sendAIRecognizeOnErrorClickPingback) can report the same failure.
                    if (resultData.getStatus() == IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_TIMEOUT) {
                        mCode = "http";
                        mBlock = "airecog_error";
                        notifyRequestErrorPingback(mCode);

                    } else if (resultData.getStatus() == IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER) {
                        mCode = resultData.getHttpCode() + "_" + resultData.getCode();
                        mBlock = "airecog_error";
                        notifyRequestErrorPingback(mCode);

                    } else {
                        // Any status other than the two error statuses counts as "no data", and
                        // its pingback also carries the playback position of the recognition.
                        long position = resultData.getCurrentPosition();
                        mCode = resultData.getHttpCode() + "_" + resultData.getCode();
                        mBlock = "airecog_empty";
                        notifyRequestNoDataPingback(position, mCode);
                    }

                    mAIRecognizingViewController.aiRecognizeFail(resultData.getStatus());
                    // Starts the countdown right away with arg1 = 5: the handler shows 5, 4, 3, 2,
                    // 1 one second apart, then hides the overlay about 5 seconds after this call.
                    sendHandlerMessage(HIDE_VIEW, DEFAULT_HIDE_TIME, 0L);
                }
            }
        }
    }

    /**
     * Routes follow-up data for an already shown result to the matching part of the result or card
     * view by its data type. Nothing happens if the panel has not been built yet; unknown types
     * are ignored.
     */
    public void onDataReady(AbsAIRecognizeResult result) {
        LogUtils.d(TAG, "onDataReady() result.getDataType : ", result.getDataType());
        if (mResultViewController != null) {
            if (result.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_STAR_INFO) {
                mResultViewController.updateRelationContent(result);
            } else if (result.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_DEBUT_VIDEOS) {
                mResultViewController.updateEpisodeContent(result);
            } else if (result.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_VC_VIDEOS) {
                mResultViewController.updateVCRecommendContent(result);
            } else if (result.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_LOTTERY_DRAW) {
                // A lottery result both loads and starts the card controller and updates the
                // activity card in the result view before its pingback goes out.
                mCardViewController.updateData(result);
                mCardViewController.start();
                mResultViewController.updateActivityCardData(result);
                sendRequestResultLotteryDrawPingback((AIRecognizeLotteryDrawResult) result);
            } else if (result.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_BGM_VIDEOS) {
                mResultViewController.updateRelationMusicContent(result);
            } else if (result.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_PRIZE_INFO) {
                mResultViewController.updateHasCollectCardData(result);
                AIRecognizePrizeInfoResult prizeInfoResult = (AIRecognizePrizeInfoResult) result;
                // Only a non-empty card list updates the count, so an empty prize result leaves
                // the earlier value, or -1, in place.
                if (prizeInfoResult.getCardList() != null && prizeInfoResult.getCardList().size() > 0) {
                    mInfoResultCount = prizeInfoResult.getCardList().size();
                }
            }
        }
    }

    /**
     * Sends the lottery pingback. Its card string is "starName_itemId" joined by commas, e.g.
     * "A_11,B_12" for two cards, or "false" when no card came back. Its total is prize cards plus
     * new cards, e.g. 3 + 2 = "5", or -1 when the prize count is unknown.
     */
    private void sendRequestResultLotteryDrawPingback(AIRecognizeLotteryDrawResult resultLottery) {
        String st;
        int newStarCardCount = 0;
        List<AIRecognizeStarCardData> cardList = resultLottery.getCardList();
        StringBuilder stBuilder = new StringBuilder();
        if (cardList != null && cardList.size() > 0) {
            // When the first card has type 1, no pingback is sent for the whole draw, whatever the
            // other cards hold.
            if (cardList.get(0).getCardType() == 1) {
                LogUtils.d(TAG, "sendRequestResultLotteryDrawPingback return because white");
                return;
            }
            newStarCardCount = cardList.size();
            for (int i = 0; i < cardList.size(); i++) {
                AIRecognizeStarCardData aiRecognizeStarCardData = cardList.get(i);
                stBuilder.append(aiRecognizeStarCardData.getStarName()).append("_").append(aiRecognizeStarCardData.getItemId());
                if (i < cardList.size() - 1) {
                    stBuilder.append(",");
                }
            }
            st = stBuilder.toString();
        } else {
            st = "false";
        }

        int pingbackCount = -1;
        if (mInfoResultCount >= 0) {
            pingbackCount = mInfoResultCount + newStarCardCount;
        }
        LogUtils.d(TAG, "mPingbackTotalCount=", pingbackCount, " mInfoResultCount=", mInfoResultCount, " newStarCardCount=", newStarCardCount);
        AIRecognizePingbackUtils.sendAIRecognizeRequestResultLotteryDrawPingback(st,
                String.valueOf(pingbackCount),
                mCurrentVideo != null ? "" + mCurrentVideo.getChannelId() : "0",
                mCurrentVideo != null ? mCurrentVideo.getTvId() : "0");
    }

    /**
     * View.isShown also requires every ancestor to be visible, so this turns false once the
     * container is GONE or detached.
     */
    @Override
    public boolean isShown() {
        return (mViewContainer != null && mViewContainer.isShown());
    }

    /**
     * Builds a live instance from the album's live channel and program when it is a live program;
     * otherwise a VOD instance from its ids, with 0 as the final argument.
     */
    private IMedia createIMediaForManufacturer(Album album) {
        return album.isLiveProgram() ? SdkMedia.createLiveInstance(album.live_channelId, album.program_id,
                album.liveType, album.isVipVideo())
                : SdkMedia.createVodInstance(album.qpId, album.tvQid, album.chnId, album.isVipVideo(), 0);
    }

    /**
     * Hides the player overlay (reason 7), then dispatches the event once with the raw Album and
     * once more with an IMedia built from it, so the controller receives the same event type
     * twice.
     */
    private void changeRecommendVideo(AIRecognizeVideoData newVideo, int type) {
        LogUtils.d(TAG, ">> notifyVideoChanged, video=", newVideo.toString());
        PlayerViewController.getInstance().hide(7);
        notifyController(type, newVideo.getData());

        if ("manufacturer".equals("manufacturer")) {
            notifyController(type, createIMediaForManufacturer(newVideo.getData()));
        }
    }

    /**
     * Null media is ignored, so the last non-null media stays in use. Children that already exist
     * are updated now; initView passes the current value to children created later.
     */
    @Override
    public void setIMedia(IMedia media) {
        LogUtils.d(TAG, "setIMedia, media = ", media);
        if (media == null) {
            LogUtils.e(TAG, "setIMedia, media is null, return");
            return;
        }

        mCurrentVideo = media;
        if (mAIRecognizingViewController != null) {
            mAIRecognizingViewController.setIMedia(mCurrentVideo);
        }

        if (mResultViewController != null) {
            mResultViewController.setIMedia(mCurrentVideo);
        }
    }

    /**
     * Starts a recognition task, records the start time for every later pingback's elapsed time,
     * resets the recognizing view to its default picture and fades the container in. Needs
     * showReady first, because mResultViewController is used without a null check.
     */
    @Override
    public void show() {
        LogUtils.d(TAG, "show");
        // Cleared here so a hide interrupted by this show cannot leave the hide guard stuck on.
        mIsHiding = false;
        notifyController(IAIRecognizeEvents.EVENT_RCV_START_RECOGNIZE_TASK);
        notifyController(IAIRecognizeEvents.EVENT_TRN_AIRECOGNIZE_VIEW_SHOW);
        lastRequestStartTime = System.currentTimeMillis();
        mResultViewController.setRequestStartTime(lastRequestStartTime);
        if (mAIRecognizingViewController != null) {
            mAIRecognizingViewController.showWithDefaultPic();
        }
        fadeInAnimation(mViewContainer);
    }

    /**
     * Cancels the recognition task, resumes the guide, clears the countdown and per-session retry
     * and tab state, and stops the card animation. Reason 2 hides the panel at once; any other
     * reason slides it out over 300 ms through hideAnimationListener.
     */
    @Override
    public void hide(final int reason) {
        LogUtils.d(TAG, "hide type = ", reason, ", mIsHiding = ", mIsHiding);

        // While a hide animation runs, further calls are dropped, so the events below go out only
        // once per hide.
        if (mIsHiding) {
            return;
        }

        notifyController(IAIRecognizeEvents.EVENT_RCV_CANCEL_RECOGNIZE_TASK);
        notifyController(IAIRecognizeEvents.EVENT_RCV_RECOGNIZE_RESUME_GUIDE);
        notifyController(IAIRecognizeEvents.EVENT_TRN_AIRECOGNIZE_VIEW_HIDE);
        // Removing HIDE_VIEW stops a running error countdown, so it cannot hide the player overlay
        // after the panel was already closed.
        mHandler.removeMessages(HIDE_VIEW);
        mHandler.removeMessages(SEND_RELATION_CARD_SHOW_PINGBACK);
        mRetry = "";
        mStartQipuId = null;
        if (mCardViewController != null) {
            mCardViewController.stop();
        }
        // Reason 2 repeats the listener's hiding(true), hideWave, hide and hiding(false) sequence
        // synchronously, without animation.
        if (reason == 2) {
            if (mAIRecognizingViewController != null) {
                mAIRecognizingViewController.hiding(true);
            }
            if (mResultViewController != null) {
                mResultViewController.hideWave();
            }
            hideRecognitionPanel();
            if (mAIRecognizingViewController != null) {
                mAIRecognizingViewController.hiding(false);
            }
        } else {
            if (mViewContainer != null) {
                AnimationUtil.bottomViewAnimation(mViewContainer, false, getHideDelayTime(), 1.0f, hideAnimationListener);
            }
        }
    }

    /**
     * Length of the hide slide animation in milliseconds (300).
     */
    public int getHideDelayTime() {
        return ANIMATION_HIDE_DURATION;
    }

    /**
     * Prepares the panel before show: builds the views on first use only, stops the guide and,
     * unless the audio track is forbidden by config, starts the screenshot animation. Later calls
     * reuse the same views.
     */
    @Override
    public void showReady() {
        LogUtils.d(TAG, "showReady()");
        if (mViewContainer == null) {
            initView();
        }

        notifyController(IAIRecognizeEvents.EVENT_RCV_RECOGNIZE_STOP_GUIDE);

        if (!AIRecognizeConfig.getInstance().isForbiddenAudioTrack()) {
            mAIRecognizingViewController.startScreenShotAnimation();
        }

    }

    /**
     * Handles ACTION_DOWN only. Up and down keys return the result view's own answer, left and
     * right are passed on but reported as not handled, and volume keys are logged and not
     * consumed.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.d(TAG, "dispatchKeyEvent event = ", event);
        boolean result = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    LogUtils.e(TAG, "volume is invalid");
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    if (mResultViewController != null && mResultViewController.isResultViewShown()) {
                        result = mResultViewController.dispatchKeyEvent(event);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (mResultViewController != null && mResultViewController.isResultViewShown()) {
                        result = mResultViewController.dispatchKeyEvent(event);
                    }
                    break;
                // Left and right go to the result view, yet result stays false, so the caller
                // still sees these keys as not handled.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (mResultViewController != null && mResultViewController.isResultViewShown()) {
                        mResultViewController.dispatchKeyEvent(event);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (mResultViewController != null && mResultViewController.isResultViewShown()) {
                        mResultViewController.dispatchKeyEvent(event);
                    }
                    break;
                default:
                    break;
            }
        }

        LogUtils.d(TAG, "dispatchKeyEvent() result=",result);
        return result;
    }

    /**
     * Runs the error countdown. Each HIDE_VIEW message with arg1 > 0 shows the remaining seconds
     * and posts itself again one second later with arg1 - 1; at 0 it hides the player overlay with
     * reason 7.
     */
    private static class MyHandler extends Handler {

        private WeakReference<AIRecognizeRecogViewController> aIRecognizeViewControllerRef;

        MyHandler(AIRecognizeRecogViewController aIRecognizeViewController) {
            this.aIRecognizeViewControllerRef = new WeakReference<>(aIRecognizeViewController);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d(TAG, "Handler.handleMessage(", msg, " )");
            final AIRecognizeRecogViewController controller = aIRecognizeViewControllerRef.get();

            // The controller may already be garbage collected while delayed messages are still
            // queued; those messages are then dropped.
            if (controller == null) {
                return;
            }

            switch (msg.what) {
                case HIDE_VIEW:
                    int time = msg.arg1;
                    if (time > 0) {
                        if (controller.mAIRecognizingViewController != null) {
                            controller.mAIRecognizingViewController.setErrorKeyMessage(time);
                        }
                        // Repost with one less second, e.g. 3 becomes 2 after 1000 ms, until 0
                        // ends the chain.
                        controller.sendHandlerMessage(HIDE_VIEW, time - 1, 1000L);
                    } else {
                        PlayerViewController.getInstance().hide(7);

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts a message with the given code and arg1 after delayed milliseconds; hide and restart
     * cancel these through removeMessages.
     */
    private void sendHandlerMessage(int what, int arg1, long delayed) {
        Message message = mHandler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        mHandler.sendMessageDelayed(message, delayed);
    }

    /**
     * Handles the screenshot result: sends an error pingback for the two error statuses, always
     * sends the picture pingback, shows the bitmap and, if all results are already in while still
     * RECOGNIZING, shows them. The screenshot and setData can each be the last arrival that
     * triggers the result display.
     */
    @Override
    public void updateScreenShot(Object extraParam) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "updateScreenShot() extraParam=" + extraParam);
        }

        // The parameter is cast unchecked; callers must pass an AIRecognizeScreenshotResult.
        AIRecognizeScreenshotResult result = (AIRecognizeScreenshotResult) extraParam;

        String code;
        if (result.getStatus() == IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_TIMEOUT) {
            code = "http";
            notifyRequestPicErrorPingback(code);
        } else if (result.getStatus() == IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER) {
            code = result.getHttpCode() + "_" + result.getCode();
            notifyRequestPicErrorPingback(code);
        }
        sendPicRequestResultPingback(result);

        if (mAIRecognizingViewController != null) {
            mAIRecognizingViewController.setScreenShot(result.getBitmap());

            if (mAIRecognizingViewController.canShowRecognizeResult() && mAIRecognizingViewController.getAIRecognizeState() == AIRecognizingViewController.AIRecognizeState.RECOGNIZING) {
                LogUtils.d(TAG, "updateScreenShot aiRecognizeSuccess");
                aiRecognizeSuccess();

                mResultViewController.show();
            }
        }
    }

    /**
     * Plays the recognizing view's success animation, then opens the guide view and starts the
     * card controller. Does nothing when the result view holds no items.
     */
    private void aiRecognizeSuccess() {
        LogUtils.d(TAG, "aiRecognizeSuccess()");
        // Captured once so the animation callback works on the list as it was when the animation
        // started.
        final List<IAIRecognizeData> mRecognizeListData = mResultViewController.getRecognizeListData();

        if (mRecognizeListData == null || mRecognizeListData.isEmpty()) {
            LogUtils.e(TAG, "aiRecognizeSuccess() mRecognizeListData is null");
            return;
        }

        mAIRecognizingViewController.aiRecognizeSuccess(new AnimationUtil.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                LogUtils.d(TAG, "aiRecognizeSuccess() onAnimationEnd");
                if (!ListUtils.isEmpty(mRecognizeListData)) {
                    if (mAIRecognizingViewController != null) {

                        // The guide view opens on the tab chosen via changeTab, or on the first
                        // item when no tab was chosen since the last hide.
                        if (TextUtils.isEmpty(mStartQipuId)) {
                            mAIRecognizingViewController.showGuideView(mRecognizeListData,
                                    mRecognizeListData.get(0).getId());
                        } else {
                            mAIRecognizingViewController.showGuideView(mRecognizeListData,
                                    mStartQipuId);
                        }
                        // Marks the result as shown before starting, so the card controller knows
                        // results are visible when it starts.
                        mCardViewController.setResultHasShow(true);
                        mCardViewController.start();
                    }
                }
            }

            @Override
            public void onAnimationCancel() {
            }
        });
    }

    /**
     * Visibility is set to VISIBLE before the fade, because a GONE container would not show the
     * animation; the fade starts at alpha 0 and lasts 300 ms.
     */
    private void fadeInAnimation(View view) {
        if (null != view) {
            view.setVisibility(View.VISIBLE);
            AnimationUtil.fadeInAnimation(view, FADEIN_ALPHA_START, FADEIN_DURATION);
        }
    }

    /**
     * Final hide step shared by both hide paths: the container goes GONE and the recognizing and
     * result views hide. Safe to call before initView, since each part is null-checked.
     */
    private void hideRecognitionPanel() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "hideRecognitionPanel");
        }
        if (mViewContainer != null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "hideRecognitionPanel mViewContainer != null");
            }

            mViewContainer.setVisibility(View.GONE);
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "hideRecognitionPanel mViewContainer == null");
            }
        }

        if (mAIRecognizingViewController != null) {
            mAIRecognizingViewController.hide();
        }

        if (mResultViewController != null) {
            mResultViewController.hide();
        }
    }

    /**
     * Error pingback for a failed recognition request; a missing media is reported with channel,
     * tv and album ids of "0", and the duration is the time since show.
     */
    private void notifyRequestErrorPingback(String code) {
        LogUtils.d(TAG, "notifyRequestErrorPingback() code=", code);
        AIRecognizePingbackUtils.sendAIRecognizeResultErrorShowPingback(
                mCurrentVideo != null ? "" + mCurrentVideo.getChannelId() : "0",
                mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                String.valueOf(System.currentTimeMillis() - lastRequestStartTime),
                code, mRetry,
                mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0",
                String.valueOf(AIRecognizeConfig.getInstance().getRecogPosition()));
    }

    /**
     * Empty-result pingback; it is like the error one but also carries the playback position of
     * the recognition.
     */
    private void notifyRequestNoDataPingback(long position, String code) {
        LogUtils.d(TAG, "notifyRequestNoDataPingback() position=", position);
        AIRecognizePingbackUtils.sendAIRecognizeResultEmptyShowPingback(
                mCurrentVideo != null ? "" + mCurrentVideo.getChannelId() : "0",
                mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                String.valueOf(System.currentTimeMillis() - lastRequestStartTime),
                String.valueOf(position), code, mRetry,
                mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0",
                String.valueOf(AIRecognizeConfig.getInstance().getRecogPosition()));
    }

    /**
     * Error pingback for the screenshot request; unlike the recognition pingbacks it has no retry
     * marker or recognition position.
     */
    private void notifyRequestPicErrorPingback(String code) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "notifyRequestPicErrorPingback() code=", code);
        }
        AIRecognizePingbackUtils.sendAIRecognizeResultPicErrorShowPingback(
                mCurrentVideo != null ? "" + mCurrentVideo.getChannelId() : "0",
                mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                String.valueOf(System.currentTimeMillis() - lastRequestStartTime),
                code,
                mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0");

    }

    /**
     * Sent when the user clicks a button on the error view; skipped unless a failure has set
     * mBlock and mCode and the seat name is non-empty.
     */
    private void sendAIRecognizeOnErrorClickPingback(String rseat) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "sendAIRecognizeOnErrorClickPingback() rseat=",
                    rseat, " mBlock = ", mBlock, " mCode = ", mCode);
        }

        if (mBlock.equals("") || mCode.equals("") || rseat.equals("")) {
            return;
        }

        AIRecognizePingbackUtils.sendAIRecognizeOnErrorClickPingback(mBlock, rseat, mCode,
                mCurrentVideo != null ? "" + mCurrentVideo.getChannelId() : "0",
                mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0");
    }

    /**
     * Picture-request pingback listing the allowed recognition types in fixed order man, comic,
     * goods, music, joined by commas; e.g. only person and music allowed gives "man,music", and
     * none allowed gives an empty string.
     */
    private void sendPicRequestResultPingback(AIRecognizeScreenshotResult result) {
        LogUtils.d(TAG, "sendPicRequestResultPingback() code=");
        boolean personAllowed = AIRecognizeConfig.getInstance().isAIRecognizePersonRecognizeAllowed();
        boolean goodsAllowed = AIRecognizeConfig.getInstance().isAIRecognizeGoodsRecognizeAllowed();
        boolean bgmAllowed = AIRecognizeConfig.getInstance().isAIRecognizeBgmRecognizeAllowed();
        boolean vcAllowed = AIRecognizeConfig.getInstance().isAIRecognizeVCRecognizeAllowed();

        // Each append checks whether the builder is still empty, so commas go only between
        // entries, never in front.
        StringBuilder s1Builder = new StringBuilder();
        if (personAllowed) {
            s1Builder.append("man");
        }
        if (vcAllowed) {
            if (StringUtils.isEmpty(s1Builder.toString())) {
                s1Builder.append("comic");
            } else {
                s1Builder.append(",comic");
            }

        }

        if (goodsAllowed) {
            if (StringUtils.isEmpty(s1Builder.toString())) {
                s1Builder.append("goods");
            } else {
                s1Builder.append(",goods");
            }
        }
        if (bgmAllowed) {
            if (StringUtils.isEmpty(s1Builder.toString())) {
                s1Builder.append("music");
            } else {
                s1Builder.append(",music");
            }
        }


        // A timeout reports "http"; every other status reports httpCode_code, e.g. "500_1".
        String st;
        if (result.getStatus() == IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_TIMEOUT) {
            st = "http";
        } else if (result.getStatus() == IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER) {
            st = result.getHttpCode() + "_" + result.getCode();
        } else {
            st = result.getHttpCode() + "_" + result.getCode();
        }

        AIRecognizePingbackUtils.sendAIRecognizePicRequestResultPingback(st,
                String.valueOf(System.currentTimeMillis() - lastRequestStartTime),
                mCurrentVideo != null ? "" + mCurrentVideo.getChannelId() : "0",
                mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                s1Builder.toString(),String.valueOf(result.getCurrentPosition()));
    }

    /**
     * Request-result pingback for one typed result, with the type mapped to a block name, the
     * status code, the time since show and the position.
     */
    private void sendRequestResultPingback(AIRecognizeResult result) {
        LogUtils.d(TAG, "sendRequestResultPingback() result=", result);
        // Types other than the four mapped here are sent with an empty block name.
        String ri = "";
        int type = result.getDataType();
        if (type == IAIRecognizeResultConstants.TYPE_DATA_PERSON) {
            ri = "airecog_man";
        } else if (type == IAIRecognizeResultConstants.TYPE_DATA_GOODS) {
            ri = "airecog_goods";
        } else if (type == IAIRecognizeResultConstants.TYPE_DATA_BGM) {
            ri = "airecog_music";
        } else if (type == IAIRecognizeResultConstants.TYPE_DATA_VC) {
            ri = "airecog_comic";
        }

        String st;
        if (result.getStatus() == IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_TIMEOUT) {
            st = "http";
        } else if (result.getStatus() == IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL) {
            st = result.getHttpCode() + "_" + result.getCode();
        } else {
            st = result.getHttpCode() + "_" + result.getCode();
        }

        AIRecognizePingbackUtils.sendAIRecognizeRequestResultPingback(ri,
                st,
                String.valueOf(System.currentTimeMillis() - lastRequestStartTime),
                mCurrentVideo != null ? "" + mCurrentVideo.getChannelId() : "0",
                mCurrentVideo != null ? mCurrentVideo.getTvId() : "0", String.valueOf(result.getCurrentPosition()));
    }

    /**
     * Same test as isShown, given as a ViewStatus for the overlay framework.
     */
    public IShowController.ViewStatus getCurrentState() {
        return (mViewContainer != null && mViewContainer.isShown()) ? IShowController.ViewStatus.STATUS_SHOW
                : IShowController.ViewStatus.STATUS_HIDE;
    }

    public boolean isRecognizeIntroViewShown() {
        return (mIntroViewController != null && mIntroViewController.isShown());
    }

    private void notifyController(int eventID) {
        notifyController(eventID, null);
    }

    /**
     * Events are dropped when no controller has been set; params defaults to 0 along this path.
     */
    private void notifyController(int eventID, Object extraParams) {
        if (mAIRecognizeController != null) {
            notifyController(eventID, 0, extraParams);
        }
    }

    private void notifyController(int eventID, int params, Object extraParams) {
        if (mAIRecognizeController != null) {
            mAIRecognizeController.dispatchAIRecognizeEvent(eventID, params, extraParams);
        }
    }

    /**
     * Handles video picks in the result view: picking the video that is already playing only
     * closes the overlay, and any other video is sent as a change-video event.
     */
    private class MyAIRecognizeChangeVideoListener implements IAIRecognizeChangeVideoListener {

        @Override
        public void changeVideo(AIRecognizeVideoData video) {
            if (video != null) {
                LogUtils.d(TAG, ">> notifyVideoChanged, video=", video.toString());
                // Compares the playing tv id with the album's tvQid; mCurrentVideo must already be
                // set or this throws.
                if (mCurrentVideo.getTvId().equals(video.getData().tvQid)) {
                    PlayerViewController.getInstance().hide(7);
                } else {
                    changeRecommendVideo(video, IAIRecognizeEvents.EVENT_TRN_AIRECOGNIZE_CHANGE_VIDEO);
                }
            }
        }

        @Override
        public void openVideoDetail(AIRecognizeVideoData video) {
            if (video != null) {
                LogUtils.d(TAG, ">> notifyVideoChanged, video=", video.toString());
                // A detail request for the playing video does nothing; any other video is sent as
                // a to-player-page event.
                if (!mCurrentVideo.getTvId().equals(video.getData().tvQid)) {
                    if ("manufacturer".equals("manufacturer")) {
                        changeRecommendVideo(video, IAIRecognizeEvents.EVENT_TRN_AIRECOGNIZE_TO_PLAYER_PAGE);
                    } else {
                        changeRecommendVideo(video, IAIRecognizeEvents.EVENT_TRN_AIRECOGNIZE_TO_DETAIL_PAGE);
                    }
                }
            }
        }
    }

    /**
     * The guide icon opens the intro overlay with mIntroStatusListener, which returns focus to the
     * icon when the intro closes, and sends a click pingback.
     */
    private class MyAIRecognizeGuideClickListener implements IAIRecognizeGuideIconClickListener {
        @Override
        public void guideIconClick() {
            if (mIntroViewController != null) {
                mIntroViewController.show(mIntroStatusListener);
                AIRecognizePingbackUtils.sendAIRecognizeGuideOverlayClickPingback(mCurrentVideo != null ? "" + mCurrentVideo.getChannelId() : "0",
                        mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                        mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0");
            }
        }
    }

    /**
     * Records the tab the user moved to and passes it to the recognizing view, so the selection
     * survives until the next aiRecognizeSuccess or hide.
     */
    private class MyAIRecognizeChangeTabListener implements IAIRecognizeChangeTabListener {
        @Override
        public void changeTab(String qipuId) {
            LogUtils.d(TAG, "changeTab qipuId = ", qipuId);
            mStartQipuId = qipuId;
            if (mAIRecognizingViewController != null) {
                mAIRecognizingViewController.updateSelectUser(qipuId);
            }
        }
    }

    /**
     * Relays a restart or retry from the error view: stops the auto-hide countdown first so the
     * overlay does not close mid-retry, then forwards the event.
     */
    private class MyAIRecognizeRestartListener implements IAIRecognizeRestartListener {
        @Override
        public void restartRecognize(int event) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, ">>restartRecognize" + event);
            }
            mHandler.removeMessages(HIDE_VIEW);
            notifyController(event);

            // The marker ties the retry to the last failure, e.g. mCode "http" gives "http_ok" for
            // retry and "http_up" for a new start. Other events keep the old marker.
            if (event == IAIRecognizeEvents.EVENT_RCV_RETRY_RECOGNIZE_TASK) {
                mRetry = mCode + "_ok";
            } else if (event == IAIRecognizeEvents.EVENT_RCV_START_RECOGNIZE_TASK) {
                mRetry = mCode + "_up";
            }
            mResultViewController.setRetryMsg(mRetry);
        }
    }

    /**
     * When the card controller's animation starts, the result view starts its activity animation
     * as well.
     */
    private class MyAIRecognizeCardAniStartListener implements IAIRecognizeCardAniStartListener {
        @Override
        public void start() {
            if (mAIRecognizingViewController != null) {
                mResultViewController.startActivityAni();
            }
        }
    }

    /**
     * Of the pingback requests from the recognizing view, only type 1, an error-button click with
     * a "rseat" entry, is handled; others are ignored.
     */
    private class MyAIRecognizePingbackListener implements IAIRecognizePingbackListener {
        @Override
        public void sendPingback(int type, Map<String, String> paramMap) {
            switch (type) {
                case 1:
                    if (paramMap != null && paramMap.containsKey("rseat")) {
                        sendAIRecognizeOnErrorClickPingback(paramMap.get("rseat"));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
