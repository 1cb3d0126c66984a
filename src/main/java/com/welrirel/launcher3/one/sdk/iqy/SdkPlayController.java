/*
 * Drives one media player from the player SDK for a launcher. It initializes the SDK and its
 * account, creates and releases one player per title, and moves the video surface between the
 * window, full-screen and float containers. Every play request (playLink, playMedia,
 * playMovieOnLauncher, playNextVideo) ends in startPlayMovie, which releases the old player before
 * beginPlayMovie builds a new one, attaches the shared listener objects and prepares it
 * asynchronously. Listener callbacks feed stream lists, the bit stream, focus stars, ad events and
 * errors back here, and getOptionMainMenuItemList turns that state into the option menu, whose
 * choices come back through setters such as setClarity and setLanguageType. Init retries and
 * delayed play run on mSdkHandler on the main looper; the login check runs on its own thread.
 */
package com.welrirel.launcher3.one.sdk.iqy;

import com.norlelor.video.player.pushmsg.control.IPushMsgListener;
import com.norlelor.video.player.pushmsg.control.PushMsgControlImpl;
import com.norlelor.video.player.pushmsg.data.IMsgContent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.FxcTools;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.zentaria.lib.widget.iface.OnItemHolderFocusListener;
import com.zentaria.lib.widget.iface.OnItemHolderKeyListener;
import com.norlelor.sdk.player.Account;
import com.norlelor.sdk.player.AccountManager;
import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IAdController;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.IPlayRateInfo;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.SdkMedia;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.sdk.utils.StringUtils;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolumeDataItem;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.TaitumLauncher;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;
import com.welrirel.launcher3.one.parse.item.IqyVideo;
import com.welrirel.launcher3.one.parse.item.VideoPlayerInfo;
import com.welrirel.launcher3.one.sdk.MediaInfoConstants;
import com.welrirel.launcher3.one.sdk.SdkPlayer;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.core.MediaBaseActivity;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterChangeToWindow;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterPlayFxcAd;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterPlayLink;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterSdkInitialized;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.OptionMenuLayout;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.adapter.FocusStarAdapter;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.holder.FocusStarHolder;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.item.OptionMainMenuItem;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.item.OptionSubMenuItem;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.item.StarValuePoint;
import com.welrirel.launcher3.one.sdk.core.widget.layout.status.PartLine;
import com.welrirel.launcher3.one.sdk.event.PlayNextCallback;
import com.welrirel.launcher3.one.sdk.iqy.ai.AIRecognizeControllerDemo;
import com.welrirel.launcher3.one.sdk.iqy.listener.AdEventListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.AdInfoListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.AdaptiveStreamListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.BitStreamChangedListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.BitStreamInfoListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.BufferChangedInfoListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.BufferChangedListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.CellStateChangedListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.HeaderTailerInfoListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.InfoListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.PlayNextListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.PlayRateSupportedListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.PreviewInfoListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.SeekChangedListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.SeekPreviewListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.StarsCutPlaybackStateChangedListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.StarValuePointsInfoListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.StateChangedListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.SubtitleInfoListener;
import com.welrirel.launcher3.one.sdk.iqy.listener.VideoSizeChangedListener;
import com.welrirel.launcher3.one.sdk.iqy.parser.LanguageAudioStream;
import com.welrirel.launcher3.one.sdk.iqy.utils.DemoUtils;
import com.welrirel.launcher3.one.sdk.video.VideoPlayerActivity;
import com.welrirel.launcher3.one.sdk.video.listener.IfaceAfterGetVideoVolume;
import com.welrirel.launcher3.one.sdk.video.listener.WindowStateChangedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SdkPlayController extends FxcPlayController {
    /**
     * Written into the player parameters as "b_carousel_to_vod" in beginPlayMovie, and only for
     * live media whose live type is 3.
     */
    private final static boolean CAROUSEL_TO_VOD = true;
    /**
     * Module numbers compared with ISdkError.getModule() in analysisSdkError to pick which table
     * of codes or server codes applies; 101 and 106 share one branch.
     */
    private final static int IQIYI_MODULE_PLAYER_NATIVE = 101;
    private final static int IQIYI_MODULE_PLAYER_PUMA = 106;
    private final static int IQIYI_MODULE_SERVER_BOSS =  201;
    private final static int IQIYI_MODULE_SERVER_VRS = 202;
    private final static int IQIYI_MODULE_SERVER_PASSPORT = 203;
    private final static int IQIYI_MODULE_SERVER_TV = 205;
    private final static int IQIYI_MODULE_SERVER_TV_60 = 208;
    private final static int IQIYI_MODULE_THIRDPARTY_DRM = 301;

    public static final String TOAST_TEXT_PREVIEW_FINISHED = "Vip Video Preview Finished.";

    /**
     * The media last passed to beginPlayMovie, set right after its player is created;
     * releasePlayer does not clear it, so it still names the last title after a release.
     */
    private IMedia mCurrentVideo;
    /**
     * Ad event codes for the ad now showing, set from outside through setAdEventList.
     * dispatchKeyEventAd and skipPauseAd only forward a code to the ad controller when that code
     * is in this list, and a null list means no ad key is forwarded.
     */
    public List<Integer> mAdEvent;

    public IMediaPlayer getPlayer() {
        return mPlayer;
    }

    public IMedia getCurrentVideo() {
        return mCurrentVideo;
    }

    public List<Integer> getAdEventList() {
        return mAdEvent;
    }

    public void setAdEventList(List<Integer> adEvents) {
        this.mAdEvent = adEvents;
    }

    /**
     * Only compared with 1 in dispatchKeyEventAd, where it decides whether DPAD_DOWN may send ad
     * event 3303.
     */
    private int mCurrentAdType;

    public void setCurrentAdType(int currentAdType) {
        this.mCurrentAdType = currentAdType;
    }

    /**
     * Both listeners are created lazily in beginPlayMovie and then reused by every later player.
     * The play entry points replace stateChangedListener before each start, so state changes reach
     * the cell holder or the window that asked for playback.
     */
    private StateChangedListener stateChangedListener;
    private AdEventListener adEventListener;
    public StateChangedListener getStateChangedListener() {
        return stateChangedListener;
    }
    public AdEventListener getAdEventListenerListener() {
        return adEventListener;
    }

    public void setStateChangedListener(
            StateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }
    /**
     * beginPlayMovie resets this to false for each new player; the setter is the only other writer
     * here.
     */
    private boolean isNotifySubtitleChanging;
    public boolean isNotifySubtitleChanging() {
        return isNotifySubtitleChanging;
    }

    public void setNotifySubtitleChanging(boolean notifySubtitleChanging) {
        isNotifySubtitleChanging = notifySubtitleChanging;
    }

    /**
     * Like the subtitle flag, reset to false for each new player in beginPlayMovie.
     */
    private boolean isNotifyBitStreamChanging;

    public boolean isNotifyBitStreamChanging() {
        return isNotifyBitStreamChanging;
    }

    public void setNotifyBitStreamChanging(boolean notifyBitStreamChanging) {
        isNotifyBitStreamChanging = notifyBitStreamChanging;
    }

    /**
     * Text snapshot of account, player and error state for display. updateTipContent fills extras,
     * and toString renders every field as HTML lines separated by <br>.
     */
    public static class PlayStateDesc {
        public static final String KEY_PLAYRATE = "playrate";
        /**
         * Static lookup from a key such as KEY_PLAYRATE to its display label, filled once by the
         * static block below.
         */
        public static final Map<String, String> KEY_DESC = new HashMap<String, String>();
        public String curBitstream;
        public String previewInfo;
        public String playerState;
        public boolean islogin;
        public String loginInfo;
        public String accountBenefit;
        public String errorMsg;

        public String playerType;
        /**
         * Free key/value lines shown in red bold at the end of toString. updateTipContent writes a
         * "TipType" entry and one keyed by the SDK server code, so a later call with the same key
         * overwrites the earlier line.
         */
        public Map<String, String> extras = new HashMap<String, String>();
        public String mStarsCutPlaybackInfo;

        static {
            KEY_DESC.put(KEY_PLAYRATE, "倍速×");
        }

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("登录状态：").append(islogin ? "是" : "否").append("<br>");
            // The account and benefit lines appear only when islogin is true; otherwise loginInfo
            // and accountBenefit are not printed at all.
            if (islogin) {
                buffer.append("账户信息：").append(loginInfo).append("<br>");
                buffer.append("账户权益：").append(accountBenefit).append("<br>");
            }

            buffer.append("播放状态：").append(playerState).append("<br>");
            buffer.append("PlayerType:").append(playerType).append("<br>");
            buffer.append("Benefit：").append(previewInfo).append("<br>");
            buffer.append("播放清晰度：").append(curBitstream).append("<br>");
            // A null or empty errorMsg skips the error line entirely.
            if(errorMsg != null && !errorMsg.isEmpty())
                buffer.append("出错信息：").append(errorMsg).append("<br>");
            buffer.append("<font color=\"red\"><b>");
            // Lines come out in HashMap order, so the order of extra lines is not fixed between
            // calls.
            for (String key : extras.keySet()) {
                buffer.append(key).append(":").append(extras.get(key))
                        .append("<br>");
            }
            buffer.append("</font></b>");
            return buffer.toString();
        }
    }

    /**
     * String IDs in the order the option menu lists them. getOptionMainMenuItemList walks this
     * array and each ID adds at most one main item, so reordering the array reorders the menu.
     */
    private int[] mOptionItemIDArray = new int[] {
            R.string.om_item_clarity, R.string.om_item_speedrate,
            R.string.om_item_focus_star, R.string.om_item_collection,
            R.string.om_item_skip, R.string.om_item_screen_ratio,
            R.string.om_item_picture, R.string.om_item_audio,
            R.string.om_item_language, R.string.om_item_settings };

    /****************** AI recognize **********************/
    private AIRecognizeControllerDemo.AIListener mMyAiListener = new AIRecognizeControllerDemo.AIListener() {
        @Override
        public void onAIInfo(int eventMsg, Object extras) {
            // Only events 8193 and 8199 are examined, and only to log an error when extras is not
            // IAIRecognizeData or IMedia respectively; every event, 8196 included, has no other
            // effect here.
            switch (eventMsg) {
                case 8196:
                    break;
                case 8193:
                    if(!(extras instanceof IAIRecognizeData)){
                        Log.e(tag, "Invalid  IAIRecognizeEvents extras:"+extras);
                    }
                    break;
                case 8199:
                    if(!(extras instanceof IMedia)){
                        Log.e(tag, "Invalid  IAIRecognizeEvents extras:"+extras);
                    }
                    break;
                default:
                    break;


            }
        }

    };

    /**
     * The current SDK player, created in beginPlayMovie and set back to null in releasePlayer. It
     * is null between a release and the next play, which is why every control method checks it
     * first.
     */
    protected IMediaPlayer mPlayer;

    /**
     * Created once with the controller and never replaced, so extras written by updateTipContent
     * pile up across titles until overwritten by key.
     */
    protected PlayStateDesc mPlayStateDesc = new PlayStateDesc();

    /**
     * Overlay wrapping the window or full-screen container, created fresh in beginPlayMovie.
     * changeToFullScreen, changeToWindowed and changeToFloat move it between containers with
     * changeParent.
     */
    private IVideoOverlay mVideoOverlay;

    /**
     * The bit stream the player reports as current, set through setCurrentBitStream. The clarity,
     * language and Dolby setters change this object in place and pass it back to switchBitStream,
     * and the menu marks its definition and audio type as selected.
     */
    private BitStream currentBitStream;
    private AIRecognizeControllerDemo mMyAIController;

    /**
     * Stream lists for the current title, replaced by updateAudioStreamList and
     * updateVideoStreamList; multiLanguage is rebuilt from audioStreamList each time
     * isEnableMultiLanguage runs.
     */
    protected List<AudioStream> audioStreamList;
    private List<LanguageAudioStream> multiLanguage;
    protected List<VideoStream> videoStreamList;

    /**
     * Set by addSeekPreviewLayout and cleared in releasePlayer while a player exists.
     */
    private String previewImageUrl;

    public void setNextVideo() {

    }

    public void hidePreviewImage() {
        Log.d(tag, "hidePreviewImage");
    }

    private ISdkError iSdkError;

    /**
     * Records why playback is limited in mPlayStateDesc.extras. The preview prefix is added only
     * when ispreview is true, and a given error also stores its server code with the description
     * from CODE_DESC, or with null for a code missing there. For example tiptype 4 with ispreview
     * true stores "TipType" as the prefix, then "value:4, content:" and the label. Type -2 never
     * takes the prefix, and a type outside the listed cases leaves the old "TipType" entry in
     * place.
     */
    public void updateTipContent(int tiptype, boolean ispreview, ISdkError iSdkError) {
        String previewString = "试看，";
        if (!ispreview) {
            previewString = "";
        }
        if (iSdkError != null) {
            String serverCode = iSdkError.getServerCode();
            mPlayStateDesc.extras.put(serverCode, CODE_DESC.get(serverCode));
        }
        switch (tiptype) {
            case -1:
                mPlayStateDesc.extras.put("TipType",previewString+"value:"+tiptype+", content: 请先登录");
                break;
            case 1:
                mPlayStateDesc.extras.put("TipType",previewString+"value:"+tiptype+", content:会员鉴权失败");
                break;
            case 2:
                mPlayStateDesc.extras.put("TipType",previewString+"value:"+tiptype+", content:需要购买付费点播内容（单点影片）");
                break;
            case 3:
                mPlayStateDesc.extras.put("TipType",previewString+"value:"+tiptype+", content:需要使用点播券（点播卷影片）");
                break;
            case 4:
                mPlayStateDesc.extras.put("TipType",previewString+"value:"+tiptype+", content:非会员需要购买会员(会员影片)");
                break;
            case -2:
                mPlayStateDesc.extras.put("TipType","value:"+tiptype+", content: 正常完整观看该影片");
                break;
        }
    }

    /**
     * Starts SDK initialization at thread priority 4 with the inherited ifaceAfterSdkInitialized
     * callback; MSG_RETRY_INIT also comes back here after clearing the init flags.
     */
    public void runInit() {
        LogUtil.v("initPlayerSdk");
        initPlayerSdk(4, ifaceAfterSdkInitialized);
    }

    @Override
    public boolean isNullPlayer() {
        return mPlayer == null;
    }

    @Override
    public boolean isSdkInitialized() {
        return isSdkInitialized;
    }

    @Override
    public boolean isSdkInitializeStarting() {
        return isSdkInitializeStarting;
    }

    /**
     * Server codes mapped to descriptions for updateTipContent; a code missing here is stored with
     * a null value.
     */
    private static final Map<String, String> CODE_DESC = new HashMap<String, String>();
    static {
        CODE_DESC.put("Q00311", "鉴权失败，用户账号被临时封停");
        CODE_DESC.put("Q00312", "鉴权失败，用户账号被永久封停");
        CODE_DESC.put("Q00313", "用户密码已更改,需要重新登录");
        CODE_DESC.put("Q00501", "鉴权失败，并发监控云端控制");
        CODE_DESC.put("Q00503", "已登录用户：鉴权失败: 不允许试看");
        CODE_DESC.put("Q00504", "已登录用户：鉴权失败: 试看已结束");
        CODE_DESC.put("Q00505", "未登录用户：鉴权失败: 不允许试看");
        CODE_DESC.put("Q00506", "未登录用户：鉴权失败: 试看结束");
        CODE_DESC.put("Q00507", "passport vinfo接口调用异常，鉴权失败");
    }

    /**
     * Language id override read by getExtraParameterForPlayer; it must parse as an int, and only a
     * value above zero replaces the user's language.
     */
    public static String sCustomLangId = "0";

    /**
     * Init error code that shortens the retry delay in initPlayerSdk to 5 s instead of 35 s.
     */
    final private static int SDK_ERROR_INIT_DEV_CHECK_FAIL = 3;
    /**
     * Period in updateProgress for checking again while buffering and the position has not moved.
     */
    final private static long SHOW_BUFFER_DELAY_MS = 800L;

    /**
     * Player listeners, each created once on first use in beginPlayMovie and attached again to
     * every new player; each holds a reference back to this controller.
     */
    private AdInfoListener mAdInfoListener;
    private BitStreamChangedListener mBitStreamChangedListener;
    private BitStreamInfoListener mBitStreamInfoListener;
    private BufferChangedListener mBufferChangedListener;
    private BufferChangedInfoListener mBufferChangedInfoListener;
    private HeaderTailerInfoListener mHeaderTailerInfoListener;
    private InfoListener mInfoListener;
    private PreviewInfoListener mPreviewInfoListener;
    private PlayRateSupportedListener mPlayRateSupportedListener;
    private SeekChangedListener mSeekChangedListener;
    private SeekPreviewListener mSeekPreviewListener;
    private SubtitleInfoListener mSubtitleInfoListener;
    private StarValuePointsInfoListener mStarValuePointsInfoListener;
    private StarsCutPlaybackStateChangedListener mStarsCutPlaybackStateChangedListener;
    private AdaptiveStreamListener mAdaptiveStreamListener;
    private VideoSizeChangedListener mVideoSizeChangedListener;
    private PlayNextListener mPlayNextListener;
    private int mLastSubtitleId = -2;

    /**
     * Created by the first showFocusStar call and reused after that, with setData swapping in the
     * current list.
     */
    private FocusStarAdapter focusStarAdapter;
    /**
     * The star point picked in the strip, or null for the full-video entry. It sets the focus-star
     * menu caption and is cleared in releasePlayer.
     */
    private IStarValuePoint currentFocusStar;

    private List<IStarValuePoint> focusStarList;
    private RadioGroup mInvokeBitRG;

    public IStarValuePoint getCurrentFocusStar() {
        return currentFocusStar;
    }

    public void setCurrentFocusStar(IStarValuePoint currentFocusStar) {
        this.currentFocusStar = currentFocusStar;
    }

    public List<IStarValuePoint> getFocusStarList() {
        return focusStarList;
    }

    /**
     * Copies the points into a private list instead of keeping the caller's list. When the first
     * incoming point carries star info, the list becomes a full-video placeholder at index 0
     * followed by every given point, so strip positions are offset by one; when it does not, the
     * list is left empty. A null or empty argument leaves the existing list untouched. For example
     * three points with star info give four items.
     */
    public void setFocusStarList(List<IStarValuePoint> focusStarList) {
        if (focusStarList != null && focusStarList.size() > 0) {
            if (this.focusStarList == null) {
                this.focusStarList = new ArrayList<IStarValuePoint>();
            }
            this.focusStarList.clear();
            if (focusStarList.get(0).getSvpStarInfoList() != null && focusStarList.get(0).getSvpStarInfoList().size() > 0) {
                this.focusStarList.add(new StarValuePoint(context.getResources().getString(R.string.om_caption_full_video)));
                for (IStarValuePoint r : focusStarList) {
                    this.focusStarList.add(r);
                }
            }
        }
    }

    /**
     * Builds the main option menu from current playback state by walking mOptionItemIDArray in
     * order. Each ID adds an item only when its condition holds, and several IDs add a placeholder
     * with the "not supported" caption instead of dropping out, so the entry is still listed. The
     * result depends on videoStreamList, currentBitStream, audioStreamList and focusStarList
     * having been filled by the player callbacks.
     */
    @Override
    public List<OptionMainMenuItem> getOptionMainMenuItemList() {
        List<OptionMainMenuItem> optionMainItems = new ArrayList<>();
        for (int i = 0; i < mOptionItemIDArray.length; i++) {
            // One sub item per video stream in list order, so a sub item's position is also its
            // index in videoStreamList, which setClarity relies on.
            if (mOptionItemIDArray[i] == R.string.om_item_clarity
                    && videoStreamList != null
                    && videoStreamList.size() > 0) {
                int isDolbyVisionValue;
                OptionMainMenuItem optionMainMenuItem = new OptionMainMenuItem(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_CLARITY);
                optionMainMenuItem.setTitle(context.getResources().getString(optionMainMenuItem.getOptionMainItem().strID));
                optionMainMenuItem.setSubMenuItems(new ArrayList<OptionSubMenuItem>());
                for (int j = 0; j < videoStreamList.size(); j++) {
                    int stringID = getBitStreamStringID(videoStreamList.get(j).getDefinition());
                    OptionSubMenuItem optionSubMenuItem = new OptionSubMenuItem(stringID, context.getResources().getString(stringID));
                    LogUtil.v("videoStreamList.get("+j+").getBenefitType()="+videoStreamList.get(j).getBenefitType());
                    // Benefit type 1 marks the entry as VIP, and setClarity then opens payment
                    // instead of switching.
                    optionSubMenuItem.setVip(videoStreamList.get(j).getBenefitType() == 1);
                    LogUtil.v("subMenuItem.isVip()=" + optionSubMenuItem.isVip());
                    isDolbyVisionValue = videoStreamList.get(j).getDynamicRangeType();
                    // Dynamic range types 3 and 1 both flag the entry as Dolby Vision.
                    if (isDolbyVisionValue == 3 || isDolbyVisionValue == 1) {
                        optionSubMenuItem.setDolbyVision(true);
                    } else {
                        optionSubMenuItem.setDolbyVision(false);
                    }

                    // Without a current bit stream no entry is selected and the clarity caption is
                    // not set.
                    if (currentBitStream != null) {
                        if (videoStreamList.get(j).getDefinition() == currentBitStream.getDefinition()) {
                            optionMainMenuItem.setCaption(context.getResources().getString(stringID));
                            optionMainMenuItem.setCurrentPosition(j);
                            optionSubMenuItem.setSelected(true);
                        } else {
                            optionSubMenuItem.setSelected(false);
                        }
                    }
                    optionMainMenuItem.getSubMenuItems().add(optionSubMenuItem);
                }
                optionMainItems.add(optionMainMenuItem);
            }

            // Index 1 of strIDs is the "on" entry, chosen when the current audio stream's type is
            // DOLBY.
            if (mOptionItemIDArray[i] == R.string.om_item_dolby && isSupportDolbyAudio) {
                if(isEnableDolbyAudio)
                {
                    int[] strIDs = new int[] { R.string.omi_dolby_off,R.string.omi_dolby_on };
                    int dolbyOnOff = 0;
                    if(currentBitStream != null)
                    {
                        dolbyOnOff = (currentBitStream.getAudioStream().getAudioType()==AudioStream.AudioType.DOLBY)?1:0;
                    }

                    optionMainItems.add(getOptionMainMenuItemDefine(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_DOLBY,
                            dolbyOnOff, strIDs));
                }
            }

            if (mOptionItemIDArray[i] == R.string.om_item_speedrate) {
                // Disable speed rate default
                boolean speedRateProp = SystemPropUtil.getprop("persist.sys.fxc.speedrate", "").equals("1");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && speedRateProp) {
                    // Live mode or an unsupported rate gives the placeholder. Otherwise the
                    // selection follows mSpeedIndex, whose positions line up with SPEED_RATE, so
                    // index 2 selects the 150 rate.
                    if (isSupportPlayRate&&(!isLiveMode)) {
                        int[] strIDs = new int[]{R.string.omi_speedrate_1000, R.string.omi_speedrate_1250,
                                R.string.omi_speedrate_1500, R.string.omi_speedrate_2000};

                        optionMainItems.add(getOptionMainMenuItemDefine(
                                OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_SPEEDRATE,
                                mSpeedIndex, strIDs));

                    } else {
                        optionMainItems.add(getOptionMainMenuItemDefine(
                                OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_SPEEDRATE,
                                0, null));
                    }
                }
            }

            // Hidden in live mode. The saved index chooses the selected label; the four labels
            // match ScreenRatioArray and the two labels match ScreenRatioArray_1080P, which
            // beginPlayMovie picks with the same mNonSupportPreview4K test.
            if(mOptionItemIDArray[i] == R.string.om_item_screen_ratio){
                if(!isLiveMode) {
                    int[] strIDs = new int[]{
                            R.string.omi_screen_orignal,
                            R.string.omi_screen_full,
                            R.string.omi_screen_4_3,
                            R.string.omi_screen_16_9};
                    int[] strIDs_1080P = new int[]{
                            R.string.omi_screen_orignal,
                            R.string.omi_screen_full};
                    int screenRationIndex = getOptionScreenRatioIndex();
                    // getOptionMainMenuItemDefine needs the saved index to lie inside whichever
                    // label list is chosen here.
                    if (mNonSupportPreview4K) {
                        optionMainItems.add(getOptionMainMenuItemDefine(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_SCREEN_RATIO,
                                screenRationIndex, strIDs_1080P));
                    } else {
                        optionMainItems.add(getOptionMainMenuItemDefine(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_SCREEN_RATIO,
                                screenRationIndex, strIDs));
                    }
                }
            }

            // isEnableMultiLanguage must run first because it rebuilds multiLanguage, which
            // getCurrentLanguageIndex and the loop read; the && order makes sure it does.
            if (mOptionItemIDArray[i] == R.string.om_item_language && isEnableMultiLanguage()) {
                int index = getCurrentLanguageIndex();
                OptionMainMenuItem optionMainMenuItem = new OptionMainMenuItem(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_LANGUAGE);
                optionMainMenuItem.setSubMenuItems(new ArrayList<OptionSubMenuItem>());
                OptionSubMenuItem optionSubMenuItem = null;
                for (int j = 0; j < multiLanguage.size(); j++) {
                    // Each sub item's ID is the language id rather than a string ID, and
                    // setLanguageType later matches it against audio stream language ids.
                    optionSubMenuItem = new OptionSubMenuItem(multiLanguage.get(j).getLanguageId(), multiLanguage.get(j).getLanguageName(), R.string.om_item_language);
                    if (j == index) {
                        optionMainMenuItem.setCaption(multiLanguage.get(j).getLanguageName());
                        optionSubMenuItem.setSelected(true);
                        optionMainMenuItem.setCurrentPosition(index);
                    }
                    optionMainMenuItem.getSubMenuItems().add(optionSubMenuItem);
                }

                optionMainItems.add(optionMainMenuItem);

            }

            // The skip item shows the saved preference, not the current bSkipHeader field.
            if(mOptionItemIDArray[i] == R.string.om_item_skip){
                if(isEnableSkip()){
                    int[] strIDs = new int[] { R.string.omi_skip_off,R.string.omi_skip_on };
                    int on_off = (getOptionSkipOnOff()) ? 1 : 0;
                    optionMainItems.add(getOptionMainMenuItemDefine(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_SKIP,
                            on_off, strIDs));
                }else{
                    optionMainItems.add(getOptionMainMenuItemDefine(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_SKIP,
                            0, null));
                }

            }

            // More than 2 items means the placeholder plus at least two star points; fewer gives
            // the placeholder item.
            if(mOptionItemIDArray[i] == R.string.om_item_focus_star){
                if(focusStarList!=null&&getFocusStarList().size()>2){
                    OptionMainMenuItem optionMainMenuItem = new OptionMainMenuItem(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_FOCUS_STAR);
                    if(currentFocusStar==null){
                        optionMainMenuItem.setCaption(context.getResources().getString(R.string.om_caption_full_video));
                    }else{
                        String focusName = "";
                        // Several stars in one point are joined with "&", so names A and B give
                        // the caption "A&B".
                        if(currentFocusStar.getSvpStarInfoList().size()>1){
                            for(int j=0;j<currentFocusStar.getSvpStarInfoList().size();j++){
                                if(j==0){
                                    focusName = currentFocusStar.getSvpStarInfoList().get(j).mName;
                                }else{
                                    focusName += "&"+currentFocusStar.getSvpStarInfoList().get(j).mName;
                                }

                            }
                        }else{
                            focusName = currentFocusStar.getSvpStarInfoList().get(0).mName;
                        }
                        optionMainMenuItem.setCaption(focusName);
                    }
                    optionMainItems.add(optionMainMenuItem);
                }else{
                    optionMainItems.add(getOptionMainMenuItemDefine(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_FOCUS_STAR,
                            0, null));
                }
            }

            // Picture and audio modes appear only when the vendor is FxcDefine.Vendor.mstar.
            if(mOptionItemIDArray[i] == R.string.om_item_picture && FxcDefine.getInstance(context).getVendor() == FxcDefine.Vendor.mstar ){
                int[] strIDs = new int[] {R.string.omi_picture_standard, R.string.omi_picture_movie, R.string.omi_picture_user,R.string.omi_picture_dynamic,R.string.omi_picture_game};
                int index = getPictureModeIndex();
                // An index past the five labels is halved, so 6 becomes 3.
                if(index>=strIDs.length){
                    index /= 2;
                }
                optionMainItems.add(getOptionMainMenuItemDefine(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_PICTURE_MODE,index, strIDs));
            }

            if(mOptionItemIDArray[i] == R.string.om_item_audio && FxcDefine.getInstance(context).getVendor() == FxcDefine.Vendor.mstar ){
                int[] strIDs = new int[] {R.string.omi_sound_standard, R.string.omi_sound_movie, R.string.omi_sound_game};
                int index = getAudioModeIndex();
                optionMainItems.add(getOptionMainMenuItemDefine(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_AUDIO,index, strIDs));
            }

            // Collection appears only outside live and event modes; isCollected chooses both the
            // item type and its caption.
            if (mOptionItemIDArray[i] == R.string.om_item_collection && !isLiveMode&&!isEventMode) {

                if (isCollected()) {
                    OptionMainMenuItem optionMainMenuItem = new OptionMainMenuItem(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_COLLECTION_COLLECTED);
                    optionMainMenuItem.setCaption(context.getResources().getString(R.string.btn_collected));
                    optionMainItems.add(optionMainMenuItem);
                } else {
                    OptionMainMenuItem optionMainMenuItem = new OptionMainMenuItem(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_COLLECTION);
                    optionMainMenuItem.setCaption(context.getResources().getString(R.string.btn_nocollection));
                    optionMainItems.add(optionMainMenuItem);
                }
            }

            // Settings is left out in kids mode.
            if(mOptionItemIDArray[i] == R.string.om_item_settings && !FxcDefine.getInstance(context).checkKidsMode())
            {
                optionMainItems.add(new OptionMainMenuItem(OptionMainMenuItem.OptionMainItem.OPTION_MAIN_ITEM_SETTINGS));
            }
        }

        return optionMainItems;
    }

    /**
     * One unselected sub item per string ID, in order, captioned with the resolved string.
     */
    private ArrayList<OptionSubMenuItem> getSubMenuItemFromStringIdList(int[] strIDs){
        ArrayList<OptionSubMenuItem> subMenuItems = new ArrayList<OptionSubMenuItem>();
        for(int i = 0;i<strIDs.length;i++){
            OptionSubMenuItem optionSubMenuItem = new OptionSubMenuItem(strIDs[i], context.getResources().getString(strIDs[i]));
            subMenuItems.add(optionSubMenuItem);
        }
        return subMenuItems;
    }

    /**
     * Builds a main item whose sub items come from strIDs, marking the one at currentPosition as
     * selected and using its caption. currentPosition must be a valid index into strIDs, since get
     * throws otherwise. A null strIDs gives an item with no sub items and the "not supported"
     * caption, which is how unsupported options are shown.
     */
    private OptionMainMenuItem getOptionMainMenuItemDefine(OptionMainMenuItem.OptionMainItem item, int currentPosition, int[] strIDs){
        OptionMainMenuItem optionMainMenuItem = new OptionMainMenuItem(item);
        if(strIDs!=null){
            optionMainMenuItem.setSubMenuItems(getSubMenuItemFromStringIdList(strIDs));
            optionMainMenuItem.getSubMenuItems().get(currentPosition).setSelected(true);
            optionMainMenuItem.setCaption(optionMainMenuItem.getSubMenuItems().get(currentPosition).getCaption());
            optionMainMenuItem.setCurrentPosition(currentPosition);
        }else{
            optionMainMenuItem.setCaption(context.getResources().getString(R.string.om_item_not_support_msg));
        }

        return optionMainMenuItem;
    }

    protected void afterPlayMovieScreenCheck() {
    }

    @Override
    public void addSeekPreviewLayout(String imageUrl) {
        previewImageUrl = imageUrl;
    }

    @Override
    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    /**
     * Rebuilds multiLanguage from the audio streams whose type matches the current stream's type,
     * so languages are offered only in the current audio format. Returns true only with two or
     * more such streams: normal A, normal B and Dolby A with a normal current stream give two
     * entries and true. Language ids must parse as integers or Integer.valueOf throws. With no bit
     * stream or at most one audio stream, multiLanguage keeps its old contents and false is
     * returned.
     */
    @Override
    public boolean isEnableMultiLanguage() {
        if (currentBitStream != null && audioStreamList != null
                && audioStreamList.size() > 1) {
            if (multiLanguage == null) {
                multiLanguage = new ArrayList<LanguageAudioStream>();
            }
            multiLanguage.clear();
            for (int i = 0; i < audioStreamList.size(); i++) {

                if (currentBitStream.getAudioStream().getAudioType() == audioStreamList
                        .get(i).getAudioType()) {
                    multiLanguage.add(new LanguageAudioStream(Integer.valueOf(
                            audioStreamList.get(i).getLanguageId()).intValue(),
                            audioStreamList.get(i).getLanguageName()));
                }
            }
            return multiLanguage.size() > 1;
        }
        return false;
    }

    /**
     * Creates a fresh AI controller for each new player, bound to the full-screen overlay, the
     * current player and mMyAiListener; dispatchKeyEventAd offers keys to it before anything else.
     */
    private void prepareForAIRecognize() {
        mMyAIController = new AIRecognizeControllerDemo();
        // AI recognition belongs to full-screen play: VOD prepares windowed and moves to full screen later.
        mMyAIController.setOverlay(videoOverlayFullScreen);
        mMyAIController.setPlayer(mPlayer);
        mMyAIController.setAIListener(mMyAiListener);
        mMyAIController.createAIRecognizeController();
    }

    public PlayStateDesc getPlayStateDesc() {
        return mPlayStateDesc;
    }

    private AccountManager.AccountListener mAccountListener = null;

    /**
     * Values passed to setVideoRatio, indexed by the screen ratio menu position: the four entries
     * line up with the original, full, 4:3 and 16:9 labels, the two 1080P entries with original
     * and full. beginPlayMovie copies one of them into IQIYI_Ratio.
     */
    public int[] ScreenRatioArray = new int[] { 1, 4, 2, 3 };

    public int[] ScreenRatioArray_1080P = new int[] { 1, 4 };
    /**
     * Position in SPEED_RATE of the current speed; playLink resets it to 0, and setSpeedRate and
     * checkSpeed update it.
     */
    private int mSpeedIndex = 0;
    /**
     * Values handed to setRate; setSpeedRate divides by 100 for the toast, so 125 shows as 1.25.
     */
    private final static int[] SPEED_RATE = new int[] { 100, 125, 150, 200};

    private float mTextSizeSaved;

    /**
     * A negative value means no margin is stored. beginPlayMovie applies the pair only when both
     * lie between 0 and 100, dividing by 100, so 25 becomes 0.25.
     */
    private float mAdMarginLeftSaved = -1;
    private float mAdMarginTopSaved = -1;

    /**
     * Sets the log tag, sets up FxcDefine for the activity, raises the SDK log level for one chip
     * name, and starts SDK initialization at once, so init is usually under way before the first
     * play request.
     */
    public SdkPlayController(Context context, SdkPlayer sdkPlayer) {
        super(context, sdkPlayer);
        tag = SdkPlayController.class.getSimpleName();
        FxcDefine.getInstance(multiBaseActivity);
        if (FxcDefine.PUB_CHIP_NAME.equalsIgnoreCase("msd95u")) {
            PlayerSdk.getInstance().setLogLevel(5);
        }
        runInit();
    }

    /**
     * Advances mSpeedIndex in a cycle and returns the new value: from 3 the next value is 4, past
     * the four rates, so both the result and the field become 0.
     */
    private int getSpeedIndex() {
        int next = mSpeedIndex + 1;
        mSpeedIndex++;
        if (next >= SPEED_RATE.length) {
            next = 0;
            mSpeedIndex = 0;
        }
        return next;
    }

    /**
     * Reads the player's rate on the handler and sets mSpeedIndex to its position in SPEED_RATE; a
     * rate not in the table leaves the index as it was.
     */
    public void checkSpeed() {
        if (mPlayer != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    int rate = mPlayer.getRate();
                    int rateLength = SPEED_RATE.length;
                    for (int i = 0; i < rateLength; i++) {
                        if (rate == SPEED_RATE[i]) {
                            mSpeedIndex = i;
                            break;
                        }
                    }
                    String rateShow = String.valueOf(rate / 100f);
                }
            });
        }
    }

    /**
     * Acts only while playing or paused. strIDIndex is the menu position and must be 0 to 3. The
     * index is stored and the new rate toasted only when setRate reports unSupportedType 0;
     * otherwise a warning toast appears and the index keeps its old value.
     */
    @Override
    public void setSpeedRate(int strIDIndex) {
        if (mPlayer != null && (mPlayer.isPlaying() || mPlayer.isPaused())) {

            IPlayRateInfo rateInfo = mPlayer
                    .setRate(SPEED_RATE[strIDIndex]);

            if (rateInfo.unSupportedType() == 0){
                String rateShow = String.valueOf(SPEED_RATE[strIDIndex] / 100f);
                mSpeedIndex = strIDIndex;
                showToast(context.getResources().getString(R.string.SpeedRateChangeTo) + rateShow + context.getResources().getString(R.string.SpeedRateUnit));
            }
            else {
                showToast(context.getResources().getString(R.string.SpeedRateWarning));
            }

        }
    }

    /**
     * Read from the "mediaPlayOption" preferences with default true; saveOption and loadOption use
     * the same file name and key.
     */
    public boolean getOptionSkipOnOff() {
        return FxcTools.getInstance(multiBaseActivity).getBoolean("mediaPlayOption", "player_option_skip_header_b", true);
    }

    /**
     * Also updates bSkipHeader, so the next player created in beginPlayMovie uses the new value.
     */
    public void putOptionSkipOnOff(boolean skipHeader) {
        bSkipHeader = skipHeader;
        FxcTools.getInstance(multiBaseActivity).putBoolean("mediaPlayOption", "player_option_skip_header_b", skipHeader);
    }

    public int getOptionScreenRatioIndex() {
        return FxcTools.getInstance(multiBaseActivity).getInt("mediaPlayOption", "player_option_screen_ratio");
    }

    /**
     * Also updates mScreenRatio, so a later saveOption writes the same index.
     */
    public void putOptionScreenRationIndex(int screenRatioIndex) {
        mScreenRatio = screenRatioIndex;
        FxcTools.getInstance(multiBaseActivity).putInt("mediaPlayOption", "player_option_screen_ratio", screenRatioIndex);
    }

    /**
     * Ratio table in use, assigned in beginPlayMovie, so setScreenRatio needs a player to have
     * been started at least once.
     */
    private static int[] IQIYI_Ratio;
    @Override
    public void setScreenRatio(int index) {
        // An index past the table falls back to 0: with the two-entry table, index 2 becomes 0 and
        // passes value 1. The index is saved only after setVideoRatio returns; a null player lands
        // in the catch and nothing is saved.
        if(index >= IQIYI_Ratio.length){
            index = 0;
        }
        try {
            mPlayer.setVideoRatio(IQIYI_Ratio[index]);
            putOptionScreenRationIndex(index);
        } catch (NullPointerException e) {}

    }

    @Override
    public void setSkipHeader(int strID) {
        // Any value of 1 or more counts as on and 0 as off; the choice is saved at once through
        // putOptionSkipOnOff.
        int index = strID;
        if(index >= 1){
            index = 1;
        }
        if(index==0) {
            bSkipHeader = false;
        }else{
            bSkipHeader = true;
        }
        putOptionSkipOnOff(bSkipHeader);
    }

    /**
     * Shows the focus-star strip. The first call creates the adapter, a horizontal layout manager
     * snapping to the centre, a 36-unit transparent divider and the focus and key listeners; later
     * calls only swap in the current list. Each call then waits for one global layout to move
     * focus to item 0, the full-video entry, and removes that layout listener so it fires once.
     */
    @Override
    public void showFocusStar(FxcRecyclerView mFocusStarsView) {
        if(focusStarList!=null&&focusStarList.size()>0){
            if (focusStarAdapter == null) {
                focusStarAdapter = new FocusStarAdapter(multiBaseActivity,
                        mFocusStarsView, focusStarList);
                mFocusStarsView.setAdapter(focusStarAdapter);
                SnappyLinearLayoutManager layoutManager = new SnappyLinearLayoutManager(
                        multiBaseActivity, LinearLayoutManager.HORIZONTAL, false);
                layoutManager.setSnapType(SnapType.CENTER);
                mFocusStarsView.setLayoutManager(layoutManager);
                LinearLayoutColorDivider divider = new LinearLayoutColorDivider(multiBaseActivity,
                        R.color.transparent, ScreenParameter.calculationSize(36), LinearLayoutManager.HORIZONTAL);
                mFocusStarsView.addItemDecoration(divider);
                mFocusStarsView.setOnFocusChangeListener(new  View.OnFocusChangeListener()
                {
                    @Override
                    public void onFocusChange(final View v, boolean b)
                    {
                        // When the strip itself gains focus it lets descendants take focus and
                        // hands focus to the item at its current focus position, calling the
                        // item's focus listener directly so the item also scales up.
                        if(b)
                        {
                            int position = mFocusStarsView.getCurrentFocusPosition();
                            LogUtil.v("position="+position);
                            mFocusStarsView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            final View appView = mFocusStarsView.getLayoutManager().findViewByPosition(position);
                            if(appView != null)
                            {
                                LogUtil.v("b="+b);
                                appView.getOnFocusChangeListener().onFocusChange(appView, true);
                                appView.requestFocusFromTouch();
                                appView.invalidate();
                            }

                        }
                    }
                });
                focusStarAdapter
                        .setItemHolderFocusListener(new OnItemHolderFocusListener<FocusStarHolder>() {

                            @Override
                            public void onFocus(FxcRecyclerView parent,
                                                FxcBaseAdapter adapter, View itemView,
                                                int itemPosition, boolean isfocus,
                                                FocusStarHolder viewHolder) {

                                // A focused item grows to enlargeRatio with an overshoot over 500
                                // ms and shrinks back to 1.0 over 200 ms.
                                if (isfocus) {
                                    itemView.animate().scaleX(MediaInfoConstants.enlargeRatio).scaleY(MediaInfoConstants.enlargeRatio)
                                            .setDuration(500).setInterpolator(new OvershootInterpolator(5.5f))
                                            .start();
                                } else {
                                    itemView.animate().scaleX(1.0f).scaleY(1.0f)
                                            .setDuration(200).start();

                                }

                            }

                        });
                focusStarAdapter
                        .setItemHolderKeyListener(new OnItemHolderKeyListener<FocusStarHolder>() {

                            @Override
                            public boolean onKey(FxcRecyclerView parent,
                                                 FxcBaseAdapter adapter, View itemView,
                                                 int keyCode, KeyEvent event, int itemPosition,
                                                 FocusStarHolder viewHolder) {
                                boolean handled = false;
                                // Only key-down of ENTER or DPAD_CENTER is consumed; other keys go
                                // on to the view.
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    switch (event.getKeyCode()) {
                                        case KeyEvent.KEYCODE_ENTER:
                                        case KeyEvent.KEYCODE_DPAD_CENTER:
                                            synchronized (itemView) {
                                                DataModule.ViewPress(itemView, MediaInfoConstants.enlargeRatio,
                                                        1.0f);
                                            }
                                            // Position 0 is the full-video placeholder from
                                            // setFocusStarList, so it clears the star filter and
                                            // the progress marks. Any other position marks each
                                            // start and end pair of that star point on the
                                            // progress bar against the total time and asks the
                                            // player to follow only that star id.
                                            if(itemPosition == 0){
                                                currentFocusStar = null;
                                                mPlayer.setJustCareStarId(null);
                                                clearStarProgressBar();
                                            }else{
                                                currentFocusStar = viewHolder.itemData;
                                                LogUtil.v("holder.itemData.getID()="+ viewHolder.itemData.getID());
                                                ArrayList<PartLine> partLineList = new ArrayList<PartLine>();
                                                for (int i = 0; i < viewHolder.itemData.getSvpStarLineList().size(); i++) {
                                                    partLineList
                                                            .add(new PartLine(
                                                                    viewHolder.itemData
                                                                            .getSvpStarLineList()
                                                                            .get(i).mStartPosition,
                                                                    viewHolder.itemData
                                                                            .getSvpStarLineList()
                                                                            .get(i).mEndPosition));
                                                }
                                                drawFocusStarProgressBar(partLineList,getTotalTime());
                                                mPlayer.setJustCareStarId(viewHolder.itemData.getID());
                                            }
                                            // Playback starts in both cases, and the status bar
                                            // shows for 3000 ms.
                                            mPlayer.start();
                                            getOptionMenu().showStatus(3000);


                                            handled = true;
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                return handled;
                            }

                        });

            }else{
                focusStarAdapter.setData(focusStarList);
                focusStarAdapter.notifyDataSetChanged();
            }
            // FOCUS_BEFORE_DESCENDANTS lets the strip take focus first, so its own focus listener
            // runs and passes focus on to an item.
            mFocusStarsView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            ViewTreeObserver mViewTreeObserver = mFocusStarsView.getViewTreeObserver();
            mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { @Override public void onGlobalLayout() {
                    View appView1 = mFocusStarsView.getLayoutManager().findViewByPosition(0);
                    if(appView1 != null)
                    {
                        mFocusStarsView.smoothScrollToPosition(0);
                        LogUtil.v("FOCUS_CURRENT_PREVIEW_ITEM,child !=null");
                        appView1.getOnFocusChangeListener().onFocusChange(appView1, true);
                        appView1.invalidate();
                        appView1.requestFocusFromTouch();
                    }
                    mFocusStarsView.getViewTreeObserver().removeOnGlobalLayoutListener(this); } });
            mFocusStarsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a VOD media when the video type is 0 with album and TV ids, or a live media when it
     * is 1 with channel and program ids; any other case only logs. DRM is set only when above 0.
     * Full-screen flag 1 moves to full screen, anything else shows the window; the cell listener
     * is set before startPlayMovie so state changes reach that cell holder.
     */
    @Override
    public void playMovieOnLauncher(VideoPlayerInfo videoPlayerInfo, RelativeLayout mainFrameLayout, CustomItemHolder holder) {
        IqyVideo iqyVideo = videoPlayerInfo.getIqyVideo();
        LogUtil.v("playVideo(CellPic cellPic),iqyVideo="+iqyVideo);
        IMedia videoMedia = null;
        if(videoPlayerInfo.getVideoType()==0&&iqyVideo != null && !TextUtils.isEmpty(iqyVideo.getAlbumID()) && !TextUtils.isEmpty(iqyVideo.getTvID())){
            videoMedia = SdkMedia.createVodInstance(iqyVideo.getAlbumID(), iqyVideo.getTvID(), iqyVideo.getIsVip() ==1, iqyVideo.getStartPosition());
            if(iqyVideo.getDrm()>0){
                LogUtil.v("playIqyVideoRetry");
                videoMedia.setDrmType(iqyVideo.getDrm());
            }
        }else if(videoPlayerInfo.getVideoType()==1&&iqyVideo != null&&!TextUtils.isEmpty(iqyVideo.getLiveChannelId())&&!TextUtils.isEmpty(iqyVideo.getLiveProgramId())){
            videoMedia = SdkMedia.createLiveInstance(iqyVideo.getLiveChannelId(), iqyVideo.getLiveProgramId(), iqyVideo.getLiveType(),iqyVideo.getIsVip()==1);
            if(iqyVideo.getDrm()>0){
                videoMedia.setDrmType(iqyVideo.getDrm());
            }
        }

        if(videoMedia!=null){
            LogUtil.v("playIqyVideoRetry");
            if(videoPlayerInfo.getIsFullScreen()==1){
                LogUtil.v("playIqyVideoRetry");
                changeToFullScreen(mainFrameLayout);
            }else{
                setCurrentVideoMode(VIDEO_MODE_WINDOW);
                showWindow();
                LogUtil.v("call.changeToWindowed");
                changeToWindowed(false, null);
            }
            setStateChangedListener(new CellStateChangedListener(this,holder));
            startPlayMovie(videoMedia);
        }else{
            LogUtil.v("videoMedia ==null");
        }
    }


    /**
     * Chooses the episode for a PREV, NEXT, NEWEST or APPOINT step. It runs only when the media
     * page has volume info, first counting the play for analytics; a volume with one result just
     * replays. Date-ordered volumes step through positions in the series list, while others step
     * through episode numbers and may fetch the volume page holding the wanted episode.
     */
    @Override
    public void playNextVideo(IfaceAfterPlayLink afterPlay,FxcPlayController.PLAY_INDEX_STEP playIndex_step,int index){
        LogUtil.v("playNextVideo");
         if(getMediaInfoPage()!=null&&getMediaInfoPage().getVideoVolume()!=null
                 &&getMediaInfoPage().getVideoVolume().getInfo()!=null)
        {
            if(getAnalyticData()!=null)
            {
                getAnalyticData().setPlayCountExecuted(true);
            }

            analyticRealPlayAction("video_play_count");
            if(getMediaInfoPage().getVideoVolume().getInfo().getTotalResults()>1)
            {
                if(getMediaInfoPage().getVideoVolume().getInfo().isIsDate())
                {
                    LogUtil.v("playNextVideo,getVideoSourceInfo().getIdx()="+getVideoSourceInfo().getIdx()
                            +",getVolumeDataItemSeriesList()="+getVolumeDataItemSeriesList().toString());
                    // A position in the series list; a negative value means the current item is
                    // not in it, and the else branch replays.
                    int currentIndex = getVideoSourceInfo().getSeriesCurrentIndex();
                    LogUtil.v("playNextVideo,currentIndex="+currentIndex);
                    if(currentIndex>=0)
                    {
                        int checkIndex = 0;
                        // Positions are clamped to the list: NEXT from 4 in a five-item list stays
                        // 4, PREV from 0 stays 0, NEWEST is position 0. APPOINT uses -1 as a
                        // marker so the requested episode number is looked up below.
                        switch (playIndex_step)
                        {
                            case PREV_VIDEO:
                                checkIndex = currentIndex - 1;
                                checkIndex = (checkIndex < 0) ? 0 : checkIndex;
                                break;
                            case NEXT_VIDEO:
                                checkIndex = currentIndex + 1;
                                checkIndex = (checkIndex >= getVolumeDataItemSeriesList().size()) ? getVolumeDataItemSeriesList().size()-1 : checkIndex;
                                break;
                            case NEWEST_VIDEO:
                                checkIndex = 0;
                                break;
                            case APPOINT_VIDEO:
                                checkIndex = -1;
                                break;
                            default:
                                break;
                        }
                        // An APPOINT episode not in the series list shows a "no result" toast and
                        // stops without playing.
                        if(checkIndex == -1)
                        {
                            LogUtil.v("playNextVideo,checkIndex="+checkIndex);
                            if(indexOfSeriesIdx(index) <0 )
                            {
                                FxcToast.makeText(multiBaseActivity,multiBaseActivity.getString(R.string.error_no_result)).show();
                                return;
                            }
                            checkIndex = indexOfSeriesIdx(index);
                            LogUtil.v("playNextVideo,checkIndex="+checkIndex);
                            getVideoSourceInfo().setSeriesCurrentIndex(checkIndex);
                            getVideoSourceInfo().setIdx(index);
                        }

                        LogUtil.v("getVolumeDataItemSeriesList().get(" + checkIndex + ").getIdx()="
                                        + getVolumeDataItemSeriesList().get(checkIndex).getIdx());
                        final VideoVolumeDataItem videoVolumeDataItem = getVolumeDataItemSeriesList().get(checkIndex);
                        getVideoSourceInfo().setSeriesCurrentIndex(checkIndex);
                        // The source info is updated and a full-screen start requested before
                        // playLink plays the item's first URL from bookmark 0.
                        updateVideoSourceInfo(mediaInfoPage.getVideoVolume(), videoVolumeDataItem, videoVolumeDataItem.getIdx(), 0);

                        setStartOnFullScreen(true);

                        playLink(videoVolumeDataItem.getUrls().get(0).getIsVip()==1,videoVolumeDataItem.getUrls().get(0).getLink(),0,afterPlay,1);
                    }
                    else//replay
                    {
                        LogUtil.v("playNextVideo");
                        replay();
                    }

                }else{
                    LogUtil.v("playNextVideo");

                    // Here the indexes are episode numbers from getIdx, not list positions, and
                    // NEWEST jumps to the total result count.
                    int currentIndex = getVideoSourceInfo().getIdx();
                    int checkIndex = currentIndex;
                    switch (playIndex_step)
                    {
                        case PREV_VIDEO:
                            checkIndex = currentIndex - 1;
                            break;
                        case NEXT_VIDEO:
                            checkIndex = currentIndex + 1;
                            break;
                        case NEWEST_VIDEO:
                            checkIndex = getMediaInfoPage().getVideoVolume().getInfo().getTotalResults();
                            break;
                        case APPOINT_VIDEO:
                            checkIndex = index;
                            break;
                        default:
                            break;
                    }
                    LogUtil.v("currentIndex="+currentIndex+",checkIndex="+checkIndex);

                    // Only the lower bound is clamped. An index above total plus missing episodes
                    // replays: with 10 results and none missing, NEXT from 10 gives 11, which is
                    // above 10, so the current video replays.
                    checkIndex = (checkIndex < 0) ? 0 : checkIndex;
                    int nextIndex = checkIndex;
                    LogUtil.v("currentIndex="+currentIndex+",checkIndex="+checkIndex+",nextIndex="+nextIndex
                            +",getMediaInfoPage().getVideoVolume().getInfo().getMissingEpisodes().size()="+getMediaInfoPage().getVideoVolume().getInfo().getMissingEpisodes().size()
                            +",getMediaInfoPage().getVideoVolume().getInfo().getTotalResults()="+getMediaInfoPage().getVideoVolume().getInfo().getTotalResults());
                    if(nextIndex > (getMediaInfoPage().getVideoVolume().getInfo().getTotalResults()
                            +getMediaInfoPage().getVideoVolume().getInfo().getMissingEpisodes().size()))
                    {

                        LogUtil.v("replay()");
                        replay();
                    }else{
                        LogUtil.v("getVideoSourceInfo().setIdx("+nextIndex+")");
                        getVideoSourceInfo().setIdx(nextIndex);
                        // Plays from the loaded volume map when the episode is there; otherwise
                        // fetches the volume page holding it and tries the map again.
                        if(playVolumeDataItemHashMapIndex(nextIndex,afterPlay))
                        {
                            LogUtil.v("playVolumeDataItemHashMapIndex("+nextIndex+")");
                        }
                        else
                        {
                            parseVideoVolumeFromVideoIndex(getMediaInfoPage().getVideoVolume().getInfo().getUuid(), nextIndex, new IfaceAfterGetVideoVolume() {
                                @Override
                                public void afterParse() {
                                    if(playVolumeDataItemHashMapIndex(nextIndex,afterPlay))
                                    {
                                        LogUtil.v("playVolumeDataItemHashMapIndex("+nextIndex+")");
                                    }
                                    else
                                    {
                                        // When the fetched page still lacks the episode, its
                                        // number is stored as current and the call repeats, so
                                        // NEXT keeps stepping forward over gaps and PREV keeps
                                        // stepping back while above 0; other steps replay. A
                                        // failed fetch replays.
                                        LogUtil.v("playNext parse error in index="+nextIndex);
                                        getVideoSourceInfo().setIdx(nextIndex);
                                        if(playIndex_step == FxcPlayController.PLAY_INDEX_STEP.NEXT_VIDEO
                                                || (playIndex_step == FxcPlayController.PLAY_INDEX_STEP.PREV_VIDEO && nextIndex > 0))
                                        {
                                            playNextVideo(afterPlay,playIndex_step,index);
                                        }
                                        else
                                        {
                                            replay();
                                        }
                                    }

                                }

                                @Override
                                public void onError() {
                                    replay();
                                }
                            });
                        }
                    }
                }



            }else{
                replay();
            }

        }

    }

    /**
     * Returns the position in the series list of the item whose episode number equals idx, or -1
     * when none does.
     */
    private int indexOfSeriesIdx(int idx)
    {
        for (int i = 0; i < getVolumeDataItemSeriesList().size(); i++) {
            if (getVolumeDataItemSeriesList().get(i).getIdx() == idx) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Plays the map entry for an episode number and returns true, or returns false with no side
     * effects when the map lacks it. The entry needs at least one URL, since the first one is
     * played.
     */
    private boolean playVolumeDataItemHashMapIndex(int index,final IfaceAfterPlayLink afterPlay)
    {
        boolean bplay = false;
        LogUtil.v("index = "+index+",getVolumeDataItemHashMap().size()="+getVolumeDataItemHashMap().size());
        if(getVolumeDataItemHashMap().containsKey(index))
        {
            bplay = true;
            final VideoVolumeDataItem videoVolumeDataItem = getVolumeDataItemHashMap().get(index);
            updateVideoSourceInfo(mediaInfoPage.getVideoVolume(), videoVolumeDataItem, videoVolumeDataItem.getIdx(), 0);

            if(afterPlay == null)
            {
                LogUtil.v("afterPlayLink is null");
            }
            else
            {
                LogUtil.v("afterPlayLink is not null");
            }
            setStartOnFullScreen(true);
            playLink(videoVolumeDataItem.getUrls().get(0).getIsVip()==1,videoVolumeDataItem.getUrls().get(0).getLink(),0,afterPlay,1);

        }
        else
        {
            bplay = false;
        }

        return bplay;

    }
    /**
     * Hands completion to the activity, which must implement PlayNextCallback or the cast throws.
     */
    @Override
    public void playNextLive() {
        mPlayNextcallback = (PlayNextCallback)multiBaseActivity;
        mPlayNextcallback.onCompleted();
    }

    @Override
    public void playNextEvent() {
        mPlayNextcallback = (PlayNextCallback)multiBaseActivity;
        mPlayNextcallback.onCompleted();
    }

    /**
     * Acts only in full screen: shows the loading dialog, goes back to the window, hides the
     * related list and releases the player.
     */
    @Override
    public void beforeIntentAction(){
        LogUtil.v("beforeIntentAction");
        if(isFullScreen()){
            synchronized (syncObject){
                getMultiBaseActivity().showMediaLoadingDialog("");
            }
            changeToWindowed(false,null);
            getMultiBaseActivity().getSdkPlayer().hideRelateList();
            releasePlayer();
        }
    }

    /**
     * Position in multiLanguage of the current audio language, or 0 when none matches;
     * multiLanguage must already have been built by isEnableMultiLanguage.
     */
    private int getCurrentLanguageIndex() {
        int index = 0;
        for (int i = 0; i < multiLanguage.size(); i++) {
            if (multiLanguage.get(i).getLanguageId() == Integer
                    .valueOf(currentBitStream.getAudioStream().getLanguageId())
                    .intValue()){
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void hideWindow() {
        if(videoOverlayWindow!=null) {
            videoOverlayWindow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showWindow() {
        if(videoOverlayWindow!=null) {
            videoOverlayWindow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the local login id and VIP flag even when the SDK has no account manager.
     */
    @Override
    public void sdkAccountLogout() {
        loginID = null;
        isVIP = false;
        LogUtil.v("sdkAccountLogout");
        AccountManager manager = PlayerSdk.getInstance().getAccountManager();
        if(manager!=null){
            if (manager.isLogin()) {
                PlayerSdk.getInstance().getAccountManager().logout();
                LogUtil.v("PlayerSdk.getInstance().getAccountManager().logout()");
            }
        }else{
            LogUtil.v("IQY AccountManager is null");
        }
    }

    @Override
    public void setVideoOverlayWindow(ViewGroup videoOverlayWindow) {
        super.setVideoOverlayWindow(videoOverlayWindow);
    }


    @Override
    public void updateVideoOverlay() {
        restoreVideoOverlayFullScreen();
        restoreVideoOverlayWindow();
        LogUtil.v("mVideoOverlay="+mVideoOverlay);
    }

    @Override
    public void releasePlayerTaitumLauncher() {
        if(multiBaseActivity instanceof TaitumLauncher){
            releasePlayer();
        }
    }

    /**
     * The player reports long milliseconds, cast to int here; 0 without a player.
     */
    @Override
    public int getCurrentTime() {
        return mPlayer!=null?(int) mPlayer.getCurrentPosition():0;
    }

    @Override
    public int getTotalTime() {
        return mPlayer!=null?(int) mPlayer.getDuration():0;
    }

    /**
     * Common start for every play path. If the SDK is not initialized, it hands the media to
     * MSG_RETRY_INIT_PLAY, which initializes again and comes back here after the login check.
     * Otherwise the old player is released before beginPlayMovie builds a new one, and preview,
     * play state and analytics are cleared for the new title.
     */
    public void startPlayMovie(IMedia media) {
        LogUtil.v("startPlayMovie(), isSdkInitialized="+isSdkInitialized+",isSdkInitializeStarting="+isSdkInitializeStarting);
        if (!isSdkInitialized) {
           LogUtil.v("MSG_RETRY_INIT_PLAY");
            Message message = new Message();
            message.obj = media;
            message.what = MSG_RETRY_INIT_PLAY;
            mSdkHandler.sendMessage(message);
            return;
        }
        LogUtil.v("call releasePlayer()");
        releasePlayer();
        isPreview = false;
        clearPlayState();
        analyticData.clearValues();
        beginPlayMovie(media);
    }

    /**
     * Wait before MSG_RETRY_INIT_PLAY is sent again after a failed or null init.
     */
    private static final long MSG_RETRY_INIT_PLAY_DELAY = 5000L;


    /**
     * Message codes for mSdkHandler; releasePlayer clears all of them, which also cancels a
     * pending init or play retry.
     */
    private static final int MSG_RETRY_INIT = 103;
    private static final int MSG_RETRY_INIT_PLAY = 104;
    private static final int MSG_PLAYER_INFO = 406;
    private static final int MSG_CHANGE_STOP = 403;
    private static final int MSG_WINDOW_SIZE_SYNC = 405;
    private static final int MSG_PLAYER_WINDOW_SYNC = 407;
    /**
     * Main-looper handler for SDK retries, periodic player logging and window size syncing, so the
     * view changes it makes run on the UI thread.
     */
    private Handler mSdkHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Clears every init flag and the thread reference so runInit starts a full new
                // initialization rather than returning early.
                case MSG_RETRY_INIT:
                    LogUtil.v("On MSG_RETRY_INIT");
                    isSdkInitialized = false;
                    isSdkInitializeStarting = false;
                    isSdkFailRetry = false;
                    if (mThread != null) {
                        mThread = null;
                    }
                    runInit();
                    break;
                // Forces a new init for a waiting play and drops any plain MSG_RETRY_INIT so only
                // one init runs. The media rides in the message: success leads through
                // onLoginChecked to startPlayMovie posted on this handler, while failure or a null
                // SDK queues this message again after MSG_RETRY_INIT_PLAY_DELAY.
                case MSG_RETRY_INIT_PLAY:
                    LogUtil.v("On MSG_RETRY_INIT_PLAY");
                    isSdkInitialized = false;
                    isSdkInitializeStarting = false;
                    isSdkFailRetry = false;
                    this.removeMessages(MSG_RETRY_INIT);
                    final IMedia media = (IMedia) msg.obj;
                    initPlayerSdk(Thread.NORM_PRIORITY, new IfaceAfterSdkInitialized() {
                        @Override
                        public void onSuccess() {
                            LogUtil.v("onSuccess");
                        }

                        @Override
                        public void onFailed(int retryDelayMs) {
                            LogUtil.v("onFailed");
                            removeMessages(MSG_RETRY_INIT);
                            Message m = new Message();
                            m.obj = media;
                            m.what = MSG_RETRY_INIT_PLAY;
                            mSdkHandler.sendMessageDelayed(m,MSG_RETRY_INIT_PLAY_DELAY);
                        }

                        @Override
                        public void onLoginChecked() {
                            LogUtil.v("onLoginChecked,startPlayMovie");
                            mSdkHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    startPlayMovie(media);
                                }
                            });
                        }

                        @Override
                        public void onNullPointRetry() {
                            removeMessages(MSG_RETRY_INIT);
                            Message m = new Message();
                            m.obj = media;
                            m.what = MSG_RETRY_INIT_PLAY;
                            mSdkHandler.sendMessageDelayed(m,MSG_RETRY_INIT_PLAY_DELAY);
                        }

                        @Override
                        public void onSdkLoginChecked() {

                        }

                        @Override
                        public void onSdkLoginChecking() {

                        }

                        @Override
                        public void onStarting() {

                        }

                        @Override
                        public void onSdkNull() {

                        }

                        @Override
                        public void onLoginChecking() {

                        }
                    });
                    break;
                // Logs player state and reschedules itself every 1000 ms until releasePlayer
                // removes it.
                case MSG_PLAYER_INFO:
                    LogUtil.v("MSG_PLAYER_INFO");
                    if (mPlayer != null) {

                        LogUtil.v("MSG_PLAYER_INFO isPlaying:" + mPlayer.isPlaying() +
                                ", isPaused:" + mPlayer.isPaused() +
                                ", isAdPlaying:" + mPlayer.isAdPlaying() +
                                ", isSleeping:" + mPlayer.isSleeping());
                        LogUtil.v("MSG_PLAYER_INFO sdk buffering:"+isBuffering());
                        LogUtil.v("MSG_PLAYER_INFO current position:" + mPlayer.getCurrentPosition());
                    } else {
                        LogUtil.v("MSG_PLAYER_INFO mPlayer is null");
                    }

                    mSdkHandler.sendEmptyMessageDelayed(MSG_PLAYER_INFO, 1000);
                    break;
                // Sent by playerStart. For VOD the window size is re-synced first, then the player
                // starts and the periodic logging begins.
                case MSG_CHANGE_STOP:
                    if(!isLiveMode()) {
                        syncWindowSize(MSG_PLAYER_WINDOW_SYNC);
                    }
                    start();
                    mSdkHandler.sendEmptyMessage(MSG_PLAYER_INFO);
                    break;
                // Sets the window overlay to the height in arg1 and width in arg2.
                case MSG_WINDOW_SIZE_SYNC:
                    if(videoOverlayWindow!=null) {
                        ViewGroup.LayoutParams layoutParams0 = videoOverlayWindow.getLayoutParams();
                        layoutParams0.height = msg.arg1;
                        layoutParams0.width = msg.arg2;
                        videoOverlayWindow.setLayoutParams(layoutParams0);
                        videoOverlayWindow.invalidate();
                    }
                    break;
                // Shrinks the window overlay to one pixel under windowLayout, then restores the
                // exact size 50 ms later, so the layout sees two real size changes; a 1080 by 608
                // window goes to 1079 by 607 and back.
                case MSG_PLAYER_WINDOW_SYNC:
                    LogUtil.v("MSG_PLAYER_WINDOW_SYNC");
                    if(videoOverlayWindow!=null) {
                        LogUtil.v("videoOverlayWindow != null. WINDOW_SYNC");
                        ViewGroup.LayoutParams layoutParams0 = videoOverlayWindow.getLayoutParams();
                        layoutParams0.height = windowLayout.getHeight()-1;
                        layoutParams0.width = windowLayout.getWidth()-1;
                        videoOverlayWindow.setLayoutParams(layoutParams0);
                        videoOverlayWindow.invalidate();
                        Message msg1 = new Message();
                        msg1.what = MSG_WINDOW_SIZE_SYNC;
                        msg1.arg1 = windowLayout.getHeight();
                        msg1.arg2 = windowLayout.getWidth();
                        mSdkHandler.sendMessageDelayed(msg1, 50);
                    }
                    break;
            }
        }
    };

    /**
     * Creates the overlay and player for one title. Live media goes straight into the full-screen
     * overlay; VOD starts in the window overlay, drops to 1080P when not headed for full screen,
     * and moves to full screen only after prepareAsync when asked. Listeners are attached before
     * setDataSource and prepareAsync so callbacks from preparing reach them, and the full-screen
     * request is cleared at the end so it covers this start only.
     */
    private void beginPlayMovie(IMedia media) {
        LogUtil.v("beginPlayMovie(),media="+media);
        mVideoOverlay = null;
        System.gc();
        // Live playback always renders into the full-screen overlay (VIDEO_MODE_SCREEN). VOD renders into the
        // window overlay (VIDEO_MODE_WINDOW), even when it will switch to full screen at the end of this
        // method.
        if (isLiveMode()) {
            mVideoOverlay = PlayerSdk.getInstance().createVideoOverlay(videoOverlayFullScreen);
            setCurrentVideoMode(VIDEO_MODE_SCREEN);
            initPlayerUI(mainLayout);
        } else {
            // VIDEO_MODE_FLOAT is the float layout. Coming from it, the page is scrolled to the top and the
            // change-to-window callback is fired with a null layout before the window overlay
            // takes over.
            if(getCurrentVideoMode()== VIDEO_MODE_FLOAT){//float to window
                multiBaseActivity.smoothScrollToTop();
                if(multiBaseActivity.getSdkPlayer().getIfaceAfterChangeToWindow()!=null){
                    multiBaseActivity.getSdkPlayer().getIfaceAfterChangeToWindow().afterChange(null);
                }
            }
            mVideoOverlay = PlayerSdk.getInstance().createVideoOverlay(videoOverlayWindow);
            setCurrentVideoMode(VIDEO_MODE_WINDOW);
            initPlayerUI(windowLayout);
        }
        // changeTo1080P acts only once a current bit stream is known.
        if (!isLiveMode() && !isFullScreen() && !isStartOnFullScreen()) {
            LogUtil.v("beginPlayMovie: not full screen need change to 1080P");
            changeTo1080P();
        }
        // Live type 3 gets the carousel-to-VOD flag; every player turns on common ad interaction.
        Parameter params = Parameter.createInstance();
        if(media.isLive()) {
            if(media.getLiveType() == 3){
                params.setBoolean("b_carousel_to_vod", CAROUSEL_TO_VOD);
                Log.d(tag, "beginPlayMovie: " + params);
            }
        }
        params.setBoolean("ad_b_show_interaction_common", true);

        mPlayer = PlayerSdk.getInstance().createPlayer(params);
        mCurrentVideo = media;
        LogUtil.v("mVideoOverlay="+mVideoOverlay);
        mPlayer.setDisplay(mVideoOverlay);
        LogUtil.v("mPlayer="+mPlayer);
        // The ad listener goes to the player's ad controller rather than the player itself.
        if(adEventListener==null)
        {
            adEventListener = new AdEventListener(this);
        }
        if (mPlayer != null) {
            mPlayer.getAdController().setAdEventListener(adEventListener);
        }

        // bSkipHeader comes from the saved option or the last skip choice.
        mPlayer.setSkipHeadAndTail(bSkipHeader);
        if(stateChangedListener==null)
        {
            stateChangedListener = new StateChangedListener(this);
        }
        mPlayer.setOnStateChangedListener(stateChangedListener);

        if(mBitStreamInfoListener==null)
        {
            mBitStreamInfoListener = new BitStreamInfoListener(this);
        }
        mPlayer.setOnBitStreamInfoListener(mBitStreamInfoListener);

        if(mPreviewInfoListener==null)
        {
            mPreviewInfoListener = new PreviewInfoListener(this);
        }
        mPlayer.setOnPreviewInfoListener(mPreviewInfoListener);

        if(mVideoSizeChangedListener==null)
        {
            mVideoSizeChangedListener = new VideoSizeChangedListener(this);
        }
        mPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);

        if(mSeekChangedListener==null)
        {
            mSeekChangedListener = new SeekChangedListener(this);
        }
        mPlayer.setOnSeekChangedListener(mSeekChangedListener);

        if(mHeaderTailerInfoListener==null)
        {
            mHeaderTailerInfoListener = new HeaderTailerInfoListener(this);
        }
        mPlayer.setOnHeaderTailerInfoListener(mHeaderTailerInfoListener);

        if(mBufferChangedListener ==null)
        {
            mBufferChangedListener = new BufferChangedListener(this);
        }
        mPlayer.setOnBufferChangedListener(mBufferChangedListener);

        if(mBufferChangedInfoListener ==null)
        {
            mBufferChangedInfoListener = new BufferChangedInfoListener(this);
        }
        mPlayer.setOnBufferChangedListener(mBufferChangedInfoListener);
        if(mPlayNextListener ==null)
        {
            mPlayNextListener = new PlayNextListener(this);
        }
        mPlayer.setOnPlayNextListener(mPlayNextListener);
        if(mInfoListener ==null)
        {
            mInfoListener = new InfoListener(this);
        }
        mPlayer.setOnInfoListener(mInfoListener);
        if(mStarValuePointsInfoListener==null)
        {
            mStarValuePointsInfoListener = new StarValuePointsInfoListener(this);
        }
        mPlayer.setOnStarValuePointsInfoListener(mStarValuePointsInfoListener);
        if(mStarsCutPlaybackStateChangedListener==null)
        {
            mStarsCutPlaybackStateChangedListener = new StarsCutPlaybackStateChangedListener(this);
        }
        mPlayer.setOnStarsCutPlaybackStateChangedListener(mStarsCutPlaybackStateChangedListener);


        // Subtitle and bit stream change notices and the preview flag start cleared for each new
        // player.
        isNotifySubtitleChanging = false;
        if(mSubtitleInfoListener==null)
        {
            mSubtitleInfoListener = new SubtitleInfoListener(this);
        }
        mPlayer.setOnSubtitleInfoListener(mSubtitleInfoListener);
        isPreview = false;
        isNotifyBitStreamChanging = false;
        if(mBitStreamChangedListener==null)
        {
            mBitStreamChangedListener = new BitStreamChangedListener(this);
        }
        mPlayer.setOnBitStreamChangedListener(mBitStreamChangedListener);
        if(mPlayRateSupportedListener==null)
        {
            mPlayRateSupportedListener = new PlayRateSupportedListener(this);
        }
        mPlayer.setOnPlayRateSupportedListener(mPlayRateSupportedListener);
        if(mSeekPreviewListener==null)
        {
            mSeekPreviewListener = new SeekPreviewListener(this);
        }
        mPlayer.setOnSeekPreviewListener(mSeekPreviewListener);
        if(mAdInfoListener==null)
        {
            mAdInfoListener = new AdInfoListener(this);
        }
        mPlayer.setOnAdInfoListener(mAdInfoListener);
        if (mAdaptiveStreamListener == null) {
            mAdaptiveStreamListener = new AdaptiveStreamListener(this);
        }
        mPlayer.setOnAdaptiveStreamListener(mAdaptiveStreamListener);

        Parameter.createInstance();
        LogUtil.v("mLastSubtitleId:" + mLastSubtitleId);

        if(!media.isLive())
        {
            if(media.getLiveType()==3)
            {

            }
        }

        if(mAdMarginLeftSaved>=0&&mAdMarginLeftSaved<=100&&mAdMarginTopSaved>=0&&mAdMarginTopSaved<=100){
            mPlayer.setRightClickHintMarginProportion(mAdMarginLeftSaved/100,mAdMarginTopSaved/100);
        }

        // The table must match the screen ratio menu, which uses the same mNonSupportPreview4K
        // test to choose its labels.
        if(mNonSupportPreview4K) {
            IQIYI_Ratio = ScreenRatioArray_1080P;
        }else{
            IQIYI_Ratio = ScreenRatioArray;
        }
        mPlayer.setDataSource(media);
        // The AI controller needs the player, so it is made after the player exists and before
        // prepareAsync.
        prepareForAIRecognize();
        mPlayer.prepareAsync();
        LogUtil.v("mPlayer.start()");
        showPlaybackInfo(media);
        if(!isLiveMode()&&isStartOnFullScreen()){
            changeToFullScreen(mainLayout);
        }

        setStartOnFullScreen(false);
    }

    /**
     * Builds a media summary for the log only: a channel id means live, otherwise a TV id means
     * VOD. A null media gives empty ids and live type -1.
     */
    private void showPlaybackInfo(IMedia media) {

        String albumId = (media != null) ? media.getAlbumId() : "";
        String tvId = (media != null) ? media.getTvId() : "";
        String channelId = (media != null) ? media.getLiveChannelId() : "";
        boolean isVip = (media != null) ? media.isVip() : false;
        int liveType = (media != null) ? media.getLiveType() : -1;

        String versionStr = PlayerSdk.getInstance().getVersion() + "_" + PlayerSdk.getInstance().getVersion();
        StringBuilder content = new StringBuilder();
        content.append("GalaSdk Version: ").append(versionStr);
        if (channelId != null && !channelId.isEmpty()) {
            content.append("\r\n节目类型: 轮播节目");
            content.append("\r\nchannelId:").append(channelId);
            content.append("\r\nliveType:").append(liveType);
        } else if (tvId != null && !tvId.isEmpty()) {
            content.append("\r\n节目类型: 点播节目");
            content.append("\r\nalbumId: ").append(albumId);
            content.append("\r\ntvId: ").append(tvId);
        }
        content.append("\r\n是否VIP: ").append(isVip);
        LogUtil.v("content="+content.toString());
    }





    @Override
    public void clearUI() {
    }

    @Override
    public void clearPlayState() {
    }

    private PlayNextCallback mPlayNextcallback=null;

    /**
     * Tears down the current player and every pending task. It counts the play for analytics if
     * not yet done, clears all messages on both handlers, stops and then releases the player,
     * empties the focus-star state and removes all views from the three overlay containers,
     * unbinding drawables in the window one. With no player it still clears the handlers, focus
     * stars and containers.
     */
    @Override
    public void releasePlayer() {
        LogUtil.v("releasePlayer mPlayer="+mPlayer);
        if(getAnalyticData()!=null&&(!getAnalyticData().getPlayCountExecuted())) {
            analyticRealPlayAction("video_play_count");
            getAnalyticData().setPlayCountExecuted(true);
        }
        initPlayerFlag();
        // Removing everything on mSdkHandler also drops a pending init or play retry queued there.
        mSdkHandler.removeMessages(MSG_PLAYER_INFO);
        mSdkHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);


        if (mPlayer != null) {
            clearUI();
            if(getPlayerStatusBar() != null){
                getPlayerStatusBar().clearPreviewAdapter();
            }
            previewImageUrl = null;

            mPlayer.stop();
            mPlayer.release();
            LogUtil.v("release player. Player stop and release");
            mPlayer = null;
        }

        if(focusStarList!=null){
            focusStarList.clear();
        }
        currentFocusStar = null;

        if(videoOverlayFullScreen!=null) {
            videoOverlayFullScreen.removeAllViews();
        }
        if(videoOverlayWindow!=null) {
            FxcTools.unbindDrawables(videoOverlayWindow);
            videoOverlayWindow.removeAllViews();
        }
        if(videoOverlayfloat!=null) {
            videoOverlayfloat.removeAllViews();
        }
        playerDisplayLayout.hideImageHints();
    }



    @Override
    public void stop() {

        if (mPlayer != null) {
            LogUtil.v("mPlayer.stop()");
            mPlayer.stop();
        }
    }

    /**
     * When a pause time was recorded, the pause interval is closed for analytics and the time
     * reset; resume does the same.
     */
    @Override
    public void start() {
        if (mPlayer != null) {
            LogUtil.v("mPlayer.start()");
            mPlayer.start();
            if(analyticData.getPauseTime()>0)
            {
                analyticData.recordPauseTotleTime();
                analyticRealPlayAction("video_play_pasue_ad");
                analyticData.setPauseTime(0);
            }

        } else {
            LogUtil.v("mPlayer is null that can't start");
        }
    }

    /**
     * Marks the video not ready and puts the player to sleep, under syncObject, unless it already
     * sleeps.
     */
    @Override
    public void sleep() {
        if (mPlayer != null) {
            setVideoReady(false);
            if (mPlayer.isSleeping()) {
                LogUtil.v("mPlayer was sleep");
            } else {
                LogUtil.v("mPlayer to sleep");
                synchronized (syncObject) {
                    mPlayer.sleep();
                }
            }
        }
    }

    @Override
    public boolean isSleeping() {
        return (mPlayer != null) ? mPlayer.isSleeping() : false;
    }

    @Override
    public void wakeUp() {
        if (mPlayer != null) {
            LogUtil.v("mPlayer.wakeUp()");
            mPlayer.wakeUp();
        } else {
            LogUtil.v("mPlayer is null that can't wakeUp");
        }
    }

    /**
     * Saves the position in whole seconds while content or an ad plays, so 83500 ms is stored as
     * 83, and clears buffering; onScrollIdleResume seeks back to that second.
     */
    @Override
    public void onViewHolderSleep(){
        if (mPlayer != null) {
            LogUtil.v("isPlaying()="+isPlaying()+",isSleeping()="+isSleeping()+",mPlayer.isAdPlaying()="+mPlayer.isAdPlaying()+",mPlayer.isPaused()="+mPlayer.isPaused());
            if ( mPlayer.isAdPlaying()||isPlaying()) {
                synchronized (syncObject) {
                    LogUtil.v("getCurrentPosition()="+getCurrentPosition());
                    getVideoSourceInfo().setPosition(getCurrentPosition()/1000);
                    setBuffering(false);
                }
            }
        }else{
            LogUtil.v("mPlayer is null that can't sleep");
        }
    }

    /**
     * Pause time is recorded for analytics only when a pause actually happens.
     */
    @Override
    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            LogUtil.v("mPlayer.pause()");
            mPlayer.pause();
            analyticData.recordPasueTime();
        }
    }

    @Override
    public boolean isPaused() {
        return (mPlayer != null) ? mPlayer.isPaused() : false;
    }

    @Override
    public void resume() {
        if (mPlayer != null && mPlayer.isPaused()) {
            LogUtil.v("mPlayer.resume()");
            if(analyticData.getPauseTime()>0)
            {
                analyticData.recordPauseTotleTime();
                analyticRealPlayAction("video_play_pasue_ad");
                analyticData.setPauseTime(0);
            }
            mPlayer.start();
        }
    }

    /**
     * Brings playback back once scrolling stops. A sleeping player is woken, started and sought to
     * the saved second times 1000, so 83 goes back to 83000 ms; a paused player is started. If it
     * still reports paused afterwards, the video is replayed.
     */
    @Override
    public void onScrollIdleResume(RelativeLayout layout) {
        LogUtil.v("onScrollIdleResume");
        if(mPlayer == null)
        {
            LogUtil.v("mPlayer is null");
            return;
        }
        LogUtil.v("isSleeping()="+isSleeping()+",mPlayer.isAdPlaying()="+mPlayer.isAdPlaying()+",isPaused()="+isPaused());
        synchronized (syncObject) {
            if(isSleeping())
            {
                LogUtil.v("mPlayer.isSleeping() == true");
                mPlayer.wakeUp();
                mPlayer.start();
                seekTo(getVideoSourceInfo().getPosition()*1000);
            }
            else if(isPaused())
            {
                LogUtil.v("mPlayer.isPaused() == true");
                mPlayer.start();

            }
            else
            {
                LogUtil.v("isSleeping()="+isSleeping()+",mPlayer.isAdPlaying()="+mPlayer.isAdPlaying()+",isPaused()="+isPaused());
            }

            LogUtil.v("isSleeping()="+isSleeping()+",mPlayer.isAdPlaying()="+mPlayer.isAdPlaying()+",isPaused()="+isPaused());
            if(isPaused())
            {
                replay();
            }
        }
    }

    /**
     * @param seek the position in milliseconds
     */
    @Override
    public void seekTo(long seek) {
        if (mPlayer != null) {
            mPlayer.seekTo(seek);
        }
    }

    /**
     * Moves forward by seek milliseconds from the current position and starts a paused player.
     */
    @Override
    public void seek(long seek) {
        if (mPlayer != null) {
            mPlayer.seekTo(mPlayer.getCurrentPosition() + seek);
            if(mPlayer.isPaused())
            {
                mPlayer.start();
            }
        }
    }

    /**
     * Clamps at 0: at 5000 ms a jump back of 10000 ms goes to 0. A paused player is started
     * afterwards.
     */
    @Override
    public void seekBack(long seek) {
        if (mPlayer != null) {
            if (mPlayer.getCurrentPosition() > seek) {
                mPlayer.seekTo(mPlayer.getCurrentPosition() - seek);
            } else {
                mPlayer.seekTo(0);
            }
            if(mPlayer.isPaused())
            {
                mPlayer.start();
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        return (mPlayer != null) ? (int) mPlayer.getCurrentPosition() : 0;
    }

    /**
     * Our own advert, SDK content and an SDK ad all count as playing.
     */
    @Override
    public boolean isPlaying() {
        return mPlayer != null
                && (isFxcAdPlaying() || mPlayer.isPlaying() || mPlayer.isAdPlaying());
    }

    @Override
    public void setVideoRatio(int sacleRatio) {
        if (mPlayer != null) {
            mPlayer.setVideoRatio(sacleRatio);
        }
    }

    /**
     * Stores the window layout used by changeToWindowed and the window size messages.
     */
    @Override
    public void createVideoWindow(RelativeLayout layout) {
        windowLayout = layout;
        setCurrentVideoMode(VIDEO_MODE_WINDOW);
        LogUtil.v("createVideoWindow");
    }

    /**
     * Stores the full-screen layout and moves the overlay into the full-screen container; a null
     * layout is ignored. The broadcast and state notice tell other parts about the new mode.
     */
    @Override
    public void changeToFullScreen(RelativeLayout layout) {
        LogUtil.v("changeToFullScreen");

        if(layout==null) {
            LogUtil.v("error,full screen layout was null");
            return;
        }
        mainLayout = layout;
        setCurrentVideoMode(VIDEO_MODE_SCREEN);

        if(mVideoOverlay!=null) {
            mVideoOverlay.changeParent(videoOverlayFullScreen, ScreenMode.FULLSCREEN);
            ((ViewGroup) mVideoOverlay).forceLayout();
        }
        multiBaseActivity.sendBroadcastToMor(isFullScreen(),isPreview());
        notifyPlayStateChange(lastStateType,0);
    }

    /**
     * Moves playback back into windowLayout. It resumes and hides a visible status bar and hides
     * the related list. Coming from float, the window overlay first takes the float size and a
     * message 50 ms later restores the window size read beforehand. The overlay moves only when
     * the surface's grandparent is not already the window container. It then drops 4K to 1080P
     * where needed, notifies, and passes windowLayout to afterChange.
     */
    @Override
    public void changeToWindowed(boolean scrollSmooth, IfaceAfterChangeToWindow afterChange) {

        LogUtil.v("changeToWindowed");
        if(windowLayout==null) {
            LogUtil.v("error,windoLayout is null");
            return;
        }
        final int previousVideoMode = getCurrentVideoMode();
        setCurrentVideoMode(VIDEO_MODE_WINDOW);
        if(getOptionMenu() !=null){
            // The option menu is hidden only while it shows the option menu or the focus stars.
            if(getOptionMenu().getCurrentStatus() == OptionMenuLayout.STATUS_SHOW_OPTION_MENU
                    ||getOptionMenu().getCurrentStatus() == OptionMenuLayout.STATUS_SHOW_FOCUS_STAR){
                getOptionMenu().setVisibility(View.GONE);
            }
        }

        if (getPlayerStatusBar() != null
                && getPlayerStatusBar().getVisibility() == View.VISIBLE) {
            resume();
            getPlayerStatusBar().setVisibility(View.GONE);
        }

        if(getMultiBaseActivity()!=null) {
            if (getMultiBaseActivity().getSdkPlayer() != null) {
                getMultiBaseActivity().getSdkPlayer().hideRelateList();
            }
        }

        if(videoOverlayWindow!=null) {
            videoOverlayWindow.setVisibility(View.VISIBLE);

            int windowH =  windowLayout.getHeight();
            int windowW = windowLayout.getWidth();
            Message msg;
            if(previousVideoMode == VIDEO_MODE_FLOAT) {
                ViewGroup.LayoutParams layoutParams2 = videoOverlayWindow.getLayoutParams();
                layoutParams2.height = videoOverlayfloat.getHeight();
                layoutParams2.width = videoOverlayfloat.getWidth();
                videoOverlayWindow.setLayoutParams(layoutParams2);
                videoOverlayWindow.invalidate();
            }
            if(mVideoOverlay!=null) {
                ViewParent views = mVideoOverlay.getVideoSurfaceView().getParent();
                if(views!=null&&views.getParent() == videoOverlayWindow){
                    LogUtil.v("Don't need change to window");
                }else{
                    LogUtil.v("Execute change to parent (to window)");
                    mVideoOverlay.changeParent(videoOverlayWindow,
                            ScreenMode.WINDOWED);
                    ((ViewGroup) mVideoOverlay).forceLayout();
                }
            } else {
                LogUtil.v("mVideoOverlay == null");
            }
            if(previousVideoMode == VIDEO_MODE_FLOAT) {
                msg = new Message();
                msg.what = MSG_WINDOW_SIZE_SYNC;
                msg.arg1 = windowH;
                msg.arg2 = windowW;
                mSdkHandler.sendMessageDelayed(msg, 50);
            }
        }
        changeTo1080P();
        multiBaseActivity.sendBroadcastToMor(isFullScreen(),isPreview());
        notifyPlayStateChange(lastStateType,0);
        if(afterChange!=null){
            afterChange.afterChange(windowLayout);
        }

    }

    /**
     * Moves the overlay into the float container; both floatLayout and the main frame must exist.
     */
    @Override
    public void changeToFloat() {

        LogUtil.v("changeToFloat");
        if(floatLayout==null||multiBaseActivity.getMainFrameLayout()==null) {
            LogUtil.v("error,floatLayout is null");
            return;
        }
        setCurrentVideoMode(VIDEO_MODE_FLOAT);
        if(videoOverlayfloat!=null) {
            if(mVideoOverlay!=null) {
                mVideoOverlay.changeParent(videoOverlayfloat,
                        ScreenMode.UNKNOWN);
            }else{
                LogUtil.v("videoOverlayfloat == null");
            }
        }
        multiBaseActivity.sendBroadcastToMor(isFullScreen(),isPreview());
        notifyPlayStateChange(lastStateType,0);
    }

    /**
     * Pressing home drops a 4K stream to 1080P where the device requires it.
     */
    @Override
    public void onHomeKeyPress() {
        changeTo1080P();
    }

    /**
     * Buffering ends once the position moves: while it is unchanged the check repeats after 800
     * ms, and once it differs the new position is stored and buffering cleared.
     */
    @Override
    protected void updateProgress() {
        if (mPlayer != null) {
            handler.removeMessages(MSG_PLAY_TIME);
            LogUtil.v("isBuffering()="+isBuffering()+",lastPlayingPosition="+lastPlayingPosition+",getCurrentPosition()="+getCurrentPosition());
            if(isBuffering()) {
                if(lastPlayingPosition==getCurrentPosition()){
                    handler.sendEmptyMessageDelayed(
                            MSG_PLAY_TIME,
                            SHOW_BUFFER_DELAY_MS);
                }else{
                    lastPlayingPosition = getCurrentPosition();
                    setBuffering(false);
                }
            }
        }
    }

    /**
     * Name of the current definition, or "Unknown" before a bit stream is known.
     */
    @Override
    protected String getCurrentDefinitionName() {
        String text;
        if(currentBitStream != null && context != null)
            text = context.getResources().getString(getBitStreamStringID(currentBitStream.getDefinition()));
        else text = "Unknown";
        return text;
    }

    /**
     * Clears the starting flag so initPlayerSdk does not return early, and cancels a queued retry,
     * all under syncObject.
     */
    @Override
    public void synchronizedSdkInit(int priority, IfaceAfterSdkInitialized ifaceAfterSdkInitialized) {
        isSdkInitializeStarting = false;
        LogUtil.v("synchronizedSdkInit");
        synchronized (syncObject) {
            mSdkHandler.removeMessages(MSG_RETRY_INIT);
            initPlayerSdk(priority, ifaceAfterSdkInitialized);
        }
    }

    /**
     * Starts SDK initialization one run at a time: it returns at once without a network or while a
     * start is in progress, otherwise sets the starting flag and passes display and codec options.
     * Success marks the SDK ready, starts push messages and goes on to checkLogin. Failure queues
     * MSG_RETRY_INIT after 5000 ms for error code 3 and 35000 ms for any other, and gives that
     * delay to the callback.
     */
    @Override
    public void initPlayerSdk(int priority, final IfaceAfterSdkInitialized ifaceAfterSdkInitialized) {
        if (!NetTools.getNetworkConnect(context)) {
            LogUtil.v("network is disconnect");
            return;
        }
        LogUtil.v("isSdkInitialized()="+isSdkInitialized()+",isSdkInitializeStarting()="+isSdkInitializeStarting()+",isLoginChecked()="+isLoginChecked());
        if(isSdkInitializeStarting) {
            return;
        }
        isSdkInitializeStarting = true;
        if(ifaceAfterSdkInitialized!=null) {
            ifaceAfterSdkInitialized.onStarting();
        }
        LogUtil.v("isSdkInitialized()="+isSdkInitialized()+",isSdkInitializeStarting()="+isSdkInitializeStarting()+",isLoginChecked()="+isLoginChecked());
        final Parameter parameter = Parameter.createInstance();
        parameter.setBoolean("b_ad_show_countdown", true);
        parameter.setString("s_ad_hint_hide_pause", "下");
        parameter.setString("s_ad_hint_skip_ad", "下");
        parameter.setString("s_ad_hint_show_clickthrough", "右");
        parameter.setString("s_ad_hint_show_original_clickthrough", "右");

        parameter.setBoolean("override_onlie_config", true);
        parameter.setBoolean("support_h265", true);
        // Feature flags follow the device capabilities held by the base class.
        parameter.setBoolean("support_dolbyvision", isSupportDolbyVision);
        parameter.setBoolean("support_hdr10", false);
        parameter.setBoolean("support_4k_h211", is4kSupport);
        parameter.setBoolean("support_4k_h264", false);

        parameter.setBoolean("need_upload_log", true);
        parameter.setBoolean("support_dolby", isSupportDolbyAudio);
        // Both the Dolby and the plain definition limits follow is4kSupport; the Dolby limit is 0
        // when Dolby audio is not supported.
        if(isSupportDolbyAudio){
            parameter.setInt32("i_dolby_mode", 2);
            if(is4kSupport) {
                parameter.setInt32("ratePlayMaxDefinition4Dolby", 10);
            }else{
                parameter.setInt32("ratePlayMaxDefinition4Dolby", 5);
            }
        }else{
            parameter.setInt32("i_dolby_mode", 0);
            parameter.setInt32("ratePlayMaxDefinition4Dolby", 0);
        }

        if(is4kSupport) {
            parameter.setInt32("ratePlayMaxDefinition", 10);
        }else{
            parameter.setInt32("ratePlayMaxDefinition", 5);
        }

        LogUtil.v("isSdkInitialized()="+isSdkInitialized()+",isSdkInitializeStarting()="+isSdkInitializeStarting()+",isLoginChecked()="+isLoginChecked());
        PlayerSdk.getInstance().initialize(context.getApplicationContext(), parameter, new PlayerSdk.OnInitializedListener() {
            @Override
            public void onSuccess() {
                isSdkInitialized = true;
                isSdkFailRetry = false;
                PushMsgControlImpl.getPushControl().initPushMsg(context.getApplicationContext(), new IPushMsgListener() {
                    @Override
                    public void onMsgInfo(IMsgContent msg) {
                    }

                    @Override
                    public void onMsgComing() {
                    }

                    // A play-page message (jumpType 999) plays its video here.
                    @Override
                    public void onPlayPage(String tvid, String albumId) {
                        playMedia(SdkMedia.createVodInstance(albumId, tvid, false, 0));
                    }
                });
                LogUtil.v("SDK init on Success");
                LogUtil.v("isSdkInitialized()="+isSdkInitialized()+",isSdkInitializeStarting()="+isSdkInitializeStarting()+",isLoginChecked()="+isLoginChecked());
                // onSuccess and then onLoginChecking are sent before checkLogin starts its thread.
                if(ifaceAfterSdkInitialized!=null) {
                    ifaceAfterSdkInitialized.onSuccess();
                }
                if(ifaceAfterSdkInitialized!=null) {
                    ifaceAfterSdkInitialized.onLoginChecking();
                }
                checkLogin(priority,ifaceAfterSdkInitialized);
            }

            @Override
            public void onFailed(final ISdkError sdkError) {
                LogUtil.v("isSdkInitialized()="+isSdkInitialized()+",isSdkInitializeStarting()="+isSdkInitializeStarting()+",isLoginChecked()="+isLoginChecked());
                isSdkFailRetry = true;
                Message msg = mSdkHandler.obtainMessage(MSG_RETRY_INIT);
                int delay = (sdkError.getCode() == SDK_ERROR_INIT_DEV_CHECK_FAIL ? 5 : 35) * 1000;
                mSdkHandler.sendMessageDelayed(msg, delay);
                LogUtil.v("SDK init on Failed in Receiver = "+sdkError);
                LogUtil.v("delay retry retryDelayMs="+delay);
                if(ifaceAfterSdkInitialized!=null) {
                    ifaceAfterSdkInitialized.onFailed(delay);
                }
            }
        });
    }

    /**
     * Queues MSG_RETRY_INIT after 500 ms, replacing any pending one; handling it ends in runInit.
     */
    @Override
    public void initPlayerSdkAgain(int priority, final IfaceAfterSdkInitialized ifaceAfterSdkInitialized){
        mSdkHandler.removeMessages(MSG_RETRY_INIT);
        mSdkHandler.sendEmptyMessageDelayed(MSG_RETRY_INIT,500);
    }

    /**
     * Keeps one account listener: it is created once and removed before being added, so repeated
     * calls never register it twice. The first logged-in state change with the check still open
     * sets isLoginChecked and sends onSdkLoginChecked.
     */
    private void initAccountManager() {
        Log.d(tag, "initAccountManager: ");
        final AccountManager manager = PlayerSdk.getInstance().getAccountManager();
        if (manager != null) {
           if (mAccountListener == null ) {
                LogUtil.v("");
                mAccountListener = new AccountManager.AccountListener() {
                    @Override
                    public void OnStateChanged (final Account account, int AccountState, boolean result){
                        LogUtil.v("OnStateChanged: " + AccountState + ", " + result + " ,existValidMember = " + account.existValidMember() + ", account = " + account.toString() );
                        if (manager.hasSkipAdRights()) {
                        }
                        if (manager.hasDolbyRights()) {
                        }
                        if(manager.isLogin()&&!isLoginChecked){
                            isLoginChecked = true;
                            LogUtil.v("isLoginChecked="+isLoginChecked);
                            if(ifaceAfterSdkInitialized == null) {
                                LogUtil.v("ifaceAfterSdkInitialized == null");
                            }else{
                                LogUtil.v("ifaceAfterSdkInitialized != null");
                            }
                            if(ifaceAfterSdkInitialized!=null) {
                                ifaceAfterSdkInitialized.onSdkLoginChecked();
                            }
                        }
                    }

                    @Override
                    public void OnBenefitChanged(Account account, int AccountBenefit){
                        Log.d(tag, "OnBenefitChanged: " + AccountBenefit);
                        if (AccountBenefit == 100) {
                            LogUtil.v("ACCOUNT_BENEFIT_SKIP_AD_ENABLED");
                        } else {
                            LogUtil.v("ACCOUNT_BENEFIT_SKIP_AD_DISABLED ");
                        }


                    }
                };
            }
            manager.removeAccountListener(mAccountListener);
            manager.addAccountListener(mAccountListener);
        }
    }

    /**
     * Matches the SDK account to the launcher account on a background thread named "checkLogin" at
     * the given priority, retrying every 500 ms while the account manager is missing. A logged-in
     * SDK account is logged out when the user is not VIP. Without a launcher login, any SDK login
     * is dropped and onLoginChecked fires. A launcher id differing from loginID logs in an outside
     * account and the account listener finishes the check; the same id fires onLoginChecked once
     * if logged in, or starts a login if not. An empty id just ends the check.
     */
    @Override
    public void checkLogin(final int priority, final IfaceAfterSdkInitialized afterSdkInitialized) {
        // Stored first so this thread and the account listener report to the same callback.
        ifaceAfterSdkInitialized = afterSdkInitialized;
        initAccountManager();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                isLoginChecking = true;
                LogUtil.v("checkLogin,isLoginChecking="+isLoginChecking);
                AccountManager manager = PlayerSdk.getInstance().getAccountManager();
                if(manager!=null){
                    LogUtil.v("AccountManager is not null");
                    if(manager.isLogin()&&!isVIP){
                        PlayerSdk.getInstance().getAccountManager().logout();
                        LogUtil.v("SDKAccountManager.logout");
                        loginID = null;
                        isVIP = false;
                    }
                    if(!isSharpAccountLogin()){
                        LogUtil.v("checkLogin,isLoginChecking="+isLoginChecking);
                        if(manager.isLogin()){
                            LogUtil.v("checkLogin,isLoginChecking="+isLoginChecking);
                            PlayerSdk.getInstance().getAccountManager().logout();
                            loginID = null;
                            isVIP = false;
                            LogUtil.v("login");
                        }else{
                            LogUtil.v("not login");
                        }
                        isLoginChecked = true;
                        if(ifaceAfterSdkInitialized == null) {
                            LogUtil.v("ifaceAfterSdkInitialized == null");
                        }else{
                            LogUtil.v("ifaceAfterSdkInitialized != null");
                        }
                        if(ifaceAfterSdkInitialized!=null) {
                            ifaceAfterSdkInitialized.onLoginChecked();
                        }
                    }else{
                        String tempId = getAvailableId();
                        LogUtil.v("isVip="+isVIP+",tempId="+tempId);
                        if(!TextUtils.isEmpty(tempId)){
                            LogUtil.v("get login Iqiyi Id = "+tempId);
                            if(isSharpAccountLogin()&&!TextUtils.equals(tempId, loginID)){
                                LogUtil.v("checkLogin,isLoginChecking="+isLoginChecking);
                                loginID = tempId;
                                Account account = Account.createOutsideAccount(loginID, "");
                                if(account!=null&&PlayerSdk.getInstance().getAccountManager()!=null){
                                    PlayerSdk.getInstance().getAccountManager().login(account);
                                    LogUtil.v("PlayerSdk.getInstance().getAccountManager().login(account)");
                                }else if(ifaceAfterSdkInitialized!=null){
                                    ifaceAfterSdkInitialized.onFailed(5000);
                                }
                            }else{
                                LogUtil.v("sharp id was login");
                                if(manager==null){
                                    LogUtil.v("manager == null");
                                }else{
                                    LogUtil.v("manager.isLogin()="+manager.isLogin()+",isLoginChecked="+isLoginChecked);
                                }
                                if(manager!=null&&manager.isLogin()&&!isLoginChecked){
                                    isLoginChecked = true;
                                    LogUtil.v("isLoginChecked="+isLoginChecked);
                                    if(ifaceAfterSdkInitialized == null) {
                                        LogUtil.v("ifaceAfterSdkInitialized == null");
                                    }else{
                                        LogUtil.v("ifaceAfterSdkInitialized != null");
                                    }
                                    if(ifaceAfterSdkInitialized!=null) {
                                        ifaceAfterSdkInitialized.onLoginChecked();
                                    }
                                }else if(manager!=null&&!manager.isLogin()&&!isLoginChecked){
                                    LogUtil.v("manager not login");
                                    LogUtil.v("checkLogin,isLoginChecking="+isLoginChecking);
                                    loginID = tempId;
                                    Account account = Account.createOutsideAccount(loginID, "");
                                    if(account!=null&&PlayerSdk.getInstance().getAccountManager()!=null){
                                        PlayerSdk.getInstance().getAccountManager().login(account);
                                        LogUtil.v("PlayerSdk.getInstance().getAccountManager().login(account)");
                                    }else if(ifaceAfterSdkInitialized!=null){
                                        ifaceAfterSdkInitialized.onFailed(5000);
                                    }
                                }
                            }
                        }else{
                            LogUtil.v("not iqy id");
                            if(!isLoginChecked){
                                isLoginChecked = true;
                                LogUtil.v("isLoginChecked="+isLoginChecked);
                                if(ifaceAfterSdkInitialized == null) {
                                    LogUtil.v("ifaceAfterSdkInitialized == null");
                                }else{
                                    LogUtil.v("ifaceAfterSdkInitialized != null");
                                }
                                if(ifaceAfterSdkInitialized!=null) {
                                    ifaceAfterSdkInitialized.onLoginChecked();
                                }
                            }
                        }
                    }
                }else{
                    LogUtil.v("AccountManager is null,delay 500ms try againg checkLogin");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkLogin(priority, afterSdkInitialized);
                        }
                    }, 500);
                }
            }
        });
        thread.setPriority(priority);
        thread.setName("checkLogin");
        thread.start();
    }

    /**
     * Fills player parameters from the user's preferred bit stream: its definition is set to 4,
     * its language id is used when the audio type is above 0, and sCustomLangId above zero takes
     * its place.
     */
    private void getExtraParameterForPlayer(Parameter parameter) {
        BitStream userStream = DemoUtils.getUserBitstream();
        userStream.getVideoStream().setDefinition(4);

        int audioType = userStream.getAudioType();

        if (audioType > 0) {
            parameter.setString("s_language_id", userStream.getLanguageId());
        }

        if(!StringUtils.isEmpty(sCustomLangId)){
            int int_langid = Integer.parseInt(sCustomLangId);
            if(int_langid > 0){
                parameter.setString("s_language_id", sCustomLangId);
            }
        }

        parameter.setInt32("i_customer_bitstream_audiotype", audioType);
        parameter.setInt32("i_customer_bitstream_definition", userStream.getDefinition());
    }

    /**
     * Reads a comma list: the first entry equal to "2" gives 101 and the first equal to "3" gives
     * 102, whichever comes first; no match gives 100. For example "1,3" gives 102.
     */
    private int getDrm(String drmString) {
        List<String> drms = Arrays.asList(drmString.split(","));
        for (String drm : drms) {
            if (drm.equals("2")) {
                return 101;
            }
            if (drm.equals("3")) {
                return 102;
            }
        }
        return 100;
    }

    /**
     * Routes keys while ads show. The AI controller sees keys first, and DPAD_UP in full screen
     * opens it. Ad event 3300 in the list stops all handling. RIGHT, DOWN and LEFT are always
     * reported handled, even with no ad, sending 3301, or 3304 when paused and 3303 for ad type 1,
     * only when listed. BACK is handled only when 3304 is listed and sends it on key-down.
     */
    @Override
    public boolean dispatchKeyEventAd(KeyEvent event) {
        if (mMyAIController != null) {
            if (mMyAIController.dispatchKeyEvent(event)) {
                return true;
            }
            if (isFullScreen() && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                mMyAIController.show();
                return true;
            }
        }
        boolean handled = false;
        LogUtil.v("event.getKeyCode()="+event.getKeyCode());
        if(getPlayer()!=null&&getPlayer().getAdController()!=null&&mAdEvent!=null&&mAdEvent.size()>0){
            LogUtil.d("mAdEvent="+mAdEvent);
            if(getAdEventList().contains(3300)){
                return handled;
            }
        }
        IAdController adController = (mPlayer != null) ? mPlayer.getAdController() : null;
        if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT){
            LogUtil.d("KEYCODE_DPAD_RIGHT, mAdEvent="+mAdEvent);
            if(adController!=null&&mAdEvent!=null&&mAdEvent.contains(3301)){
                adController.dispatchAdEvent(3301);
            }
            handled = true;
        }else if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_DOWN){
            LogUtil.d("KEYCODE_DPAD_DOWN, mAdEvent="+mAdEvent);
            if(adController!=null&&mAdEvent!=null&&isPaused()&&mAdEvent.contains(3304)){
                adController.dispatchAdEvent(3304);
            }
            LogUtil.d("KEYCODE_DPAD_DOWN, mAdEvent="+mAdEvent);
            if(adController!=null&&mAdEvent!=null&&mCurrentAdType==1&&mAdEvent.contains(3303)){
                adController.dispatchAdEvent(3303);
            }
            handled = true;
        }else if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&mAdEvent!=null&&mAdEvent.contains(3304)){
            LogUtil.d("KEYCODE_BACK="+mAdEvent);
            if(event.getAction()==KeyEvent.ACTION_DOWN&&adController!=null&&mAdEvent.contains(3304)){
                adController.dispatchAdEvent(3304);
            }
            handled = true;
        }else if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT){
            handled = true;
        }
        return handled;
    }

    /**
     * Reports or moves on SDK readiness: ready and checked gives onSdkLoginChecked, ready and
     * still checking gives onSdkLoginChecking. Not ready after a failed start schedules a retry,
     * and not ready with no start begins init at priority 4. Other combinations send nothing.
     */
    @Override
    public void checkSdkPlayerReady(IfaceAfterSdkInitialized afterSdkInitialized) {
        if(afterSdkInitialized==null){
            LogUtil.v("afterSdkInitialized == null");
        }
        LogUtil.v("isSdkInitialized()="+isSdkInitialized()+",isSdkInitializeStarting()="+isSdkInitializeStarting()+",isLoginChecking="+isLoginChecking()+",isLoginChecked()="+isLoginChecked());
        if(isSdkInitialized()){
            LogUtil.v("isSdkInitialized()="+isSdkInitialized()+",isSdkInitializeStarting()="+isSdkInitializeStarting()+",isLoginChecking="+isLoginChecking()+",isLoginChecked()="+isLoginChecked());
            if(isLoginChecked()){
                if(afterSdkInitialized==null){
                    LogUtil.v("afterSdkInitialized == null");
                }
                LogUtil.v("isSdkInitialized()="+isSdkInitialized()+",isSdkInitializeStarting()="+isSdkInitializeStarting()+",isLoginChecking="+isLoginChecking()+",isLoginChecked()="+isLoginChecked());
                if(afterSdkInitialized!=null) {
                    afterSdkInitialized.onSdkLoginChecked();
                }
            }else if(isLoginChecking()){
                if(afterSdkInitialized==null){
                    LogUtil.v("afterSdkInitialized == null");
                }
                LogUtil.v("isSdkInitialized()="+isSdkInitialized()+",isSdkInitializeStarting()="+isSdkInitializeStarting()+",isLoginChecking="+isLoginChecking()+",isLoginChecked()="+isLoginChecked());
                if(afterSdkInitialized!=null) {
                    afterSdkInitialized.onSdkLoginChecking();
                }
            }
        }else{
            if(isSdkInitializeStarting()){
                if(afterSdkInitialized==null){
                    LogUtil.v("afterSdkInitialized == null");
                }
                LogUtil.v("isSdkInitialized()="+isSdkInitialized()+",isSdkInitializeStarting()="+isSdkInitializeStarting()+",isLoginChecking="+isLoginChecking()+",isLoginChecked()="+isLoginChecked());
                if(isSdkFailRetry()){
                    if(afterSdkInitialized==null){
                        LogUtil.v("afterSdkInitialized == null");
                    }
                    LogUtil.v("isSdkInitialized()="+isSdkInitialized()+",isSdkInitializeStarting()="+isSdkInitializeStarting()+",isLoginChecking="+isLoginChecking()+",isLoginChecked()="+isLoginChecked());
                    initPlayerSdkAgain(4, afterSdkInitialized);
                }
            }else{
                if( afterSdkInitialized==null){
                    LogUtil.v("afterSdkInitialized == null");
                }
                LogUtil.v("isSdkInitialized()="+isSdkInitialized()+",isSdkInitializeStarting()="+isSdkInitializeStarting()+",isLoginChecking="+isLoginChecking()+",isLoginChecked()="+isLoginChecked());
                initPlayerSdk(4, afterSdkInitialized);
            }
        }
    }

    /**
     * Routes state changes to the window listener before starting.
     */
    public void playMedia(IMedia media) {

        setStateChangedListener(new WindowStateChangedListener(this));
        startPlayMovie(media);
    }

    /**
     * Plays a link made of '&'-separated parts: the first two give album and TV ids and a fourth,
     * when present, the DRM list. Fewer than three parts only logs. With skip enabled and on, a
     * bookmark below 1000 becomes -1. When our advert is enabled and the activity is in front,
     * keys are blocked for 3000 ms, the player released and the advert played, and the title
     * starts in the advert's onFinish; otherwise the title starts at once. afterPlay follows the
     * start either way.
     */
    @Override
    public void playLink(boolean IsVip, String Link,int bookmark,IfaceAfterPlayLink playLink,int fxcAdvert) {
        boolean playFxcAd = false;
        if (multiBaseActivity instanceof VideoPlayerActivity) {
            if(((VideoPlayerActivity) multiBaseActivity).getVideoModel().checkFxcAdvertEnable(fxcAdvert)){
                playFxcAd = true;
            }
            if(FxcDefine.PUB_CHIP_NAME.equalsIgnoreCase("hi3751v600")){
                long bootTime = multiBaseActivity.getBootTime();
                if (bootTime <= 120) {
                    // If boot time is smaller than 120 sec and chip is v600, don't play fxc ad.
                    LogUtil.v("If boot time is smaller than 120 sec and chip is v600, don't play fxc ad.");
                    playFxcAd = false;
                }
            }
        }
        LogUtil.v("playFxcAd="+playFxcAd);
        List<String> allPrams = Arrays.asList(Link.split("&"));
        String adAlbumID;
        String adTvID;
        int drm = 100;
        // Exactly three parts keep DRM at 100; four or more read it from the fourth part.
        if(allPrams.size()==3){
            adAlbumID = splitEq(allPrams.get(0));
            adTvID = splitEq(allPrams.get(1));
        }else if(allPrams.size()>=4){
            adAlbumID = splitEq(allPrams.get(0));
            adTvID = splitEq(allPrams.get(1));
            drm = getDrm(splitEq(allPrams.get(3)));
        }else{
            LogUtil.v("IQY play param size error");
            return;
        }

        if(isEnableSkip){
            if(getOptionSkipOnOff()){
                bSkipHeader = true;
            }else{
                bSkipHeader = false;
            }

            if (bSkipHeader) {
                if(bookmark<1000){
                    bookmark = -1;
                }
            }
        }

        final IMedia videoMedia = SdkMedia.createVodInstance(adAlbumID, adTvID, IsVip,
                bookmark);
        videoMedia.setDrmType(drm);

        LogUtil.v("startPlayMovie(videoMedia)");
        mSpeedIndex = 0;

        setStateChangedListener(new WindowStateChangedListener(this));

        if (playFxcAd && multiBaseActivity instanceof VideoPlayerActivity && multiBaseActivity.isFront()) {
            multiBaseActivity.blockKeyDown(true, 3000);
            synchronized (syncObject) {
                // With advert point 0 the main list is hidden during the advert, and onFinish
                // shows it again when fxcAdvertCurrentCategoryPoint is 0.
                if (fxcAdvert == 0) {
                    if (multiBaseActivity.getMainRecyclerView() != null) {
                        multiBaseActivity.getMainRecyclerView().setVisibility(View.INVISIBLE);
                    }
                }
            }

            releaseFxcAdvertVideo();
            setFxcAdPlaying(true);

            releasePlayer();

            ifaceAfterPlayFxcAd = new IfaceAfterPlayFxcAd() {

                @Override
                public void onFinish() {
                    LogUtil.v("IfaceAfterPlayFxcAd,onFinish");
                    notifyPlayStateChange(MediaInfoConstants.FXC_NOTICE_HIDE, 0);
                    // onFinish acts only while the advert is still marked as playing, so a
                    // repeated call does nothing.
                    if (isFxcAdPlaying()) {
                        LogUtil.v("IfaceAfterPlayFxcAd,onFinish");
                        hideFxcAdvertAbortCountDownTimer();
                        setFxcAdPlaying(false);

                        if (fxcAdvertCurrentCategoryPoint == 0) {
                            if (multiBaseActivity.getMainRecyclerView() != null) {
                                LogUtil.v("IfaceAfterPlayFxcAd,onFinish");
                                multiBaseActivity.getMainRecyclerView().setVisibility(View.VISIBLE);
                                if (multiBaseActivity.getSdkPlayer().getIfaceAfterChangeToWindow() != null) {
                                    multiBaseActivity.getSdkPlayer().getIfaceAfterChangeToWindow().afterChange(null);
                                }
                            }
                        }

                        LogUtil.v("isFxcAdPlaying()="+isFxcAdPlaying());
                        LogUtil.v("startPlayMovie(videoMedia)");
                        LogUtil.v("dismissMediaLoadingDialog()");
                        multiBaseActivity.dismissMediaLoadingDialog();
                        startPlayMovie(videoMedia);
                        afterPlayMovieScreenCheck();
                        if(playLink!=null)
                        {
                            playLink.afterPlay();
                        }
                    }


                }
            };

            playFxcAdVideo(ifaceAfterPlayFxcAd, fxcAdvert);
        } else {
            LogUtil.v("dismissMediaLoadingDialog()");
            multiBaseActivity.dismissMediaLoadingDialog();
            LogUtil.v("startPlayMovie(videoMedia)");
            startPlayMovie(videoMedia);
            afterPlayMovieScreenCheck();
            if(playLink!=null)
            {
                playLink.afterPlay();
            }
        }

    }

    /**
     * Finds the audio stream whose language id equals strID, the ID the language menu gives its
     * items, and whose type matches the current one, then switches the current bit stream to it.
     * No match leaves playback as it is; any exception, such as a non-numeric id, is printed and
     * ignored.
     */
    @Override
    public void setLanguageType(int strID,int index){

        LogUtil.v("setLanguageType,index="+strID+",position="+index);
        try{
            if (currentBitStream != null) {
                BitStream newStream = currentBitStream;
                AudioStream selAudioStream = null;
                int newStreamAudioType = currentBitStream.getAudioType();
                for (AudioStream audioStream : audioStreamList) {
                    if ((Integer.valueOf(audioStream.getLanguageId()) == strID) && (audioStream.getAudioType()==newStreamAudioType)) {
                        selAudioStream = audioStream;
                        break;
                    }
                }
                if (selAudioStream == null) {
                    return;
                }
                LogUtil.d("AudioStrem Select find audio:" + selAudioStream);
                newStream.setAudioStream(selAudioStream);
                mPlayer.switchBitStream(newStream);

            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * omi_dolby_on maps to audio type 1 and anything else to 0. An unchanged type does nothing;
     * otherwise the current stream's audio type changes in place, the stream is switched and
     * options saved.
     */
    @Override
    public void setDolbyAudioType(int strID,int index) {
        LogUtil.v("setDolbyAudioType,index="+strID+",position="+index);

        if (currentBitStream != null) {
            int audioType = (strID==R.string.omi_dolby_on)?1:0;
            if(currentBitStream.getAudioStream().getAudioType() == audioType){
                LogUtil.v("is the same audio type");
            }else{
                currentBitStream.getAudioStream().setAudioType(audioType);
                mPlayer.switchBitStream(currentBitStream);
                saveOption();
            }
        }
    }

    /**
     * A VIP entry never switches; it only opens payment when isLoginToPayment allows. Otherwise
     * position must index videoStreamList, as the clarity menu ensures. The same definition
     * returns early, a visible status bar is resumed and hidden, and the current bit stream gets
     * the new video stream before switchBitStream and saveOption.
     */
    @Override
    public void setClarity(int strID, final int position, boolean vip) {

        if(vip)
        {
            if (isLoginToPayment()) {
                Analytics.onEvent(getContext(), "buy_entrance", getPaymentAnalytic(null, 0, "option_buy_click"));
                startPayment(null, 3,MediaBaseActivity.class.getSimpleName());
            }
        }
        else
        {
            if (mPlayer != null&&currentBitStream != null&&videoStreamList!=null&&videoStreamList.size()>0) {
                int definition = getDefinitionFromStringID(strID);
                if (currentBitStream.getVideoStream().getDefinition() == definition) {
                    LogUtil.v("is the same definition");
                    return;
                }

                if (getPlayerStatusBar() != null
                        && getPlayerStatusBar().getVisibility() == View.VISIBLE) {
                    resume();
                    getPlayerStatusBar().setVisibility(View.GONE);

                }

                currentBitStream.setVideoStream(videoStreamList.get(position));


                ISwitchBitStreamInfo switchBitStreamInfo = mPlayer.switchBitStream(currentBitStream);
                LogUtil.v("switchBitStreamInfo="+switchBitStreamInfo);
                saveOption();

            }else
            {
                LogUtil.v("currentBitStream is null");
                if(mPlayer==null)
                {
                    LogUtil.v("mPlayer is null");
                }
            }
        }
    }

    /**
     * Maps a definition to its menu string; any definition outside the five listed gives
     * omi_unknown.
     */
    private int getBitStreamStringID(int definition) {
        int strID;
        switch (definition) {
            case VideoStream.Definition.DEFINITION_STANDARD:
                strID = R.string.omi_standard;
                break;
            case VideoStream.Definition.DEFINITION_HIGH:
                strID = R.string.omi_high;
                break;
            case VideoStream.Definition.DEFINITION_720P:
                strID = R.string.omi_720p;
                break;
            case VideoStream.Definition.DEFINITION_1080P:
                strID = R.string.omi_1080p;
                break;
            case VideoStream.Definition.DEFINITION_4K:
                strID = R.string.omi_4k;
                break;
            default:
                strID = R.string.omi_unknown;
                break;
        }
        return strID;
    }

    /**
     * Inverse of getBitStreamStringID; any other ID, omi_unknown included, gives STANDARD.
     */
    private int getDefinitionFromStringID(int strID) {
        int definition;
        switch (strID) {
            case R.string.omi_standard:
                definition = VideoStream.Definition.DEFINITION_STANDARD;
                break;
            case R.string.omi_high:
                definition = VideoStream.Definition.DEFINITION_HIGH;
                break;
            case R.string.omi_720p:
                definition = VideoStream.Definition.DEFINITION_720P;
                break;
            case R.string.omi_1080p:
                definition = VideoStream.Definition.DEFINITION_1080P;
                break;
            case R.string.omi_4k:
                definition = VideoStream.Definition.DEFINITION_4K;
                break;
            default:
                definition = VideoStream.Definition.DEFINITION_STANDARD;
                break;
        }
        return definition;
    }

    /**
     * Debug label built from definition name, an H265 suffix, a dynamic range suffix, then ctrl
     * and benefit labels after underscores. For example 1080P H265 HDR10 starts
     * "1080PH265_HDR10_". Unlisted ctrl or benefit types leave that part empty between
     * underscores.
     */
    public String getNameForVideoStream(VideoStream videoStream) {
        StringBuilder sb = new StringBuilder();
        switch (videoStream.getDefinition()) {
            case VideoStream.Definition.DEFINITION_STANDARD:
                sb.append(context
                        .getResources()
                        .getString(
                                R.string.omi_standard));
                break;
            case VideoStream.Definition.DEFINITION_HIGH:
                sb.append("高清");
                break;
            case VideoStream.Definition.DEFINITION_720P:
                sb.append("720P");
                break;
            case VideoStream.Definition.DEFINITION_1080P:
                sb.append("1080P");
                break;

            case VideoStream.Definition.DEFINITION_X1080P:
                sb.append("X1080P");
                break;
            case VideoStream.Definition.DEFINITION_4K:
                sb.append("4K");
                break;
            case VideoStream.Definition.DEFINITION_1080P50:
                sb.append("1080P50帧");
                break;
            default:
                sb.append("未知");
                break;
        }

        if (videoStream.getCodecType() == VideoStream.CodecType.H265) {
            sb.append("H265");
        }
        if (videoStream.getDynamicRangeType() == VideoStream.DynamicRangeType.DOLBY_VISION) {
            sb.append("_").append("DolbyVision");
        } else if (videoStream.getDynamicRangeType() == VideoStream.DynamicRangeType.HDR10) {
            sb.append("_").append("HDR10");
        } else if (videoStream.getDynamicRangeType() == VideoStream.DynamicRangeType.DOLBY_VISION_MASTER) {
            sb.append("_").append("DolbyVision_Master");
        }
        sb.append("_");
        switch (videoStream.getCtrlType()) {
            case 0:
                sb.append("VIP可看");
                break;
            case 1:
                sb.append("登录可看");
                break;
            default:
                break;
        }

        sb.append("_");
        switch (videoStream.getBenefitType()) {
            case 0:
                sb.append("可播");
                break;
            case 1:
                sb.append("不可播");
                break;
            case 2:
                sb.append("可预览");
                break;
            default:
                break;
        }
        return sb.toString();
    }

    /**
     * Same pattern for audio; Dolby streams add the channel layout, others a plain prefix, before
     * the language name.
     */
    public static String getNameForAudioStream(AudioStream audioStream) {
        StringBuilder sb = new StringBuilder();
        if (audioStream.getAudioType() == AudioStream.AudioType.DOLBY) {
            sb.append("杜比");
            switch (audioStream.getChannelType()) {
                case AudioStream.AudioChannelType.AUDIOCHANNEL_STEREO:
                    sb.append("立体声");
                    break;
                case AudioStream.AudioChannelType.AUDIOCHANNEL_5_1:
                    sb.append("5.1");
                    break;
                case AudioStream.AudioChannelType.AUDIOCHANNEL_7_1:
                    sb.append("7.1");
                    break;
                case AudioStream.AudioChannelType.AUDIOCHANNEL_ATOMS:
                    sb.append("全景声");
                    break;
                default:
                    break;
            }
        } else {
            sb.append("普通");
        }
        sb.append("_").append(audioStream.getLanguageName());
        sb.append("_");
        switch (audioStream.getCtrlType()) {
            case 0:
                sb.append("VIP可听");
                break;
            case 1:
                sb.append("登录可听");
                break;
            default:
                break;
        }
        sb.append("_");
        switch (audioStream.getBenefitType()) {
            case 0:
                sb.append("可播");
                break;
            case 1:
                sb.append("不可播");
                break;
            case 2:
                sb.append("可预览");
                break;
            default:
                break;
        }
        return sb.toString();
    }

    public BitStream getCurrentBitStream() {
        return currentBitStream;
    }

    /**
     * Replaces the current stream; later setters change this same object in place.
     */
    public void setCurrentBitStream(BitStream curStream) {

        currentBitStream = curStream;
        if (curStream.getAudioType() == 1 && curStream.getAudioStream().getBenefitType() != 0){

        }
    }

    /**
     * One-line error text for logging; empty for a null error.
     */
    private String errorToBrifString(ISdkError error) {
        StringBuilder sb = new StringBuilder();
        if (error != null) {
            sb.append("Module=").append(error.getModule());
            sb.append(", code=").append(error.getCode());
            sb.append(", Httpcode=").append(error.getHttpCode());
            sb.append("\n ServerCode=").append(error.getServerCode());
            sb.append(", Extra1=").append(error.getExtra1());
            sb.append(", detail=").append(error.toString());
            sb.append("}");
        }
        return sb.toString();
    }

    public void parserErrorMsgDialog(ISdkError iSdkError) {
        analysisSdkError(iSdkError);
    }

    /**
     * Chooses dialog title and message for an SDK error. The module picks which table applies;
     * afterwards server codes Q00501, A10001 and A02603 override any module with the Q00501 title
     * and no service text. needService appends the service contact text after a blank line. Q00503
     * and Q00505 also open payment once after 1000 ms, guarded by paymentCheck. The error and its
     * server code must be non-null.
     */
    private void analysisSdkError(ISdkError iSdkError) {
        boolean needService = false;
        String message = "";
        String errorDebugDes;
        errorDebugDes = "Module ="+iSdkError.getModule()+", Code = "+iSdkError.getCode()+", ServerCode = "+iSdkError.getServerCode();
        // The default message puts module, code and server code after the error title.
        message = context.getResources().getString(R.string.player_error_msg_errortitle)+iSdkError.getModule()+", "+iSdkError.getCode()+", "+iSdkError.getServerCode();
        String serviceMessage = context.getResources().getString(R.string.player_error_msg_service)+context.getResources().getString(R.string.player_error_msg_phone);
        String title = "";
        // For player modules the code chooses the title first, then server codes A00000-502 and
        // A00000-501 replace it without service text. For example module 101 with code 800 gets
        // the 800 title plus the service text.
        if(iSdkError.getModule()== IQIYI_MODULE_PLAYER_NATIVE || iSdkError.getModule()== IQIYI_MODULE_PLAYER_PUMA){
            switch (iSdkError.getCode()) {
                case 101:
                case 102:
                case 103:
                case 105:
                case 111:
                case 112:
                case 201:
                case 202:
                case 501:
                case 502:
                case 503:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 3001:
                case 3002:
                case 3003:
                case 3101:
                case 3102:
                case 3103:
                case 3201:
                case 3202:
                case 3203:
                case 4001:
                case 4002:
                case 4011:
                case 4012:
                case 5001:
                case 5002:
                case 6001:
                case 6002:
                case 7000:
                case 7002:
                {
                    // Within this group, Q00505 and Q00503 take the 504 title and schedule
                    // payment; other server codes take the 103 title with no service text.
                    if(iSdkError.getServerCode().equals("Q00505"))
                    {
                        title = context.getResources().getString(R.string.player_error_msg_504);
                        if(!paymentCheck) {
                            paymentCheck = true;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startPayment(getMediaInfoPage().getVideoInfo().getData().getUuid(), getMediaInfoPage().getVideoInfo().getData().getPrevue(),getClass().getSimpleName());
                                }
                            },1000);
                        }
                        break;
                    }
                    if(iSdkError.getServerCode().equals("Q00503"))
                    {

                        title = context.getResources().getString(R.string.player_error_msg_504);
                        if(!paymentCheck) {
                            paymentCheck = true;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startPayment(getMediaInfoPage().getVideoInfo().getData().getUuid(), getMediaInfoPage().getVideoInfo().getData().getPrevue(),getClass().getSimpleName());
                                }
                            },1000);
                        }
                        break;
                    }
                    title = context.getResources().getString(R.string.player_error_msg_103);
                    break;
                }
                case 104:
                    title = context.getResources().getString(R.string.player_error_msg_A00013);
                    break;
                case 504:
                    title = context.getResources().getString(R.string.player_error_msg_504);
                    break;
                case 800:
                    title = context.getResources().getString(R.string.player_error_msg_800);
                    needService = true;
                    break;
                case 3401:
                    title = context.getResources().getString(R.string.player_error_msg_3401);
                    needService = true;
                    break;
                case 4017:
                    title = context.getResources().getString(R.string.player_error_msg_4017);
                    needService = true;
                    break;
                case 8100:
                    title = context.getResources().getString(R.string.player_error_msg_8100);
                    needService = true;
                    break;
                case 655362:
                    title = context.getResources().getString(R.string.player_error_msg_655362);
                    needService = true;
                    break;
                case 655365:
                    title = context.getResources().getString(R.string.player_error_msg_655365);
                    needService = true;
                    break;
                case 655555:
                    title = context.getResources().getString(R.string.player_error_msg_655555);
                    needService = true;
                    break;
                case 10001:
                    title = context.getResources().getString(R.string.player_error_msg_Q00501);
                    break;
                case 655360:
                default:
                    title = context.getResources().getString(R.string.player_error_msg_655360);
                    needService = true;
                    break;

            }

            if(iSdkError.getServerCode().equals("A00000-502")){
                title = context.getResources().getString(R.string.player_error_msg_A00013);
                needService = false;
            } else if (iSdkError.getServerCode().equals("A00000-501")){
                title = context.getResources().getString(R.string.player_error_msg_A00111);
                needService = false;
            }

        }else if(iSdkError.getModule()== IQIYI_MODULE_SERVER_VRS){
            if(iSdkError.getServerCode().equals("A00000-502")){
                title = context.getResources().getString(R.string.player_error_msg_A00013);
            } else if (iSdkError.getServerCode().equals("A00110")){
                title = context.getResources().getString(R.string.player_error_msg_A00110);
            } else if (iSdkError.getServerCode().equals("A00111") || iSdkError.getServerCode().equals("A00000-501")){
                title = context.getResources().getString(R.string.player_error_msg_A00111);
            } else if (iSdkError.getServerCode().equals("-50")){
                title = context.getResources().getString(R.string.player_error_msg_103);
            } else {
                title = context.getResources().getString(R.string.player_error_msg_655360);
                needService = true;
            }

        }else if(iSdkError.getModule()== IQIYI_MODULE_SERVER_PASSPORT){
            if(iSdkError.getServerCode().equals("Q00305")){
                title = context.getResources().getString(R.string.player_error_msg_Q00305);
            } else if (iSdkError.getServerCode().equals("A10001")){
                title = context.getResources().getString(R.string.player_error_msg_Q00501);
            } else {
                title = context.getResources().getString(R.string.player_error_msg_655360);
                needService = true;
            }

        }else if(iSdkError.getModule()== IQIYI_MODULE_SERVER_TV){
            if(iSdkError.getServerCode().equals("E200001")){
                title = context.getResources().getString(R.string.player_error_msg_E300001);
            } else {
                title = context.getResources().getString(R.string.player_error_msg_655360);
                needService = true;
            }

        }else if(iSdkError.getModule()== IQIYI_MODULE_SERVER_TV_60){
            if(iSdkError.getServerCode().equals("E250")){
                title = context.getResources().getString(R.string.player_error_msg_A00013);
            } else {
                title = context.getResources().getString(R.string.player_error_msg_655360);
                needService = true;
            }

        }else if(iSdkError.getModule()== IQIYI_MODULE_SERVER_BOSS){
            // These codes clear the message, so the dialog shows only the title.
            if(iSdkError.getServerCode().equals("Q00304") || iSdkError.getServerCode().equals("Q00310") || iSdkError.getServerCode().equals("Q00508")){
                title = context.getResources().getString(R.string.player_error_msg_504);
                message = "";
            } else if (iSdkError.getServerCode().equals("Q00501")){
                title = context.getResources().getString(R.string.player_error_msg_Q00501);
                message = "";
            } else if (iSdkError.getServerCode().equals("Q00503")){
                title = context.getResources().getString(R.string.player_error_msg_504);
                if(!paymentCheck) {
                    paymentCheck = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPayment(getMediaInfoPage().getVideoInfo().getData().getUuid(), getMediaInfoPage().getVideoInfo().getData().getPrevue(),getClass().getSimpleName());
                        }
                    },1000);
                }
            } else if (iSdkError.getServerCode().equals("Q00505")){
                title = context.getResources().getString(R.string.player_error_msg_504);
                if(!paymentCheck) {
                    paymentCheck = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPayment(getMediaInfoPage().getVideoInfo().getData().getUuid(), getMediaInfoPage().getVideoInfo().getData().getPrevue(),getClass().getSimpleName());
                        }
                    },1000);
                }
            } else {
                title = context.getResources().getString(R.string.player_error_msg_655360);
                needService = true;
            }

        }else if(iSdkError.getModule() == IQIYI_MODULE_THIRDPARTY_DRM){
            title = context.getResources().getString(R.string.player_error_msg_655360);
            needService = true;

        }else{
            title = context.getResources().getString(R.string.player_error_msg_655360);
            needService = true;
        }
        if(iSdkError.getServerCode().equals("Q00501") || iSdkError.getServerCode().equals("A10001")||iSdkError.getServerCode().equals("A02603")){
            title = context.getResources().getString(R.string.player_error_msg_Q00501);
            needService = false;
        }
        if(needService){
            message = message + "\n\n"+ serviceMessage ;
        }
        showErrorMsgDialog(title,message);
    }

    /**
     * On MSD93J, or when 4K preview is not supported, a 4K current stream is switched down: the
     * first 1080P stream in the list is chosen, or position 0 when there is none. Standard, 720P,
     * 1080P, 4K picks position 2. It goes through setClarity with vip false.
     */
    @Override
    public void changeTo1080P() {
        LogUtil.v("currentBitStream = "+currentBitStream);
        if (currentBitStream != null && (FxcDefine.isMSD93J() || mNonSupportPreview4K) &&
                currentBitStream.getVideoStream().getDefinition() == VideoStream.Definition.DEFINITION_4K) {
            int pos = 0;
            int definitionID = R.string.omi_standard;
            if(videoStreamList!=null&&videoStreamList.size()>0){
                definitionID = getBitStreamStringID(videoStreamList.get(0).getDefinition());
                for (int i = 0; i < videoStreamList.size(); i++) {
                    if (getBitStreamStringID(videoStreamList.get(i).getDefinition())== R.string.omi_1080p) {
                        pos = i;
                        definitionID = getBitStreamStringID(videoStreamList.get(i).getDefinition());
                        break;
                    }
                }
            }

            setClarity(definitionID,pos,false);

        }
    }

    /**
     * Starts the player through MSG_CHANGE_STOP after 300 ms.
     */
    public void playerStart() {
        int delay = 300;
        if (SystemPropUtil.getprop("ro.product.model", "").equals("LCD_xxSFFOC470A")) {
            delay = 300;
        }
        mSdkHandler.sendEmptyMessageDelayed(MSG_CHANGE_STOP, delay);
    }

    public void syncWindowSize(int msg) {
        mSdkHandler.sendEmptyMessage(msg);
    }

    /**
     * Keeps the caller's list and filters it in place, so the list must support removal.
     */
    public void updateVideoStreamList(List<VideoStream> videoStreamList) {
        this.videoStreamList = videoStreamList;
        updateVideoStream();
    }

    /**
     * Drops 4K streams coded in H264; other 4K streams stay.
     */
    private void updateVideoStream() {
        Iterator<VideoStream> iterator = this.videoStreamList.iterator();
        while (iterator.hasNext()) {
            VideoStream videoStream = iterator.next();
            if (videoStream.getDefinition() == VideoStream.Definition.DEFINITION_4K && videoStream.getCodecType() == VideoStream.CodecType.H264) {
                iterator.remove();
            }
        }

        if(isSupportDolbyVision && videoStreamList != null && videoStreamList.size()>0) {

        }
    }

    /**
     * isEnableDolbyAudio turns true when any stream is DOLBY.
     */
    public void updateAudioStreamList(List<AudioStream> audioStreamList) {
        this.audioStreamList = audioStreamList;
        isEnableDolbyAudio = false;
        for (AudioStream audioStream : audioStreamList) {
            if (audioStream.getAudioType() == AudioStream.AudioType.DOLBY) {
                isEnableDolbyAudio = true;
            }
        }
        LogUtil.v("isEnableDolbyAudio="+isEnableDolbyAudio);
    }

    /**
     * Saves skip, ratio, current clarity and audio type in one apply; nothing is saved before a
     * bit stream is known.
     */
    @Override
    public void saveOption() {
        if(currentBitStream!=null) {
            SharedPreferences datainfo = getContext().getSharedPreferences("mediaPlayOption", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = datainfo.edit();
            editor.putBoolean("player_option_skip_header_b", bSkipHeader);
            editor.putInt("player_option_screen_ratio", mScreenRatio);
            editor.putInt("player_option_clarity", currentBitStream.getVideoStream().getDefinition());
            editor.putInt("player_option_dolby", currentBitStream.getAudioStream().getAudioType());
            editor.apply();
        }
    }

    /**
     * Defaults when unset: skip on, ratio 0, clarity 2, audio type 0.
     */
    @Override
    public void loadOption() {
        SharedPreferences datainfo = getContext().getSharedPreferences("mediaPlayOption", Context.MODE_PRIVATE);
        this.bSkipHeader = datainfo.getBoolean("player_option_skip_header_b", true);
        this.mScreenRatio = datainfo.getInt("player_option_screen_ratio", 0);
        this.mClarity = datainfo.getInt("player_option_clarity", 2);
        this.mAudoType = datainfo.getInt("player_option_dolby", 0);
    }

    /**
     * Sends ad event 3304 and returns true only when paused with that event listed.
     */
    @Override
    public boolean skipPauseAd(){
        boolean hasSkipped = false;
        IAdController adController = (mPlayer != null) ? mPlayer.getAdController() : null;
        if (adController != null && mAdEvent != null) {
            if (mPlayer.isPaused() && mAdEvent.contains(3304)) {
                adController.dispatchAdEvent(3304);
                hasSkipped = true;
            }
        }
        return hasSkipped;
    }

    private enum Status {
        INIT_SUCCESS,
        INIT_USEONLINE,
        INIT_USELOCAL,
        SHOW_AIRECOGNIZE,
        HIDE_AIRECOGNIZE
    }
}
