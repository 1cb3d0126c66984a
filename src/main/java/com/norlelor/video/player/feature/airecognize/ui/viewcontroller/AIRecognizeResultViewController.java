/*
 * Drives the result panel shown after an on-screen recognition. It builds a vertically scrolling
 * waterfall of five sections (recognized items, debut episodes, recommended videos, related music
 * and relations), fills them from data the controller pushes in, and adds or removes sections
 * depending on which recognized item's tab is selected. setData must run first, because it lazily
 * inflates the waterfall and creates every section. The update* methods then fill a section when
 * its response arrives, each checking the response against the selected item or the section before
 * using it. Clicks and tab selections flow back through MyContentItemListener to the controller
 * and the change listeners, while most analytics pingbacks are posted as delayed main-thread
 * messages, so a quick change of selection can cancel them.
 */
package com.norlelor.video.player.feature.airecognize.ui.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.ui.ContentHolder;
import com.norlelor.video.lib.share.sdk.player.ui.IContent;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimViewFinder;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeActivityTabData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeAlbumData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPPersonData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizePersonData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarInfo;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarRelationship;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeVCData;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeLotteryDrawConfig;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeController;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizePrizeInfoResult;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeStarInfoResult;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeStarVideoLoader;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeVideosResult;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeResultJumpType;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeUtils;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeVideoData;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeChangeTabListener;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeChangeVideoListener;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeGuideIconClickListener;
import com.norlelor.video.player.feature.airecognize.ui.contents.AIRecognizeDebutEpisodeContent;
import com.norlelor.video.player.feature.airecognize.ui.contents.AIRecognizeRecommendVideoContent;
import com.norlelor.video.player.feature.airecognize.ui.contents.AIRecognizeRelationContent;
import com.norlelor.video.player.feature.airecognize.ui.contents.AIRecognizeRelationMusicContent;
import com.norlelor.video.player.feature.airecognize.ui.contents.AIRecognizeResultContent;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizePingbackUtils;
import com.norlelor.video.player.feature.ui.constants.DetailConstants;
import com.norlelor.video.widget.waterfall.ISelectChangeListener;
import com.norlelor.video.widget.waterfall.WaterFallLayout;
import com.norlelor.video.widget.waterfall.mode.WaterFallItemMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeEvents;
import com.norlelor.video.player.feature.airecognize.data.IAIRecognizeResultConstants;

public class AIRecognizeResultViewController {

    private static String TAG;
    private static final String TAG_S = "Player/Ui/AIRecognizeResultViewController";

    /**
     * Page size sent with page 1 when onItemSelected requests recommendations for a TYPE_VC or
     * TYPE_BP_VC item.
     */
    private static final int RECOMMEND_REQUEST_PAGE_SIZE = 60;

    /**
     * Bound to the main looper. Loader callbacks hop onto it before touching views, and delayed
     * pingbacks are queued on it with 'what' codes so they can be removed in bulk.
     */
    private Handler mHandler;

    /**
     * Start time of the recognition request, supplied by the caller. sendResultSuccessShowPingback
     * reports the current time minus this value as the elapsed milliseconds.
     */
    private long lastRequestStartTime;
    /**
     * Retry text reported in the result-success pingback. It starts empty and hide() resets it to
     * empty.
     */
    private String mRetry;
    private IAIRecognizeChangeTabListener mChangeTabListener;
    private IAIRecognizeChangeVideoListener mChangeVideoListener;
    private IAIRecognizeGuideIconClickListener mGuideIconClickListener;

    private View mViewContainer;
    private WaterFallLayout mWaterFallLayout;

    private Context mContext;
    private IMedia mCurrentVideo;

    /**
     * Holders of the sections currently present in the waterfall, in display order. The
     * select-change listener indexes it with the waterfall's selected position, so the show and
     * hide helpers insert and remove holders at the same index they use on the layout.
     */
    protected CopyOnWriteArrayList<ContentHolder> mContentHolderList = new CopyOnWriteArrayList<ContentHolder>();

    private ContentHolder mResultContentHolder;
    private ContentHolder mRelationContentHolder;
    private ContentHolder mRecommendContentHolder;
    private ContentHolder mEpisodeContentHolder;
    private ContentHolder mRelationMusicContentHolder;
    private AIRecognizeResultContent mResultContent;
    private AIRecognizeRelationContent mRelationContent;
    private AIRecognizeRecommendVideoContent mRecommendVideoContent;
    private AIRecognizeDebutEpisodeContent mDebutEpisodeContent;
    private AIRecognizeRelationMusicContent mRelationMusicContent;

    private IAIRecognizeController mAIRecognizeController;
    /**
     * One mode per section, built in showFallLayout. An empty list means the sections have not
     * been built yet, and showFallLayout uses that to build them only once.
     */
    private CopyOnWriteArrayList<WaterFallItemMode> mWaterFallItemModes;
    private WaterFallItemMode mResultMode;
    private WaterFallItemMode mRelationMode;
    private WaterFallItemMode mRecommendMode;
    private WaterFallItemMode mEpisodeMode;
    private WaterFallItemMode mRelationMusicMode;
    /**
     * Recommendation lists cached by star id, filled on the first successful fetch for that star.
     * Reselecting a cached star shows the stored list instead of fetching again. hide() does not
     * clear this map.
     */
    private Map<String, List<AIRecognizeVideoData>> recomVideoListPair;

    /**
     * The item whose tab is currently selected. Asynchronous responses are compared against it, by
     * id or by reference, so that results for an earlier selection are ignored.
     */
    private IAIRecognizeData mIAIRecognizeData;
    /**
     * Star-video loader for the current person tab. Every new tab selection cancels it and sets it
     * to null, and fetchRecommendVideoList creates a new one when needed.
     */
    private AIRecognizeStarVideoLoader mAIRecognizeFetchStarVideosTask;

    private static final int JUMP_STAR_PAGE_FROM_RESULT = 0x01;
    private static final int JUMP_STAR_PAGE_FROM_RELATION = 0x02;
    /**
     * Records which section started the last jump to the star page, so requestFocus can return
     * focus there. Zero means no jump is pending. show() and requestFocus both reset it.
     */
    private int mJumpFrom;

    /**
     * Set to true after a tab selection is handled; guide or icon selection and hide() set it back
     * to false. The per-type pingback helpers send a selected-card pingback only while it is true,
     * or, except for the lottery helper, on the first selection.
     */
    private boolean lastSelectedViewIsTab = false;
    private boolean mIsFirstTabSelected = true;
    /**
     * Message 'what' codes for the delayed pingbacks. removePingbackMessage clears the
     * section-show codes, while each selected-card sender clears its own code before posting
     * again, so only the newest one of each kind survives.
     */
    private static final int SEND_RECOMMEND_CARD_SHOW_PINGBACK = 7;
    private static final int SEND_RELATION_CARD_SHOW_PINGBACK = 6;
    private static final int SEND_EPISODE_CARD_SHOW_PINGBACK = 8;
    private static final int SEND_RESULT_PERSON_CARD_SHOW_PINGBACK = 9;
    private static final int SEND_RESULT_GOODS_CARD_SHOW_PINGBACK = 10;
    private static final int SEND_RESULT_BGM_CARD_SHOW_PINGBACK = 11;
    private static final int SEND_RELATION_MUSIC_CARD_SHOW_PINGBACK = 12;
    private static final int SEND_RELATION_LOTTERY_CARD_SHOW_PINGBACK = 13;
    /**
     * Summary of item counts, rebuilt on each result-success pingback as the total followed by the
     * per-type counts.
     */
    private String mCountForPingback;

    /**
     * The last batch passed to setData with the person data type. The lottery pingback checks
     * these ids against the draw configuration.
     */
    private List<IAIRecognizeData> mPersonDataList;
    /**
     * Collects every batch passed to setData until hide() sets it to null. The first batch's list
     * object is kept, and later batches are appended into that same list.
     */
    private List<IAIRecognizeData> mRecognizeListData;

    /**
     * -1 means no custom title colour. Any other value, read from AIRecognizeConfig in the
     * constructor, is applied to the title of the newly selected section.
     */
    private int mCustomerColor = -1;
    private static final int ANIMATION_SHOW_DURATION = 300;
    /**
     * Collected-card result that arrived before the result section existed. show() applies it and
     * hide() clears it.
     */
    private AIRecognizePrizeInfoResult mPrizeInfoResult;


    /**
     * Only stores state here; the waterfall and all sections are created later, by the first
     * setData call.
     */
    public AIRecognizeResultViewController(Context context, View viewContainer) {
        TAG = "Player/Ui/AIRecognizeResultViewController@" + Integer.toHexString(hashCode());
        recomVideoListPair = new HashMap<String, List<AIRecognizeVideoData>>();
        mHandler = new Handler(Looper.getMainLooper());
        mRetry = "";
        mContext = context;
        mViewContainer = viewContainer;
        mWaterFallItemModes = new CopyOnWriteArrayList<WaterFallItemMode>();
        mCustomerColor = AIRecognizeConfig.getInstance().getCustomerColor();
    }

    public void setAIRecognizeController(IAIRecognizeController AIRecognizeController) {
        mAIRecognizeController = AIRecognizeController;
    }

    /**
     * Only ACTION_DOWN D-pad events reach the waterfall, and only while it is shown. Up and down
     * return the waterfall's own result. Left and right are forwarded, but this method still
     * returns false for them, as it does for every other key.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.d(TAG, "dispatchKeyEvent event = ", event);
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (mWaterFallLayout != null && mWaterFallLayout.isShown()) {
                    result = mWaterFallLayout.dispatchKeyEvent(event);
                }
            }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (mWaterFallLayout != null && mWaterFallLayout.isShown()) {
                    mWaterFallLayout.dispatchKeyEvent(event);
                }
            }
                break;

            default:
                break;
            }
        }
        LogUtils.d(TAG, "dispatchKeyEvent() result=", result);
        return result;
    }

    /**
     * The wave animation view is attached to an Activity's decor view. Any other context only logs
     * and skips it.
     */
    private void initWaveAnim() {
        if (!(mContext instanceof Activity)) {
            LogUtils.d(TAG, "initWaveAnim not Activity");
        } else {
            WaveAnimViewFinder.addWaveAnimViewToDecorViewEnd(mContext);
        }
    }

    /**
     * Called from the first setData. The layout starts GONE and becomes visible through the bottom
     * animation in show().
     */
    private void initWaterFallLayout() {
        initWaveAnim();
        mWaterFallLayout = (WaterFallLayout) mViewContainer.findViewById(R.id.water_fall_recognition);
        mWaterFallLayout.setVisibility(View.GONE);
        initWaterFallData();
    }

    /**
     * Styles the waterfall with fixed pixel sizes and title colours, selects position 0, then
     * installs the listener that routes keys and focus to the selected section.
     */
    private synchronized void initWaterFallData() {
        LogUtils.d(TAG, "initWaterFallData");
        if (mWaterFallLayout != null) {
            mWaterFallLayout
                    .setDefaultBottomHeight(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_52dp));
            mWaterFallLayout
                    .setDefaultTitleSize(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_20dp));
            mWaterFallLayout
                    .setSelectTitleSize(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_25dp));
            mWaterFallLayout.setItemBottomHeight(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_31dp));
            mWaterFallLayout.setTitlePaddingHeight(ResourceUtil
                    .getDimensionPixelSize(R.dimen.dimen_16dp));
            mWaterFallLayout
                    .setMarginBottom(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_48dp));
            mWaterFallLayout.setDefaultTitleColor(Color
                    .parseColor("#66F8F8F8"));
            mWaterFallLayout.setSelectTitleColor(Color
                    .parseColor("#1DEA16"));

            mWaterFallLayout.setSelectPos(0);

            mWaterFallLayout.setSelectChangeListener(new ISelectChangeListener() {

                @Override
                public boolean dispatchKeyEvent(int selectPos, KeyEvent event) {
                    LogUtils.d(TAG, "setSelectChangeListener selectPos = ", selectPos,
                            "; dispatchKeyEvent =", event);

                    // Key events are passed to the selected section only when it wraps the result
                    // content. For every other section the method returns false, so the waterfall
                    // handles the key itself.
                    ContentHolder holder = mContentHolderList.get(selectPos);
                    boolean isRightShow = false;
                    if (holder != null
                            && holder.getWrappedContent() instanceof AIRecognizeResultContent) {
                        return mResultContent.dispatchKeyEvent(event);
                    }
                    return isRightShow;
                }

                @Override
                public void selectChange(int selectPos, int dirction/*the direction of the select*/) {
                    LogUtils.d(TAG, "selectChange selectPos=", selectPos, "; dirction=", dirction);
                    // Pending section-show pingbacks from the previous section are dropped, so a
                    // section reports a show only if it stays selected for the 500 ms delay.
                    removePingbackMessage();
                    WaterFallItemMode mode = mWaterFallItemModes.get(selectPos);
                    if (mode != null && mode.titleView != null) {
                        mode.titleView.setVisibility(View.VISIBLE);
                        // 设置自定义title颜色
                        if (mCustomerColor != -1) {
                            ((TextView) mode.titleView).setTextColor(mCustomerColor);
                        }
                    }

                    // The title of the section directly above is set to INVISIBLE, which hides it
                    // but keeps its layout space. Position 0 has no section above it.
                    if (selectPos != 0) {
                        WaterFallItemMode preMode = mWaterFallItemModes.get(selectPos - 1);
                        if (preMode != null && preMode.titleView != null) {
                            preMode.titleView.setVisibility(View.INVISIBLE);
                        }
                    }

                    ContentHolder holder = mContentHolderList.get(selectPos);
                    if (holder != null) {
                        IContent<?, ?> content = holder.getWrappedContent();
                        // Focus moves into the newly selected section unless its focusable view
                        // already holds it.
                        if (content.getFocusableView() != null
                                && !content.getFocusableView().hasFocus()) {
                            content.getFocusableView().requestFocus();
                        }

                        String tag = holder.getTag();
                        if (DetailConstants.CONTENT_TAG_AIRECOGNIZE_RESULT.equals(tag)) {
                            // Within the result section, a select change with direction value 2
                            // moves focus to the result content's icon.
                            if (dirction == 2
                                    && mResultContent != null) {
                                mResultContent.requestIconFocus();
                            }

                        } else if (DetailConstants.CONTENT_TAG_AIRECOGNIZE_RECOM_VIDEO.equals(tag)) {
                            // The recommend section's show pingback uses the block "comic_recom"
                            // for TYPE_VC and TYPE_BP_VC items and "recom" for everything else.
                            if (mRecommendVideoContent != null) {
                                mRecommendVideoContent.getFocusableView().requestFocus();
                                // 5, 6: comic types
                                if (mIAIRecognizeData != null && (
                                        mIAIRecognizeData.getType() == IAIRecognizeData.TYPE_VC
                                                || mIAIRecognizeData.getType() == IAIRecognizeData.TYPE_BP_VC)) {
                                    sendRecommendCardShowPingback("comic_recom");
                                } else {
                                    sendRecommendCardShowPingback("recom");
                                }
                            }

                        } else if (DetailConstants.CONTENT_TAG_AIRECOGNIZE_RELATION.equals(tag)) {
                            // sendRelationShipCardShowPingback returns early unless the selected
                            // item is a person type, so moving onto relations for other items
                            // sends nothing.
                            if (mRelationContent != null) {
                                mRelationContent.getFocusableView().requestFocus();
                                sendRelationShipCardShowPingback();
                            }

                        } else if (DetailConstants.CONTENT_TAG_AIRECOGNIZE_DEBUT_EPISODE
                                .equals(tag)) {
                            if (mDebutEpisodeContent != null) {
                                mDebutEpisodeContent.getFocusableView().requestFocus();
                                sendEpisodeCardShowPingback();
                            }

                        } else if (DetailConstants.CONTENT_TAG_AIRECOGNIZE_RELATION_MUSIC
                                .equals(tag)) {
                            if (mRelationMusicContent != null) {
                                mRelationMusicContent.getFocusableView().requestFocus();
                                sendRelationMusicShowPingback();
                            }
                        }
                    }
                }
            });

        }
    }

    public void setRequestStartTime(long time) {
        lastRequestStartTime = time;
    }

    public void setRetryMsg(String msg) {
        mRetry = msg;
    }

    public void setGuideIconClickListener(IAIRecognizeGuideIconClickListener listener) {
        this.mGuideIconClickListener = listener;
    }

    public void setChangeVideoListener(IAIRecognizeChangeVideoListener listener) {
        this.mChangeVideoListener = listener;
    }

    public void setChangeTabListener(IAIRecognizeChangeTabListener listener) {
        this.mChangeTabListener = listener;
    }

    /**
     * Builds the waterfall and its sections on the first call only; later calls reuse them because
     * showFallLayout does nothing once modes exist. This method does not animate anything in, so
     * show() must follow. The result section receives the list after AIRecognizeUtils.filterData.
     */
    public void setData(AIRecognizeResult resultData) {
        List<IAIRecognizeData> data = resultData.getAllRecognizeData();
        LogUtils.d(TAG, "setData data = ", data, "/", resultData.getDataType());
        if (mWaterFallLayout == null) {
            initWaterFallLayout();
        }
        showFallLayout();

        if (mResultContent != null) {
            mResultContent.setData(AIRecognizeUtils.filterData(data));
        }
        // The first batch becomes the accumulated list itself, and later batches are appended to
        // it until hide() nulls it.
        if (mRecognizeListData == null) {
            mRecognizeListData = data;
        } else {
            mRecognizeListData.addAll(data);
        }

        // Only a person-type batch replaces mPersonDataList. Other batches leave the previous
        // person list in place.
        if (resultData.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_PERSON) {
            mPersonDataList = data;
        }
    }

    /**
     * Passes the video on to the result, episode, recommend and relation sections that already
     * exist. Sections created later get mCurrentVideo from their create method.
     */
    public void setIMedia(IMedia media) {
        LogUtils.d(TAG, "setIMedia, media =", media);
        mCurrentVideo = media;
        if (mResultContent != null) {
            mResultContent.setCurrentVideo(mCurrentVideo);
        }
        if (mDebutEpisodeContent != null) {
            mDebutEpisodeContent.setCurrentVideo(mCurrentVideo);
        }
        if (mRecommendVideoContent != null) {
            mRecommendVideoContent.setCurrentVideo(mCurrentVideo);
        }
        if (mRelationContent != null) {
            mRelationContent.setCurrentVideo(mCurrentVideo);
        }
    }

    public List<IAIRecognizeData> getRecognizeListData() {
        return mRecognizeListData;
    }

    /**
     * Clears any pending jump origin, shows the result section and immediately sends the pingback
     * for its first item. It then slides the waterfall in over 300 ms, applies any deferred
     * collected-card data and sends the result-success pingback. mResultContent is used without a
     * null check in the last two steps, so setData must have run first.
     */
    public void show() {
        LogUtils.d(TAG, "show()");
        mJumpFrom = 0;

        if (mResultContent != null) {
            mResultContent.show();

            sendResultContentShowPingback();
        }
        if (mWaterFallLayout != null) {
            AnimationUtil.bottomViewAnimation(mWaterFallLayout, true, ANIMATION_SHOW_DURATION, 1.0f, null);
        }

        if (mPrizeInfoResult != null) {
            mResultContent.setActivityCollectCardData(mPrizeInfoResult.getCardList());
        }

        sendResultSuccessShowPingback(mResultContent.getContentData());
    }

    /**
     * Handles the recommendation response for a TYPE_VC or TYPE_BP_VC item. A missing section, a
     * missing selected item or a null result hides the section. A response whose qipu id differs
     * from the selected item is ignored without hiding, because the selection has already moved
     * on.
     */
    public void updateVCRecommendContent(AbsAIRecognizeResult result) {
        LogUtils.d(TAG, "updateVCRecommendContent() result=", result);

        if (mRecommendVideoContent == null) {
            LogUtils.e(TAG, "updateVCRecommendContent() mRecommendVideoContent is null");
            hideRecommendView();
            return;
        }

        if (mIAIRecognizeData == null) {
            LogUtils.e(TAG, "updateVCRecommendContent() mIAIRecognizeData is null");
            hideRecommendView();
            return;
        }

        AIRecognizeVideosResult videosResult = null;
        if (result == null) {
            hideRecommendView();
            return;
        } else {
            videosResult = (AIRecognizeVideosResult)result;
            if (!StringUtils.equals(videosResult.getQipuId(), mIAIRecognizeData.getId())) {
                LogUtils.e(TAG, "updateVCRecommendContent() result videosResult.getPersonId()!=mIAIRecognizeData.getId()");
                return;
            }
        }

        // Albums become portrait VOD entries, and entries matching the playing video are dropped.
        // If nothing is left, the section is hidden rather than shown empty.
        List<AIRecognizeAlbumData> albumList = videosResult.getVideoResult();
        List<AIRecognizeVideoData> videoList = toVideoList(albumList);

        final List<AIRecognizeVideoData> newVideoList = rejectCurrentVideoList(videoList);
        if (ListUtils.isEmpty(newVideoList)) {
            LogUtils.e(TAG, "updateVCRecommendContent() newVideoList is empty");
            hideRecommendView();
            return;
        }

        if (mRecommendVideoContent != null) {
            mRecommendVideoContent.setData(newVideoList);
        }

        if (mResultContent != null) {
            mResultContent.updateStartInfo(videosResult.getQipuId());
        }

        if (mRecommendMode != null) {
            // The title is the item name, a fixed separator character, then the localized
            // recommend-title string.
            String title = mIAIRecognizeData.getName() + "\u7684"
                    + mContext.getString(R.string.airecognize_recognize_other_recom_video_title);
            mRecommendMode.titleString = title;
            mRecommendMode.titleView.setVisibility(View.VISIBLE);
            ((TextView)mRecommendMode.titleView).setText(title);
        }
    }
    /**
     * Handles the star-info response for the selected person. The list is searched for the entry
     * whose qipu id, turned into a string with + "", equals the selected id. A missing match or an
     * empty relationship list hides the section; otherwise it is shown and filled.
     */
    public void updateRelationContent(AbsAIRecognizeResult result) {
        LogUtils.d(TAG, "updateRelationContent() result=", result);

        if (mRelationContent == null) {
            LogUtils.e(TAG, "updateRelationContent() mRelationContent is null");
            hideRelationView();
            return;
        }

        if (result == null) {
            hideRelationView();
            return;
        }

        // Without a selected item the response is ignored, and the section's current state is left
        // unchanged.
        if (mIAIRecognizeData == null) {
            LogUtils.e(TAG, "updateRelationContent() mIAIRecognizeData is null");
            return;
        }

        final AIRecognizeStarInfoResult starInfoResult = (AIRecognizeStarInfoResult)result;
        if (!ListUtils.isEmpty(starInfoResult.getStarInfos())) {
            AIRecognizeStarInfo curStar = null;
            for (int i = 0; i < starInfoResult.getStarInfos().size(); i++) {
                String id = starInfoResult.getStarInfos().get(i).getQipuId() + "";
                if (id.equals(mIAIRecognizeData.getId())) {
                    curStar = starInfoResult.getStarInfos().get(i);
                    break;
                }
            }
            LogUtils.d(TAG, "updateRelationContent() curStar = ", curStar);

            if (curStar == null || curStar.getRelationships() == null
                    || curStar.getRelationships().isEmpty()) {
                hideRelationView();
            } else {
                mRelationContent.show();
                mRelationContent.setData(curStar.getRelationships());
            }

        } else {
            LogUtils.e(TAG, "updateRelationContent() starInfos is empty");
            hideRelationView();
        }
    }

    /**
     * Handles the debut-episode response. A response for a different qipu id is ignored. The
     * section decides through its own getContentData whether anything is displayable; if nothing
     * is, the section is hidden, otherwise its title is set to the item name plus the debut title.
     */
    public void updateEpisodeContent(AbsAIRecognizeResult result) {
        LogUtils.d(TAG, "updateEpisodeContent() result=", result);

        if (mDebutEpisodeContent == null) {
            LogUtils.e(TAG, "updateEpisodeContent() mDebutEpisodeContent is null");
            hideEpisodeView();
            return;
        }

        if (result == null) {
            hideEpisodeView();
            return;
        }

        if (mIAIRecognizeData == null) {
            LogUtils.e(TAG, "updateEpisodeContent() mIAIRecognizeData is null");
            return;
        }

        AIRecognizeVideosResult videosResult = null;
        videosResult = (AIRecognizeVideosResult)result;
        if (!StringUtils.equals(videosResult.getQipuId(), mIAIRecognizeData.getId())) {
            LogUtils.e(TAG, "updateEpisodeContent() result videosResult.getPersonId()!=mIAIRecognizeData.getId()");
            return;
        }

        mDebutEpisodeContent.setData(videosResult);
        if (ListUtils.isEmpty(mDebutEpisodeContent.getContentData())) {
            hideEpisodeView();
        } else {
            if (mEpisodeMode != null) {
                mEpisodeMode.titleView.setVisibility(View.VISIBLE);
                String title = mIAIRecognizeData.getName() + "\u7684"
                        + mContext.getString(R.string.airecognize_recognize_debut_episode_title);
                mEpisodeMode.titleString = title;
                ((TextView)mEpisodeMode.titleView).setText(title);
            }
        }
    }

    /**
     * Handles the related-music response. Unlike the other updates, it matches the response's tag
     * against the music section's TAG rather than the item id. An empty result hides the section;
     * otherwise the fixed music title is shown.
     */
    public void updateRelationMusicContent(AbsAIRecognizeResult result) {
        LogUtils.d(TAG, "updateRelationMusicContent() result=", result);

        if (mRelationMusicContent == null) {
            LogUtils.e(TAG, "updateRelationMusicContent() mRelationMusicContent is null");
            hideRelationMusicView();
            return;
        }

        if (result == null) {
            hideRelationMusicView();
            return;
        }

        if (mIAIRecognizeData == null) {
            LogUtils.e(TAG, "updateRelationMusicContent() mIAIRecognizeData is null");
            return;
        }

        AIRecognizeVideosResult videosResult = null;
        videosResult = (AIRecognizeVideosResult)result;
        if (!StringUtils.equals((String)videosResult.getTag(), mRelationMusicContent.TAG)) {
            LogUtils.e(TAG, "updateRelationMusicContent() result videosResult.getPersonId()!=mIAIRecognizeData.getId()");
            return;
        }

        mRelationMusicContent.setData(videosResult);
        if (ListUtils.isEmpty(mRelationMusicContent.getContentData())) {
            hideRelationMusicView();
        } else {
            if (mRelationMusicMode != null) {
                mRelationMusicMode.titleView.setVisibility(View.VISIBLE);
                String title = mContext.getString(R.string.airecognize_recognize_result_relation_music_title);
                mRelationMusicMode.titleString = title;
                ((TextView)mRelationMusicMode.titleView).setText(title);
            }
        }
    }

    /**
     * Forwards activity card data to the result section. It does nothing when the section is not
     * built yet or the result is null.
     */
    public void updateActivityCardData(AbsAIRecognizeResult result) {
        if (mResultContent != null && result != null) {
            mResultContent.setActivityCardData(result);
        }
    }

    /**
     * If the result section does not exist yet, the prize info is kept in mPrizeInfoResult and
     * applied by show(). Otherwise its card list is applied at once.
     */
    public void updateHasCollectCardData(AbsAIRecognizeResult result) {
        if (result != null) {
            AIRecognizePrizeInfoResult infoResult = (AIRecognizePrizeInfoResult)result;
            if (mResultContent == null) {
                LogUtils.e(TAG, "updateHasCollectCardData() mResultContent is null");
                mPrizeInfoResult= infoResult;
            } else {
                mResultContent.setActivityCollectCardData(infoResult.getCardList());
            }
        }
    }

    /**
     * Builds every section only while the mode list is empty, in the fixed order result, episode,
     * recommend, music, relation. Keeping the result section at index 0 is what lets the show
     * helpers insert at index 1, directly below it. The episode and music modes get a 122dp bottom
     * height, and the layout is then refreshed with position 0 selected.
     */
    private void showFallLayout() {
        LogUtils.d(TAG, "showFallLayout()");
        if (mWaterFallItemModes != null && mWaterFallItemModes.size() == 0) {
            mWaterFallItemModes.clear();
            mWaterFallLayout.removeAllViews();

            mResultContentHolder = createRecognizeResultContent(mContext);
            mResultMode = addContent(mResultContentHolder);
            mWaterFallItemModes.add(mResultMode);
            mContentHolderList.add(mResultContentHolder);

            mEpisodeContentHolder = createEpisodeContent(mContext);
            mEpisodeMode = addContent(mEpisodeContentHolder);
            mEpisodeMode.contentBottomHeight = ResourceUtil.getDimen(R.dimen.dimen_122dp);
            mWaterFallItemModes.add(mEpisodeMode);
            mContentHolderList.add(mEpisodeContentHolder);

            mRecommendContentHolder = createRecommendContent(mContext);
            mRecommendMode = addContent(mRecommendContentHolder);
            mWaterFallItemModes.add(mRecommendMode);
            mContentHolderList.add(mRecommendContentHolder);

            mRelationMusicContentHolder = createRelationMusicContent(mContext);
            mRelationMusicMode = addContent(mRelationMusicContentHolder);
            mRelationMusicMode.contentBottomHeight = ResourceUtil.getDimen(R.dimen.dimen_122dp);
            mWaterFallItemModes.add(mRelationMusicMode);
            mContentHolderList.add(mRelationMusicContentHolder);

            mRelationContentHolder = createRelationContent(mContext);
            mRelationMode = addContent(mRelationContentHolder);
            mWaterFallItemModes.add(mRelationMode);
            mContentHolderList.add(mRelationContentHolder);

            if (mWaterFallLayout != null) {
                mWaterFallLayout.setSelectPos(0);
                mWaterFallLayout.refreshData(mWaterFallItemModes);
            }
        }
    }

    /**
     * Wraps a section's view into a waterfall mode with the section's title and a 16dp left
     * padding. It returns null when the section or its view is missing.
     */
    private WaterFallItemMode addContent(ContentHolder content) {
        IContent<?, ?> iContent = content.getWrappedContent();
        if (iContent == null) {
            LogUtils.d(TAG, "addContent  content=null");
            return null;
        }

        View mCurContentView = iContent.getView();
        if (mCurContentView == null) {
            LogUtils.e(TAG, "addContent mCurContentView is null ");
            return null;
        }

        WaterFallItemMode mode = new WaterFallItemMode();

        mode.titleString = iContent.getTitle();
        mode.titleLeftPadding = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_16dp);

        mode.contentView = mCurContentView;

        // A height of 0 from the section means it does not set one, so 220dp is used. A non-zero
        // height is used as given.
        int contentHeight = iContent.getHeight();
        if (contentHeight != 0) {
            mode.contentHeight = contentHeight;
        } else {
            mode.contentHeight = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_220dp);
        }
        return mode;
    }

    /**
     * Each create method builds its section, hands it the current video and a listener keyed by
     * the section's content type, and wraps it in a holder. The holder's tag is what the
     * select-change listener uses to identify the section.
     */
    private ContentHolder createRecognizeResultContent(Context context) {
        mResultContent = new AIRecognizeResultContent(context);
        mResultContent.setCurrentVideo(mCurrentVideo);
        mResultContent.setItemListener(new MyContentItemListener(DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RESULT));
        return new ContentHolder(DetailConstants.CONTENT_TAG_AIRECOGNIZE_RESULT,
                DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RESULT, mResultContent);
    }

    private ContentHolder createRecommendContent(Context context) {
        mRecommendVideoContent = new AIRecognizeRecommendVideoContent(context, "");
        mRecommendVideoContent.setCurrentVideo(mCurrentVideo);
        mRecommendVideoContent.setItemListener(new MyContentItemListener(DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RECOM_VIDEO));
        return new ContentHolder(DetailConstants.CONTENT_TAG_AIRECOGNIZE_RECOM_VIDEO,
                DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RECOM_VIDEO, mRecommendVideoContent);
    }

    private ContentHolder createRelationContent(Context context) {
        mRelationContent = new AIRecognizeRelationContent(context, "");
        mRelationContent.setCurrentVideo(mCurrentVideo);
        mRelationContent.setItemListener(new MyContentItemListener(DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RELATION));
        return new ContentHolder(DetailConstants.CONTENT_TAG_AIRECOGNIZE_RELATION,
                DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RELATION, mRelationContent);
    }

    /**
     * The episode section also receives the controller, so setAIRecognizeController must be called
     * before the first setData, or this section gets null.
     */
    private ContentHolder createEpisodeContent(Context context) {
        mDebutEpisodeContent = new AIRecognizeDebutEpisodeContent(context, "");
        mDebutEpisodeContent.setItemListener(new MyContentItemListener(DetailConstants.CONTENT_TYPE_AIRECOGNIZE_DEBUT_EPISODE));
        mDebutEpisodeContent.setCurrentVideo(mCurrentVideo);
        mDebutEpisodeContent.setAIRecognizeController(mAIRecognizeController);
        return new ContentHolder(DetailConstants.CONTENT_TAG_AIRECOGNIZE_DEBUT_EPISODE,
                DetailConstants.CONTENT_TYPE_AIRECOGNIZE_DEBUT_EPISODE, mDebutEpisodeContent);
    }

    /**
     * The music section also receives the controller at creation, so it carries the same ordering
     * requirement as the episode section.
     */
    private ContentHolder createRelationMusicContent(Context context) {
        mRelationMusicContent = new AIRecognizeRelationMusicContent(context, "");
        mRelationMusicContent.setItemListener(new MyContentItemListener(DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RELATION_MUSIC));
        mRelationMusicContent.setCurrentVideo(mCurrentVideo);
        mRelationMusicContent.setAIRecognizeController(mAIRecognizeController);
        return new ContentHolder(DetailConstants.CONTENT_TAG_AIRECOGNIZE_RELATION_MUSIC,
        DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RELATION_MUSIC, mRelationMusicContent);
    }

    /**
     * Stops the wave animation on the three sections that have one. Sections not created yet are
     * skipped.
     */
    public void hideWave() {
        if (mRecommendVideoContent != null) {
            mRecommendVideoContent.hideWave();
        }

        if (mDebutEpisodeContent != null) {
            mDebutEpisodeContent.hideWave();
        }

        if (mRelationMusicContent != null) {
            mRelationMusicContent.hideWave();
        }
    }

    /**
     * One listener per section. The content type given at construction selects which branch
     * handles each callback.
     */
    public class MyContentItemListener<T> implements IContent.IItemListener<T> {
        String TAG_M = "AIRecognizeResultViewController/MyContentItemListener";

        int mType;

        private MyContentItemListener(int type) {
            mType = type;
        }

        @Override
        public void onItemClicked(T data, int position) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG_M, ">> onItemClicked, mType=", mType, ", data=", data,
                        ", index=", position);
            }
            switch (mType) {
            case DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RESULT: {
                // An icon or tab click on the result section jumps according to the item's type.
                // Activity items raise the H5 notify event; any other item opens the star page
                // with the STAR_DETAIL ordinal, and the jump origin is recorded for requestFocus.
                // A JSONException from dispatching is caught and only logged.
                if (position == AIRecognizeResultContent.ICON_CLICKED
                        || position == AIRecognizeResultContent.TAB_CLICKED) {
                    if (data != null) {
                        IAIRecognizeData iaiRecognizeData=(IAIRecognizeData) data;
                        if(iaiRecognizeData.getType()==IAIRecognizeData.TYPE_ACTIVITY){
                            notifyController(IAIRecognizeEvents.EVENT_TRN_AIRECOGNIZE_NOTIFY_H5, 0, null);
                        }else {
                            try {
                                notifyController(IAIRecognizeEvents.EVENT_TRN_AIRECOGNIZE_TO_STAR_PAGE,
                                        AIRecognizeResultJumpType.STAR_DETAIL.ordinal(), data);
                                mJumpFrom = JUMP_STAR_PAGE_FROM_RESULT;
                            } catch (JSONException E) {
                                LogUtils.d(TAG_M, "JSONException =", E.toString());
                            }
                        }
                    }

                } else if (position == AIRecognizeResultContent.SHOW_AIRECOGNIZE_GUIDE) {
                    // A click on the guide entry is passed to the guide listener, if one is set.
                    if (mGuideIconClickListener != null) {
                        mGuideIconClickListener.guideIconClick();
                    }
                }
            }
                break;

            // A recommended video opens its detail page and then sends a click pingback with its
            // position.
            case DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RECOM_VIDEO: {
                if (data != null && data instanceof AIRecognizeVideoData) {
                    AIRecognizeVideoData newVideo = (AIRecognizeVideoData) data;
                    if (mChangeVideoListener != null) {
                        mChangeVideoListener.openVideoDetail(newVideo);
                    }
                    sendRecommendCardClickPingback(newVideo, position);
                }
            }
                break;

            // A relationship click opens the star page with the STAR_RELATION ordinal and records
            // the relation section as the jump origin. The click pingback is sent only if
            // dispatching did not throw.
            case DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RELATION: {
                if (data != null && data instanceof AIRecognizeStarRelationship) {
                    try {
                        notifyController(IAIRecognizeEvents.EVENT_TRN_AIRECOGNIZE_TO_STAR_PAGE,
                                AIRecognizeResultJumpType.STAR_RELATION.ordinal(), data);
                        mJumpFrom = JUMP_STAR_PAGE_FROM_RELATION;
                        sendRelationStarCardClickPingback((AIRecognizeStarRelationship) data,
                                position);
                    } catch (JSONException E) {
                        LogUtils.d(TAG_M, "JSONException =", E.toString());
                    }

                }
            }
                break;

            case DetailConstants.CONTENT_TYPE_AIRECOGNIZE_DEBUT_EPISODE: {
                // Episode clicks go to changeVideo, while recommend and music clicks go to
                // openVideoDetail.
                if (data != null && data instanceof AIRecognizeVideoData) {
                    AIRecognizeVideoData newVideo = (AIRecognizeVideoData) data;
                    if (mChangeVideoListener != null) {
                        mChangeVideoListener.changeVideo(newVideo);
                    }
                }
            }
                break;

            case DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RELATION_MUSIC: {
                if (data != null && data instanceof AIRecognizeVideoData) {
                    AIRecognizeVideoData newVideo = (AIRecognizeVideoData) data;
                    if (mChangeVideoListener != null) {
                        mChangeVideoListener.openVideoDetail(newVideo);
                    }
                }
            }
                break;

            default:
                break;
            }
        }

        @Override
        public void onItemFilled() {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG_M, ">> onItemFilled, mType=" + mType);
            }
        }

        @Override
        public void onItemSelected(T data, int selfPos, boolean isFromGuideDialog) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG_M, ">> onItemSelected, mType=", mType, ", index=", selfPos,
                        ", data=", data);
            }
            switch (mType) {
            case DetailConstants.CONTENT_TYPE_AIRECOGNIZE_RESULT: {
                if (selfPos == AIRecognizeResultContent.TAB_SELECTED) {
                    if (data != null) {
                        // Any star-video load for the previous tab is cancelled before the
                        // selection changes.
                        if (mAIRecognizeFetchStarVideosTask != null) {
                            mAIRecognizeFetchStarVideosTask.cancel();
                            mAIRecognizeFetchStarVideosTask = null;
                        }
                        IAIRecognizeData iaiRecognizeData = (IAIRecognizeData) data;
                        boolean selectSameTab = false;
                        // Same-tab detection compares references, not ids. When the same tab is
                        // selected again, most branches skip reloading and keep the sections as
                        // they are.
                        if (mIAIRecognizeData != null && mIAIRecognizeData == iaiRecognizeData) {
                            selectSameTab = true;
                        }
                        mIAIRecognizeData = iaiRecognizeData;

                        if (mRecommendVideoContent != null) {
                            mRecommendVideoContent.setAIRecognizeData(mIAIRecognizeData);
                        }

                        if (mRelationContent != null) {
                            mRelationContent.setAIRecognizeData(mIAIRecognizeData);
                        }

                        if (mDebutEpisodeContent != null) {
                            mDebutEpisodeContent.setAIRecognizeData(mIAIRecognizeData);
                        }

                        if (mRelationMusicContent != null) {
                            mRelationMusicContent.setAIRecognizeData(mIAIRecognizeData);
                        }

                        // Activity items have no follow-up sections, so all four are hidden.
                        if (iaiRecognizeData.getType() == IAIRecognizeData.TYPE_ACTIVITY) {
                            hideRecommendView();
                            hideEpisodeView();
                            hideRelationView();
                            hideRelationMusicView();
                            sendLotteryPingBack((AIRecognizeActivityTabData) iaiRecognizeData);
                        } else if (iaiRecognizeData.getType() == IAIRecognizeData.TYPE_BP_PERSON
                                || iaiRecognizeData.getType() == IAIRecognizeData.TYPE_PERSON) {
                            /* 明星 */
                            hideEpisodeView();
                            hideRelationMusicView();
                            AIRecognizePersonData curStar = (AIRecognizePersonData) iaiRecognizeData;

                            if (mRecommendMode != null) {
                                mRecommendMode.titleString = "";
                                mRecommendMode.titleView.setVisibility(View.VISIBLE);
                                ((TextView)mRecommendMode.titleView).setText("");
                            }

                            if (recomVideoListPair.containsKey(curStar.getId())) {
                                LogUtils.d(TAG_M,
                                        ">> onItemSelected, recomVideoListPair.containsKey(curStar.getId())");
                                if (mRecommendVideoContent != null && !selectSameTab) {
                                    showRecommendView(recomVideoListPair.get(curStar.getId()));
                                }
                                if (mResultContent != null && !selectSameTab) {
                                    mResultContent.updateStartInfo(curStar.getId());
                                }

                                LogUtils.d(TAG_M, ">> onItemSelected, mRecommendMode:",
                                        mRecommendMode);
                                if (mRecommendMode != null) {
                                    mRecommendMode.titleView.setVisibility(View.VISIBLE);
                                    String title = curStar.getName() + "\u7684"
                                            + mContext
                                                    .getString(R.string.airecognize_recognize_recom_video_title);
                                    mRecommendMode.titleString = title;
                                    ((TextView)mRecommendMode.titleView).setText(title);
                                }
                            } else {
                                LogUtils.d(TAG_M,
                                        ">> onItemSelected, recomVideoListPair.containsKey(curStar.getId()) no");
                                if (mRecommendVideoContent != null) {
                                    mRecommendVideoContent.resetLoadingState();
                                    showRecommendView(null);
                                    fetchRecommendVideoList(curStar);
                                }
                            }

                            // The relation title is the item name, a separator string and the
                            // relation string. It falls back to the relation string alone when the
                            // name is empty. The star-info request is sent whenever the relation
                            // section exists, even for the same tab.
                            if (mRelationContent != null) {
                                if (mRelationMode != null) {
                                    // 避免出现影人的关联作品_获取不到电影名情况
                                    String starName;
                                    if (!StringUtils.isEmpty(mIAIRecognizeData.getName())) {
                                        starName = mIAIRecognizeData.getName() + mContext.getString(R.string.de)
                                                +mContext.getString(R.string.airecognize_recognize_relation);
                                    }else {
                                        starName = mContext.getString(R.string.airecognize_recognize_relation);
                                    }

                                    mRelationMode.titleString =starName;
                                    ((TextView) mRelationMode.titleView).setText(starName);
                                    mRelationMode.titleView.setVisibility(View.VISIBLE);
                                }
                                fetchRelationList(curStar);
                            }

                            sendStarPingBack((AIRecognizePersonData) iaiRecognizeData);

                        } else if (iaiRecognizeData.getType() == IAIRecognizeData.TYPE_GOODS
                                || iaiRecognizeData.getType() == IAIRecognizeData.TYPE_BP_GOODS) {
                            /* 商品 */
                            hideRecommendView();
                            hideEpisodeView();
                            hideRelationView();
                            hideRelationMusicView();
                            sendGoodsPingBack((AIRecognizeGoodsData) iaiRecognizeData);

                        } else if (iaiRecognizeData.getType() == IAIRecognizeData.TYPE_VC
                                || iaiRecognizeData.getType() == IAIRecognizeData.TYPE_BP_VC) {
                            // For TYPE_VC and TYPE_BP_VC items the relation and music sections are
                            // hidden. Unless the same tab was selected again, the episode and
                            // recommend sections are reset to loading and shown, any earlier VC
                            // recommendation request is cancelled, and page 1 with 60 entries is
                            // requested.
                            hideRelationView();
                            hideRelationMusicView();

                            if (mEpisodeMode != null && !selectSameTab) {
                                mEpisodeMode.titleString = "";
                                mEpisodeMode.titleView.setVisibility(View.VISIBLE);
                                ((TextView)mEpisodeMode.titleView).setText("");
                            }
                            if (mDebutEpisodeContent != null && !selectSameTab) {
                                mDebutEpisodeContent.resetLoadingState();
                                showEpisodeView();
                            }

                            if (mRecommendMode != null && !selectSameTab) {
                                mRecommendMode.titleString = "";
                                mRecommendMode.titleView.setVisibility(View.VISIBLE);
                                ((TextView)mRecommendMode.titleView).setText("");
                            }
                            if (mRecommendVideoContent != null && !selectSameTab) {
                                mRecommendVideoContent.resetLoadingState();
                                showRecommendView(null);
                                cancelFetchVCRecommendVideoList();
                                fetchVCRecommendVideoList(iaiRecognizeData,
                                        1,
                                        RECOMMEND_REQUEST_PAGE_SIZE);
                            }
                            sendComicPingBack((AIRecognizeVCData)iaiRecognizeData);
                        } else if (iaiRecognizeData.getType() == IAIRecognizeData.TYPE_BGM) {
                            /* 音乐 */
                            hideRecommendView();
                            hideEpisodeView();
                            hideRelationView();
                            sendBGMPingBack((AIRecognizeBGMData) iaiRecognizeData);
                            if (mRelationMusicMode != null && !selectSameTab) {
                                showRelationMusicView();
                            }
                        }

                        // The tab-change listener is told after the sections are arranged, and
                        // from then on the selection no longer counts as the first one.
                        if (mChangeTabListener != null) {
                            mChangeTabListener.changeTab(iaiRecognizeData.getId());
                        }
                        mIsFirstTabSelected = false;
                    }
                } else if (selfPos == AIRecognizeResultContent.GUIDE_SELECTED) {
                    // Guide and icon selections clear the tab flag. A later tab selection then
                    // skips its selected-card pingback, unless it is still the first selection.
                    lastSelectedViewIsTab = false;
                } else if (selfPos == AIRecognizeResultContent.ICON_SELECTED){
                    lastSelectedViewIsTab = false;
                }
            }
                break;

            default:
                break;
            }
        }

    }

    /**
     * Reuses the star-video loader and points it at the star's id. The callback posts to the main
     * thread, and its result is used only if the id still matches and the same person object is
     * still selected. Otherwise the result is dropped without touching the views.
     */
    private void fetchRecommendVideoList(final AIRecognizePersonData aiRecognizePersonData) {
        LogUtils.d(TAG, "fetchRecommendVideoList aiRecognizeUserData=",
                aiRecognizePersonData);
        if (mAIRecognizeFetchStarVideosTask == null) {
            mAIRecognizeFetchStarVideosTask = new AIRecognizeStarVideoLoader();
        }

        mAIRecognizeFetchStarVideosTask.setStarQipuID(aiRecognizePersonData.getId());

        mAIRecognizeFetchStarVideosTask.setRecognizeVideoListCallback(new AIRecognizeStarVideoLoader.RecognizeVideoListCallback() {

                @Override
                public void onSuccess(final String qipuId,
                        final List<AIRecognizeVideoData> videoList) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(TAG, "fetchRecommendVideoList, onSuccess qipuId =", qipuId,
                                    "/", aiRecognizePersonData, "/", mIAIRecognizeData);
                            if (!StringUtils.equals(qipuId, aiRecognizePersonData.getId())
                                    || aiRecognizePersonData != mIAIRecognizeData) {
                                // 变了
                                LogUtils.e(TAG,
                                        "fetchRecommendVideoList, qipuId != aiRecognizeUserData.getId()");
                                return;
                            }

                            // An empty or null list hides the recommend section instead of leaving
                            // it in its loading state.
                            if (videoList == null || videoList.isEmpty()) {
                                if (LogUtils.mIsDebug) {
                                    LogUtils.d(TAG, ">> fetchRecommendVideoList, empty");
                                }
                                hideRecommendView();
                                return;
                            }
                            LogUtils.d(TAG, ">> fetchRecommendVideoList, qipuId = ", qipuId,
                                    " size =", videoList.size());

                            // Entries for the playing video are removed before display. If nothing
                            // remains, the section is hidden.
                            final List<AIRecognizeVideoData> newVideoList = rejectCurrentVideoList(videoList);
                            LogUtils.d(TAG, ">> fetchRecommendVideoList, newVideoList size =",
                                    newVideoList.size());
                            if (newVideoList == null || newVideoList.isEmpty()) {
                                hideRecommendView();
                                return;
                            }

                            if (mRecommendVideoContent != null) {
                                mRecommendVideoContent.setData(newVideoList);
                            }

                            // Only the first list for a star id is cached. Later fetches for the
                            // same id update the display but not the cache.
                            if (!recomVideoListPair.containsKey(qipuId)) {
                                recomVideoListPair.put(qipuId, newVideoList);
                            }

                            if (mResultContent != null) {
                                mResultContent.updateStartInfo(qipuId);
                            }

                            if (mRecommendMode != null) {
                                String title = aiRecognizePersonData.getName() + "\u7684"
                                        + mContext
                                                .getString(R.string.airecognize_recognize_recom_video_title);
                                mRecommendMode.titleString = title;
                                mRecommendMode.titleView.setVisibility(View.VISIBLE);
                                ((TextView)mRecommendMode.titleView).setText(title);
                            }
                        }
                    });
                }

                // Any load failure simply hides the recommend section.
                @Override
                public void onFailed(String qipuId, final ApiException e) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (LogUtils.mIsDebug) {
                                LogUtils.d(TAG, ">> fetchRecommendVideoList, onFailed, e=",
                                        e.getMessage());
                            }
                            hideRecommendView();
                        }
                    });
                }

            });
        mAIRecognizeFetchStarVideosTask.excute();
    }

    /**
     * Sends the star-info request for one id through the controller. Without a controller or data
     * the relation section is hidden, because no response can arrive.
     */
    private void fetchRelationList(AIRecognizePersonData data) {
        LogUtils.d(TAG, "fetchRelationList aiRecognizeUserData=",
                data);
        if (mAIRecognizeController == null || data == null) {
            hideRelationView();
            return;
        }

        List<String> actionData = new ArrayList<String>();
        actionData.add(data.getId());
        mAIRecognizeController.dispatchAIRecognizeEvent(
                IAIRecognizeEvents.EVENT_RCV_REQUEST_STAR_INFO, 0, actionData);
    }

    /**
     * The request needs the playing video's album id as well as the item id, so a missing current
     * video hides the recommend section. The page number and size are sent as decimal strings.
     */
    private void fetchVCRecommendVideoList(IAIRecognizeData userData, int pageNo, int pageCount) {
        LogUtils.d(TAG, "fetchVCRecommendVideoList pageNo = ", pageNo, "; pageCount = ", pageCount,
                "; userData = ", userData);

        if (mAIRecognizeController == null || userData == null || mCurrentVideo == null) {
            hideRecommendView();
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("key_album_id", mCurrentVideo.getAlbumId());
        params.put("key_qipu_id", userData.getId());
        params.put("key_page_no", pageNo + "");
        params.put("key_page_count", pageCount + "");
        mAIRecognizeController.dispatchAIRecognizeEvent(
                IAIRecognizeEvents.EVENT_RCV_REQUEST_VC_VIDEOS, 0, params);
    }

    /**
     * Cancels any outstanding VC recommendation request before a new one is sent, so a late reply
     * for the old tab is not requested twice.
     */
    private void cancelFetchVCRecommendVideoList() {
        LogUtils.d(TAG, "cancelFetchVCRecommendVideoList()");
        if (mAIRecognizeController != null) {
            mAIRecognizeController.dispatchAIRecognizeEvent(
                    IAIRecognizeEvents.EVENT_RCV_CANCEL_REQUEST_VC_VIDEOS, 0, null);
        }
    }

    /**
     * Keeps an entry only when its tvQid differs from the playing tvId and its qpId also differs
     * from the playing album id. For example, with tvId "A" and album "B", entries (A,X) and (Y,B)
     * are dropped and (Y,X) is kept. With no current video everything is copied. A new list is
     * always returned.
     */
    private List<AIRecognizeVideoData> rejectCurrentVideoList(List<AIRecognizeVideoData> list) {
        List<AIRecognizeVideoData> newVideoList = new ArrayList<AIRecognizeVideoData>();
        if (mCurrentVideo != null) {
            for (AIRecognizeVideoData video : list) {
                if (!video.getData().tvQid.equals(mCurrentVideo.getTvId())
                        && !video.getData().qpId.equals(mCurrentVideo.getAlbumId())) {
                    newVideoList.add(video);
                }
            }
        } else {
            newVideoList.addAll(list);
        }
        return newVideoList;
    }

    /**
     * Hides the sections and the waterfall and returns the selection to position 0, refreshing
     * only when it had moved. It then clears per-session state. Built sections, modes and the
     * recommendation cache survive, so the next setData reuses them.
     */
    public void hide() {
        LogUtils.d(TAG, "hide()");
        if (mResultContent != null) {
            mResultContent.hide(true);
            lastSelectedViewIsTab = false;
        }
        if (mRecommendVideoContent != null) {
            mRecommendVideoContent.hide(true);
        }

        if (mDebutEpisodeContent != null) {
            mDebutEpisodeContent.hide(true);
        }

        if (mWaterFallLayout != null) {
            mWaterFallLayout.setVisibility(View.GONE);
            int pos = mWaterFallLayout.getSelectPos();
            if (pos != 0) {
                mWaterFallLayout.setSelectPos(0);
                mWaterFallLayout.refreshData(mWaterFallItemModes);
            }
            mWaterFallLayout.clearFocus();
        }
        mRetry = "";
        mPrizeInfoResult=null;
        mPersonDataList = null;
        mRecognizeListData = null;
        mIsFirstTabSelected = true;
        removePingbackMessage();
    }

    /**
     * Clears the title, hides the content and removes the holder and mode from the list and
     * layout. Calling it again when already removed only re-hides.
     */
    private void hideRecommendView() {
        LogUtils.d(TAG, "hideRecommendView()");
        if (mRecommendMode != null) {
            mRecommendMode.titleString = "";
            mRecommendMode.titleView.setVisibility(View.GONE);
        }
        if (mRecommendVideoContent != null) {
            mRecommendVideoContent.hide(false);
        }
        if (mContentHolderList.contains(mRecommendContentHolder)) {
            mContentHolderList.remove(mRecommendContentHolder);
            mWaterFallLayout.removeContent(mRecommendMode);
        }
    }

    /**
     * Inserts the recommend section directly after the episode section when that section is
     * present, and otherwise at index 1 below the result section. For example, with [result,
     * episode, relation] the episode index is 1, so recommend goes to 2. indexOf returns -1 when
     * the episode section is absent, and that fails the > 0 test. A null or empty list leaves the
     * section's existing data in place.
     */
    private void showRecommendView(List<AIRecognizeVideoData> video) {
        if (!mContentHolderList.contains(mRecommendContentHolder)) {
            int index = 1;
            int resultIndex = mContentHolderList.indexOf(mEpisodeContentHolder);
            if (resultIndex > 0) {
                index = resultIndex + 1;
            }
            mContentHolderList.add(index, mRecommendContentHolder);
            mWaterFallLayout.addContent(mRecommendMode, index);
        }
        if (mRecommendVideoContent != null) {
            mRecommendVideoContent.show();
            if (!ListUtils.isEmpty(video)) {
                mRecommendVideoContent.setData(video);
            }
        }
    }

    private void hideEpisodeView() {
        LogUtils.d(TAG, "hideEpisodeView()");
        if (mEpisodeMode != null) {
            mEpisodeMode.titleString = "";
            mEpisodeMode.titleView.setVisibility(View.GONE);
        }
        if (mDebutEpisodeContent != null) {
            mDebutEpisodeContent.hide(false);
        }
        if (mContentHolderList.contains(mEpisodeContentHolder)) {
            mContentHolderList.remove(mEpisodeContentHolder);
            mWaterFallLayout.removeContent(mEpisodeMode);
        }
    }

    /**
     * The episode section always goes back to index 1, directly below the result section.
     */
    private void showEpisodeView() {
        if (!mContentHolderList.contains(mEpisodeContentHolder)) {
            mContentHolderList.add(1, mEpisodeContentHolder);
            mWaterFallLayout.addContent(mEpisodeMode, 1);
        }
        if (mDebutEpisodeContent != null) {
            mDebutEpisodeContent.show();
        }
    }

    private void hideRelationMusicView() {
        LogUtils.d(TAG, "hideRelationMusicView()");
        if (mRelationMusicMode != null) {
            mRelationMusicMode.titleString = "";
            mRelationMusicMode.titleView.setVisibility(View.GONE);
        }
        if (mRelationMusicContent != null) {
            mRelationMusicContent.hide(false);
        }
        if (mContentHolderList.contains(mRelationMusicContentHolder)) {
            mContentHolderList.remove(mRelationMusicContentHolder);
            mWaterFallLayout.removeContent(mRelationMusicMode);
        }
    }

    /**
     * The music section also returns to index 1, so showing it after the episode section places
     * music above episodes.
     */
    private void showRelationMusicView() {
        if (!mContentHolderList.contains(mRelationMusicContentHolder)) {
            mContentHolderList.add(1, mRelationMusicContentHolder);
            mWaterFallLayout.addContent(mRelationMusicMode, 1);
        }
        if (mRelationMusicContent != null) {
            mRelationMusicContent.show();
        }
    }

    /**
     * Unlike the other hide helpers, this one keeps the relation holder in the list and layout and
     * only hides its title and content.
     */
    private void hideRelationView() {
        if (mRelationMode != null){
            mRelationMode.titleString = "";
            mRelationMode.titleView.setVisibility(View.GONE);
        }
        if (mRelationContent != null) {
            mRelationContent.hide(false);
        }
    }

    /**
     * Returns focus to whichever section started the last star-page jump, then clears the record
     * so a second call does nothing.
     */
    public void requestFocus() {
        switch (mJumpFrom) {
        case JUMP_STAR_PAGE_FROM_RESULT:
            if (mResultContent != null) {
                mResultContent.requestFocus();
            }
            break;
        case JUMP_STAR_PAGE_FROM_RELATION:
            if (mRelationContent != null) {
                mRelationContent.requestFocus();
            }
            break;
        default:
            break;
        }
        mJumpFrom = 0;
    }

    public void requestGuideIconFocus() {
        if (mResultContent != null) {
            mResultContent.requestGuideIconFocus();
        }
    }

    public boolean isResultViewShown() {
        return (mWaterFallLayout != null && mWaterFallLayout.isShown());
    }

    /**
     * Removes only the section-show pingback codes. Pending selected-card pingbacks, which use
     * codes 9 to 13, are left alone.
     */
    private void removePingbackMessage() {
        mHandler.removeMessages(SEND_RECOMMEND_CARD_SHOW_PINGBACK);
        mHandler.removeMessages(SEND_RELATION_CARD_SHOW_PINGBACK);
        mHandler.removeMessages(SEND_EPISODE_CARD_SHOW_PINGBACK);
        mHandler.removeMessages(SEND_RELATION_MUSIC_CARD_SHOW_PINGBACK);
    }

    /**
     * Posted 500 ms later so that scrolling past the section cancels it. Fields of a missing
     * current video are reported as "0".
     */
    private void sendRecommendCardShowPingback(final String block) {
        Message msg = Message.obtain(mHandler, new Runnable() {

            @Override
            public void run() {
                LogUtils.d(TAG, "sendRecommendCardShowPingback()");
                AIRecognizePingbackUtils.sendAIRecognizeResultRecommendCardShowPingback(block,
                        mCurrentVideo != null ? (mCurrentVideo.getChannelId() + "") : "0",
                        mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                        mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0");
            }
        });
        msg.what = SEND_RECOMMEND_CARD_SHOW_PINGBACK;
        mHandler.sendMessageDelayed(msg, 500L);
    }

    /**
     * The block is "recom" for person types, "comic_recom" for VC types, and empty otherwise.
     * rseat is 1-based, so position 0 reports "1". c1 is the clicked video's own channel id.
     */
    private void sendRecommendCardClickPingback(final AIRecognizeVideoData newVideo, int videoIndex) {
        LogUtils.d(TAG, "sendRecommendCardClickPingback() newVideo:", newVideo);
        if (newVideo != null) {
            String c1 = String.valueOf(newVideo.getData().chnId);
            String block = "";
            if (mIAIRecognizeData != null) {
                // 2, 3: star types; 5, 6: comic types
                if (mIAIRecognizeData.getType() == IAIRecognizeData.TYPE_PERSON
                        || mIAIRecognizeData.getType() == IAIRecognizeData.TYPE_BP_PERSON) {
                    block = "recom";
                } else if (mIAIRecognizeData.getType() == IAIRecognizeData.TYPE_VC
                        || mIAIRecognizeData.getType() == IAIRecognizeData.TYPE_BP_VC) {
                    block = "comic_recom";
                }
            } else {
                LogUtils.e(TAG, "sendRecommendCardClickPingback() mCurrentAIRecognizeData is null");
            }
            int rseat = videoIndex + 1;

            AIRecognizePingbackUtils.sendAIRecognizeResultRecommendCardClickPingback(block, rseat
                    + "", c1, newVideo.getData().tvQid, mCurrentVideo != null ? mCurrentVideo
                    .getChannelId() + "" : "0", mCurrentVideo != null ? mCurrentVideo.getTvId()
                    : "0", mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0");
        }

    }

    /**
     * Sent only for person types. The block reads the selected item's name when the message runs,
     * not when it is posted.
     */
    private void sendRelationShipCardShowPingback() {
        if (mIAIRecognizeData == null) {
            return;
        }

        if (mIAIRecognizeData.getType() != IAIRecognizeData.TYPE_BP_PERSON
                && mIAIRecognizeData.getType() != IAIRecognizeData.TYPE_PERSON) {
            return;
        }
        Message msg = Message.obtain(mHandler, new Runnable() {

            @Override
            public void run() {
                LogUtils.d(TAG, "sendRelationShipCardShowPingback()");
                String block = "relationship_" + mIAIRecognizeData.getName();
                AIRecognizePingbackUtils.sendAIRecognizeRelationShipCardShowPingback(block,
                        mCurrentVideo != null ? (mCurrentVideo.getChannelId() + "") : "0",
                        mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                        mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0");
            }
        });
        msg.what = SEND_RELATION_CARD_SHOW_PINGBACK;
        mHandler.sendMessageDelayed(msg, 500L);
    }

    /**
     * rseat joins the 1-based position and the related star's name. For example, position 2 with
     * the name "N" gives "3_N". The block is empty when no item is selected.
     */
    private void sendRelationStarCardClickPingback(AIRecognizeStarRelationship starRelationship,
            int videoIndex) {
        LogUtils.d(TAG, "sendRelationStarCardClickPingback()");

        String block = "";
        if (mIAIRecognizeData != null) {
            block = "relationship_" + mIAIRecognizeData.getName();
        } else {
            LogUtils.e(TAG, "sendRecommendCardClickPingback() mCurrentAIRecognizeData is null");
        }
        int rseatIndex = videoIndex + 1;
        String rseat = rseatIndex + "_" + starRelationship.getName();

        AIRecognizePingbackUtils.sendAIRecognizeRelationStarCardClickPingback(block, rseat
                + "", mCurrentVideo != null ? mCurrentVideo.getChannelId() + "" : "0",
                mCurrentVideo != null ? mCurrentVideo.getTvId() : "0", mCurrentVideo != null ? mCurrentVideo
                        .getAlbumId() : "0");
    }

    /**
     * Posts the episode section's show pingback 500 ms later, with "0" for fields of a missing
     * current video.
     */
    private void sendEpisodeCardShowPingback() {
        Message msg = Message.obtain(mHandler, new Runnable() {

            @Override
            public void run() {
                LogUtils.d(TAG, "sendEpisodeCardShowPingback()");
                AIRecognizePingbackUtils.sendAIRecognizeEpisodesCardShowPingback(
                        mCurrentVideo != null ? (mCurrentVideo.getChannelId() + "") : "0",
                        mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                        mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0");
            }
        });
        msg.what = SEND_RECOMMEND_CARD_SHOW_PINGBACK;
        mHandler.sendMessageDelayed(msg, 500L);
    }

    /**
     * Posts the music section's show pingback 500 ms later under its own code, so
     * removePingbackMessage can cancel it.
     */
    private void sendRelationMusicShowPingback() {
        Message msg = Message.obtain(mHandler, new Runnable() {

            @Override
            public void run() {
                LogUtils.d(TAG, "sendRelationMusicShowPingback()");
                AIRecognizePingbackUtils.sendAIRecognizeRelationMusicCardShowPingback(
                        mCurrentVideo != null ? (mCurrentVideo.getChannelId() + "") : "0",
                        mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                        mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0");
            }
        });
        msg.what = SEND_RELATION_MUSIC_CARD_SHOW_PINGBACK;
        mHandler.sendMessageDelayed(msg, 500L);
    }

    /**
     * Reports the first recognized item immediately, with zero delay, by type. An activity item is
     * reported only while the result section's activity tab selection is 0. Unknown types send
     * nothing.
     */
    private void sendResultContentShowPingback() {
        LogUtils.d(TAG, "sendResultContentShowPingback()");
        List<IAIRecognizeData> recognizeListData = mResultContent.getContentData();
        if (recognizeListData == null || recognizeListData.isEmpty()) {
            return;
        }
        if (recognizeListData.get(0).getType() == IAIRecognizeData.TYPE_PERSON
                || recognizeListData.get(0).getType() == IAIRecognizeData.TYPE_BP_PERSON) {
            sendStarSelectedPingback((AIRecognizePersonData) recognizeListData.get(0), 0);
        } else if (recognizeListData.get(0).getType() == IAIRecognizeData.TYPE_GOODS
                || recognizeListData.get(0).getType() == IAIRecognizeData.TYPE_BP_GOODS) {
            sendGoodsSelectedPingback((AIRecognizeGoodsData) recognizeListData.get(0), 0);
        } else if (recognizeListData.get(0).getType() == IAIRecognizeData.TYPE_BGM) {
            sendBgmSelectedPingback((AIRecognizeBGMData) recognizeListData.get(0), 0);
        } else if (recognizeListData.get(0).getType() == IAIRecognizeData.TYPE_ACTIVITY) {
            //获取当前tab
            if (mResultContent.getActivityTabSelection() == 0) {
                sendLotterySelectedPingback((AIRecognizeActivityTabData) recognizeListData.get(0), 0);
            }
        } else if (recognizeListData.get(0).getType() == IAIRecognizeData.TYPE_VC
                || recognizeListData.get(0).getType() == IAIRecognizeData.TYPE_BP_VC) {
            sendComicSelectedPingback((AIRecognizeVCData) recognizeListData.get(0), 0);
        }

    }

    /**
     * Unlike the other type helpers, the lottery pingback has no first-selection exception. It is
     * sent only when the previous selection was also a tab, and then always with the 500 ms delay.
     */
    private void sendLotteryPingBack(final AIRecognizeActivityTabData lotteryData) {
        LogUtils.d(TAG, "sendLotteryPingBack() lastSelectedViewIsTab:", lastSelectedViewIsTab);
        if (lastSelectedViewIsTab) {
            sendLotterySelectedPingback(lotteryData, 500L);
        }
        lastSelectedViewIsTab = true;
    }

    /**
     * The star, goods, comic and BGM helpers send the selected-card pingback on the first
     * selection, or when the previous selection was a tab. In either case the flag is then set to
     * true.
     */
    private void sendStarPingBack(final AIRecognizePersonData userData) {
        LogUtils.d(TAG, "sendStarPingBack() lastSelectedViewIsTab:", lastSelectedViewIsTab);
        if (mIsFirstTabSelected || lastSelectedViewIsTab) {
            sendStarSelectedPingback(userData, 500L);
        }
        lastSelectedViewIsTab = true;
    }

    private void sendGoodsPingBack(final AIRecognizeGoodsData goodsData) {
        LogUtils.d(TAG, "sendGoodsPingBack() lastSelectedViewIsTab:", lastSelectedViewIsTab);
        if (mIsFirstTabSelected || lastSelectedViewIsTab) {
            sendGoodsSelectedPingback(goodsData, 500L);
        }
        lastSelectedViewIsTab = true;
    }

    private void sendComicPingBack(final AIRecognizeVCData data) {
        LogUtils.d(TAG, "sendComicPingBack() lastSelectedViewIsTab:", lastSelectedViewIsTab);
        if (mIsFirstTabSelected || lastSelectedViewIsTab) {
            sendComicSelectedPingback(data, 500L);
        }
        lastSelectedViewIsTab = true;
    }

    private void sendBGMPingBack(final AIRecognizeBGMData bgmData) {
        LogUtils.d(TAG, "sendBGMPingBack() lastSelectedViewIsTab:", lastSelectedViewIsTab);
        if (mIsFirstTabSelected || lastSelectedViewIsTab) {
            sendBgmSelectedPingback(bgmData, 500L);
        }
        lastSelectedViewIsTab = true;
    }

    /**
     * The block is "star_" or "starsg_" followed by the name. rseat gets "stardetail," when a
     * poster exists, then "paopao" when a QR url exists and QR codes are allowed. For
     * TYPE_BP_PERSON, "sgurl" takes precedence whenever a BP QR url exists. For example, a person
     * with a poster and an allowed QR gives "stardetail,paopao".
     */
    private void sendStarSelectedPingback(final AIRecognizePersonData curStar, long ms) {
        mHandler.removeMessages(SEND_RESULT_PERSON_CARD_SHOW_PINGBACK);

        StringBuilder blockBuilder = new StringBuilder();
        StringBuilder rseatBuilder = new StringBuilder();
        if (curStar.getType() == IAIRecognizeData.TYPE_PERSON) {
            blockBuilder.append("star_");
            blockBuilder.append(curStar.getName());
            if (!TextUtils.isEmpty(curStar.getPoster())) {
                rseatBuilder.append("stardetail");
                rseatBuilder.append(",");
            }
            if (!TextUtils.isEmpty(curStar.getQrUrl())
                    && AIRecognizeConfig.getInstance().isAIRecognizeQRCodeAllowed()) {
                rseatBuilder.append("paopao");
            }

        } else if (curStar.getType() == IAIRecognizeData.TYPE_BP_PERSON) {
            blockBuilder.append("starsg_");
            blockBuilder.append(curStar.getName());
            if (!TextUtils.isEmpty(curStar.getPoster())) {
                rseatBuilder.append("stardetail");
                rseatBuilder.append(",");
            }

            if (!TextUtils.isEmpty(((AIRecognizeBPPersonData) curStar).getBPQrUrl())) {
                rseatBuilder.append("sgurl");
            } else if (!TextUtils.isEmpty(curStar.getQrUrl())
                    && AIRecognizeConfig.getInstance().isAIRecognizeQRCodeAllowed()) {
                rseatBuilder.append("paopao");
            }

        }

        final String block = blockBuilder.toString();
        final String rseat = rseatBuilder.toString();

        Message msg = Message.obtain(mHandler, new Runnable() {

            @Override
            public void run() {
                LogUtils.d(TAG, "sendStarSelectedPingback() curStar = ", curStar);

                AIRecognizePingbackUtils.sendAIRecognizeResultStarCardShowPingback(block,
                             mCurrentVideo != null ? (mCurrentVideo.getChannelId() + "") : "0",
                             mCurrentVideo != null ? mCurrentVideo.getTvId() + "" : "0", rseat, mCurrentVideo != null ? mCurrentVideo.getAlbumId() + "" : "0");
            }
        });
        msg.what = SEND_RESULT_PERSON_CARD_SHOW_PINGBACK;
        mHandler.sendMessageDelayed(msg, ms);
    }

    /**
     * The block is "goods_" plus the name for either goods type, and empty for any other type. Any
     * pending goods pingback is replaced.
     */
    private void sendGoodsSelectedPingback(final AIRecognizeGoodsData curGoods, long ms) {
        mHandler.removeMessages(SEND_RESULT_GOODS_CARD_SHOW_PINGBACK);

        StringBuilder blockBuilder = new StringBuilder();
        if (curGoods.getType() == IAIRecognizeData.TYPE_GOODS
                || curGoods.getType() == IAIRecognizeData.TYPE_BP_GOODS) {
            blockBuilder.append("goods_");
            blockBuilder.append(curGoods.getName());

        }

        final String block = blockBuilder.toString();

        Message msg = Message.obtain(mHandler, new Runnable() {

            @Override
            public void run() {
                LogUtils.d(TAG, "sendGoodsSelectedPingback()");
                AIRecognizePingbackUtils.sendAIRecognizeResultGoodsCardShowPingback(block,
                        mCurrentVideo != null ? (mCurrentVideo.getChannelId() + "") : "0",
                        mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                        mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0");
            }
        });
        msg.what = SEND_RESULT_GOODS_CARD_SHOW_PINGBACK;
        mHandler.sendMessageDelayed(msg, ms);
    }

    /**
     * The fourth argument reports "url" when the BGM item has a QR url and "0" otherwise. The
     * block is "music_" plus the name.
     */
    private void sendBgmSelectedPingback(final AIRecognizeBGMData curBgm, long ms) {
        mHandler.removeMessages(SEND_RESULT_BGM_CARD_SHOW_PINGBACK);

        StringBuilder blockBuilder = new StringBuilder();
        if (curBgm.getType() == IAIRecognizeData.TYPE_BGM) {
            blockBuilder.append("music_");
            blockBuilder.append(curBgm.getName());
        }
        final String block = blockBuilder.toString();

        Message msg = Message.obtain(mHandler, new Runnable() {

            @Override
            public void run() {
                LogUtils.d(TAG, "sendBgmSelectedPingback()");

                AIRecognizePingbackUtils.sendAIRecognizeResultBgmCardShowPingback(block,
                            mCurrentVideo != null ? (mCurrentVideo.getChannelId() + "") : "0",
                            mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                            !TextUtils.isEmpty(curBgm.getQrUrl()) ? "url" : "0",
                            mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0");
            }
        });
        msg.what = SEND_RESULT_BGM_CARD_SHOW_PINGBACK;
        mHandler.sendMessageDelayed(msg, ms);
    }

    /**
     * A delayed call (ms > 0) always reports rseat "0". An immediate call reports "limit" when the
     * draw count is not allowed, and "0" when there are no person items or none of them is
     * allowed. Otherwise it lists the allowed names with a "_white" suffix. For example, persons A
     * and B, both allowed, give "A_white,B_white".
     */
    private void sendLotterySelectedPingback(final AIRecognizeActivityTabData curLottery, long ms) {
        mHandler.removeMessages(SEND_RELATION_LOTTERY_CARD_SHOW_PINGBACK);
        String rseat="";

        if (ms > 0) {
            rseat = "0";
        } else {

            if (AIRecognizeLotteryDrawConfig.getInstance().isTimesAllowed()) {
                if(mPersonDataList == null ||mPersonDataList.size() <= 0) {
                    rseat = "0";
                } else {
                    StringBuilder whiteCardRseat = new StringBuilder();
                    boolean hasAllowAccess = false;
                    boolean isLogin = false;
                    if (!"manufacturer".equals("manufacturer")) {
                        isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
                    }
                    for (int i = 0; i < mPersonDataList.size(); i++) {
                        if (AIRecognizeLotteryDrawConfig.getInstance().isStarAllowed(
                            mPersonDataList.get(i).getId())) {
                            hasAllowAccess=true;
                            if(isLogin){
                                rseat="1";
                                break;
                            }

                            whiteCardRseat.append(mPersonDataList.get(i).getName()).append("_white");

                            if(i <mPersonDataList.size()-1){
                                whiteCardRseat.append(",");
                            }
                        }
                    }
                    if(!TextUtils.isEmpty(whiteCardRseat.toString())){
                        rseat= whiteCardRseat.toString();
                    }


                    if(!hasAllowAccess) {
                        rseat = "0";
                    }


                }
            } else {
                //次数达到上限
                rseat="limit";
            }
        }


        final String rseatF=rseat;

        Message msg = Message.obtain(mHandler, new Runnable() {

            @Override
            public void run() {
                LogUtils.d(TAG, "sendLotterySelectedPingback()");

                AIRecognizePingbackUtils.sendAIRecognizeResultLotteryCardShowPingback(
                        rseatF,
                        mCurrentVideo != null ? (mCurrentVideo.getChannelId() + "") : "0",
                        mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                        mCurrentVideo != null ? mCurrentVideo.getAlbumId() :"0"
                );
            }
        });
        msg.what = SEND_RELATION_LOTTERY_CARD_SHOW_PINGBACK;
        mHandler.sendMessageDelayed(msg, ms);
    }

    /**
     * rseat is "sgurl" for BP QR data, "url" for wiki QR data and empty otherwise. It uses the
     * person code, so a pending star pingback and a pending comic pingback replace each other.
     */
    private void sendComicSelectedPingback(final AIRecognizeVCData vcData, long ms) {
        mHandler.removeMessages(SEND_RESULT_PERSON_CARD_SHOW_PINGBACK);

        StringBuilder rseatBuilder = new StringBuilder();
        if (vcData.getQrType() == IAIRecognizeData.QR_TYPE_BP) {
            rseatBuilder.append("sgurl");
        } else if (vcData.getQrType() == IAIRecognizeData.QR_TYPE_WIKI) {
            rseatBuilder.append("url");
        }

        final String block = "comic_" + vcData.getName();
        final String rseat = rseatBuilder.toString();

        Message msg = Message.obtain(mHandler, new Runnable() {

            @Override
            public void run() {
                LogUtils.d(TAG, "sendComicSelectedPingback()");

                AIRecognizePingbackUtils.sendAIRecognizeResultComicCardShowPingback(block,
                             mCurrentVideo != null ? (mCurrentVideo.getChannelId() + "") : "0",
                             mCurrentVideo != null ? (mCurrentVideo.getTvId() + "") : "0",
                             rseat,
                             mCurrentVideo != null ? (mCurrentVideo.getAlbumId() + "") : "0"
                             );

            }
        });
        msg.what = SEND_RESULT_PERSON_CARD_SHOW_PINGBACK;
        mHandler.sendMessageDelayed(msg, ms);
    }

    /**
     * Sent immediately. It joins type-prefixed names with commas; activity items add "collect"
     * with no name and are not counted. For example, [person A, goods B, activity] gives
     * "star_A,goods_B,collect" and the counts "2,1,0,1,0,0": the total, then star, BP star, goods,
     * comic and music. The elapsed time is the current time minus lastRequestStartTime.
     */
    private void sendResultSuccessShowPingback(final List<IAIRecognizeData> datas) {
        LogUtils.d(TAG, "sendResultSuccessShowPingback()");
        if (datas == null || datas.isEmpty()) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        int commonStarNum=0;
        int bpNum=0;
        int goodsNum=0;
        int musicNum=0;
        int comicNum=0;
        for (int i = 0; i < datas.size(); i++) {
            IAIRecognizeData data = datas.get(i);
            switch (data.getType()) {
            case IAIRecognizeData.TYPE_ACTIVITY:
                stringBuilder.append("collect");
                break;
            case IAIRecognizeData.TYPE_PERSON:
                stringBuilder.append("star_");
                commonStarNum++;
                break;
            case IAIRecognizeData.TYPE_BP_PERSON:
                stringBuilder.append("starsg_");
                bpNum++;
                break;
            case IAIRecognizeData.TYPE_BGM:
                stringBuilder.append("music_");
                musicNum++;
                break;
            case IAIRecognizeData.TYPE_BP_GOODS:
            case IAIRecognizeData.TYPE_GOODS:
                stringBuilder.append("goods_");
                goodsNum++;
                break;
            case IAIRecognizeData.TYPE_VC:
            case IAIRecognizeData.TYPE_BP_VC:
                stringBuilder.append("comic_");
                comicNum++;
                break;
            default:
                break;
            }
            //当为收藏类型时,什么都不加
            if(data.getType() != IAIRecognizeData.TYPE_ACTIVITY) {
                stringBuilder.append(data.getName());
            }
            if (i != datas.size() - 1) {
                stringBuilder.append(",");
            }
        }

        int count=commonStarNum+bpNum+goodsNum+comicNum+musicNum;

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "sendResultSuccessShowPingback() stringBuilder.toString()=",stringBuilder.toString()," count=",count,",",commonStarNum,",",bpNum,",",goodsNum,",",musicNum,",",comicNum);
        }
        mCountForPingback=count+","+commonStarNum+","+bpNum+","+goodsNum+","+comicNum+","+musicNum;
        AIRecognizePingbackUtils.sendAIRecognizeResultSuccessShowPingback(mCurrentVideo != null ?
                (mCurrentVideo.getChannelId() + "") : "0", mCurrentVideo != null ? mCurrentVideo
                .getTvId() : "0", String.valueOf(System.currentTimeMillis()
                - lastRequestStartTime), stringBuilder.toString(), mCountForPingback, mRetry,
                mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0", String.valueOf(AIRecognizeConfig.getInstance().getRecogPosition()));
    }

    /**
     * Events are dropped without error when no controller has been set.
     */
    private void notifyController(int eventID, int params, Object extraParams) {
        if (mAIRecognizeController != null) {
            mAIRecognizeController.dispatchAIRecognizeEvent(eventID, params, extraParams);
        }
    }

    /**
     * Converts each album into a portrait VOD entry through AIRecognizeUtils.getAlbum, keeping the
     * original order.
     */
    private List<AIRecognizeVideoData> toVideoList(List<AIRecognizeAlbumData> albumList) {
        List<AIRecognizeVideoData> list = new ArrayList<AIRecognizeVideoData>();
        for (AIRecognizeAlbumData data : albumList) {
            Album album = AIRecognizeUtils.getAlbum(data);

            AIRecognizeVideoData videoData = new AIRecognizeVideoData(album, SourceType.VOD,
                    QLayoutKind.PORTRAIT);
            list.add(videoData);
        }
        return list;
    }

    /**
     * Starts the result section's activity animation. It does nothing before the section exists.
     */
    public void startActivityAni() {
        if(mResultContent!=null){
            mResultContent.startActivityAni();
        }
    }
}
