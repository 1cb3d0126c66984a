/*
 * Abstract base for playback controllers. It holds the shared playback flags, the video source
 * info and the episode lists. It also moves one PlayerDisplayLayout, plus its status bar and
 * option menu, between the float, window and full-screen containers of the host MultiBaseActivity.
 * Subclasses supply the real player through the abstract methods, while this class keeps the
 * common pieces: picture and audio mode access with fallback, account and content-right lookup,
 * payment launch, collection records, pre-roll advert playback and play analytics. A main-thread
 * Handler drives the repeating work: network speed refresh while buffering, progress, window
 * status bar refresh and the chain of advert tasks. setMultiBaseActivity has to run before the
 * layout, mode and advert methods, because they use the activity and its main layout without null
 * checks.
 */
package com.welrirel.launcher3.one.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.DateTimeTools;
import com.zentaria.lib.util.FileUtil;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.colorstrings.ColoredString;
import com.zentaria.lib.widget.colorstrings.StringPainter;
import com.google.gson.Gson;
import com.mstar.android.tv.TvAudioManager;
import com.mstar.android.tv.TvPictureManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.develop.device.PlatformDeviceInfor;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.analytics.PlayAnalytic;
import com.welrirel.fxc.analytics.PlayAnalyticDB;
import com.welrirel.fxc.api.login.api.Account;
import com.welrirel.fxc.api.login.api.AccountDM;
import com.welrirel.fxc.api.login.api.LocalAccountData;
import com.welrirel.fxc.api.login.gson.querydevicerights.QueryDeviceRights;
import com.welrirel.fxc.api.login.userdata.AccountUtils;
import com.welrirel.fxc.lib.advert.AdvertManager;
import com.welrirel.fxc.lib.advert.bean.AdvertTaskBean;
import com.welrirel.fxc.lib.advert.bean.TasksItem;
import com.welrirel.fxc.lib.advert.callback.RequestResultCallback;
import com.welrirel.fxc.lib.advert.parse.HttpExceptionEnum;
import com.welrirel.fxc.lib.cms.api.CMSApi;
import com.welrirel.fxc.lib.cms.api.callback.ApiResponse;
import com.welrirel.fxc.lib.cms.api.parser.epg.list.EpgList;
import com.welrirel.fxc.lib.cms.api.parser.event.EventVideos;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolume;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolumeDataItem;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.appstore.myapplication.AppAdActivity;
import com.welrirel.launcher3.one.core.MultiBaseActivity;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;
import com.welrirel.launcher3.one.parse.TaitumHomeParse;
import com.welrirel.launcher3.one.parse.item.VideoPlayerInfo;
import com.welrirel.launcher3.one.sdk.MediaInfoConstants;
import com.welrirel.launcher3.one.sdk.SdkPlayer;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterChangeToWindow;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterPlayFxcAd;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterPlayLink;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterSdkInitialized;
import com.welrirel.launcher3.one.sdk.core.widget.advideo.FxcAdvertVideo;
import com.welrirel.launcher3.one.sdk.core.widget.layout.PlayerDisplayLayout;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.OptionMenuLayout;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.item.OptionMainMenuItem;
import com.welrirel.launcher3.one.sdk.core.widget.layout.status.PartLine;
import com.welrirel.launcher3.one.sdk.core.widget.layout.status.PlayerStatusBar;
import com.welrirel.launcher3.one.sdk.define.DolbyAudioType;
import com.welrirel.launcher3.one.sdk.event.EventActivity;
import com.welrirel.launcher3.one.sdk.event.NewsActivity;
import com.welrirel.launcher3.one.sdk.iqy.utils.PreviewUtils;
import com.welrirel.launcher3.one.sdk.video.VideoPlayerActivity;
import com.welrirel.launcher3.one.sdk.video.listener.IfaceAfterGetVideoVolume;
import com.welrirel.launcher3.one.video.SwitchVideoModel;
import com.welrirel.platform.impl.device.HisiDeviceInforImpl;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public abstract class FxcPlayController {
    protected static String tag = FxcPlayController.class.getSimpleName();

    /**
     * Display modes stored in currentVideoMode. setCurrentVideoMode treats FLOAT and WINDOW alike
     * for the launcher list and picks the float or window container. SCREEN moves the UI into the
     * main layout instead.
     */
    public static final int VIDEO_MODE_FLOAT = 0;
    public static final int VIDEO_MODE_SCREEN = 1;
    public static final int VIDEO_MODE_WINDOW = 2;

    /**
     * Traffic tag values. Of these, initNetTrafficStats passes only APP_INITIATED.
     */
    public static final int USER_INITIATED = 0x1000;
    public static final int SERVER_INITIATED = 0x3000;
    public static final int APP_INITIATED = 0x2000;
    protected static final int MSG_AFTER_FXC_ADVERT_DELAY_START_MOVIE = 402;

    /**
     * Same provider and table URI that getAccountDBUrl assembles from its parts.
     */
    protected static final Uri CONTENT_URI = Uri.parse("content://com.welrirel.FxcIQIYIProvider/SHARP_MEMBER");

    protected static final int MSG_CHANGETO_DOVI = 111;

    protected static final int MSG_INITIALIZE_SUCCESS = 112;

    /**
     * Handler message codes. The handler below only has cases for MSG_UPDATE_NETWORK_SPEED,
     * MSG_PLAY_TIME, MSG_UPDATE_WINDOWSTATUSBAR, MSG_AFTER_FXC_ADVERT_DELAY_START_MOVIE and
     * MSG_PLAY_NEXT_ADVERT_VIDEO, and falls through to default for any other value.
     */
    protected static final int MSG_DO_LOGIN = 400;
    protected static final int MSG_START_MOVIE = 401;
    protected static final int MSG_PLAYER_START = 403;
    protected static final int MSG_RESIZE_WINDOW = 405;
    protected static final int MSG_PLAYER_INFO = 406;
    protected static final int MSG_PLAYER_WINDOW_SYNC = 407;
    protected static final int MSG_RETRY_INIT = 103;
    protected static final int MSG_RETRY_INIT_PLAY = 104;

    public static final int MSG_PLAY_TIME = 101;
    public static final int MSG_UPDATE_NETWORK_SPEED = 104;
    public static final int MSG_PLAY_NEXT_LIVE = 106;
    public static final int MSG_PLAY_NEXT_ADVERT_VIDEO = 106;
    protected static final int MSG_PREPARE_ASYNC = 107;
    public static final int MSG_UPDATE_WINDOWSTATUSBAR = 201;
    /**
     * Static, so every controller shares it. checkFunctionDefine sets it to true when the
     * 4K-to-1080p property is "1", and nothing in this class sets it back to false.
     */
    protected static boolean mNonSupportPreview4K = false;

    /**
     * Static SDK initialization flags, held once for all controller instances rather than per
     * controller.
     */
    protected static boolean isSdkInitialized = false;
    protected static boolean isSdkInitializeStarting = false;


    static protected Object syncObject = new Object();
    protected static boolean isEnableDolbyAudio = false;
    protected static boolean isSupportPlayRate = false;

    protected static boolean bSkipHeader = true;

    protected static boolean mMiddleAdStatus = false;

    /**
     * Advert location code of the latest pre-roll request. playFxcAdVideo picks it by category,
     * and reportFxcAdvertPlayLoc reports against the same static value, so a report always refers
     * to the most recent request.
     */
    protected static String LOCAL_MEDIAINFO_PREPLAYLOC;

    protected IfaceAfterSdkInitialized ifaceAfterSdkInitialized;
    public static String loginID = null;

    protected boolean isEnableSkip = false;
    /**
     * Starts in window mode. Change it through setCurrentVideoMode, which also rearranges the
     * containers to match.
     */
    private int currentVideoMode = VIDEO_MODE_WINDOW;
    protected boolean paymentCheck;
    //视频播放根布局
    protected RelativeLayout windowLayout;
    /**
     * Looked up as main_framelayout in setMultiBaseActivity. The full-screen UI, status bar,
     * option menu and full-screen adverts are all attached to this layout.
     */
    protected RelativeLayout mainLayout;

    /**
     * Set by initFloatLayout, which also looks up videoOverlayfloat inside it.
     */
    protected RelativeLayout floatLayout;

    protected ViewGroup videoOverlayfloat;

    /**
     * Window overlay, found in initWindowLayout or created empty by restoreVideoOverlayWindow when
     * that lookup returned nothing.
     */
    protected ViewGroup videoOverlayWindow;
    protected ViewGroup videoOverlayFullScreen;

    /**
     * Episode items keyed by their idx. parseVideoVolumeFromVideoIndex merges into it, so there is
     * one entry per idx, and the LinkedHashMap keeps the order in which each idx was first
     * inserted.
     */
    protected LinkedHashMap<Integer,VideoVolumeDataItem> volumeDataItemHashMap = new LinkedHashMap<>();
    /**
     * Ordered episode list searched by getVolumeDataItemSeriesListIndexOfVideoIndex. The setter
     * stores the caller's list itself.
     */
    protected LinkedList<VideoVolumeDataItem> volumeDataItemSeriesList = new LinkedList<>();
    /**
     * Countdown for the skip prompt of the current advert. Video adverts and image adverts each
     * create their own, and the code cancels and nulls any previous one before making a new one.
     */
    protected CountDownTimer fxcAdvertAbortCountDownTimer;
    /**
     * Becomes true when a video advert's quit wait time has passed (see
     * displayFxcAdvertAbortText), or when the advert request returns no usable task.
     */
    protected boolean canAbortFxcAdvert;

    protected Thread      mThread;

   /**
    * Advert category passed to playFxcAdVideo. LAUNCH_FULL_SCREEN marks the advert as full screen.
    * MEDIA_WINDOW plays it in the window layout unless the player is already full screen.
    */
   public static final int FXC_ADVERT_LAUNCH_FULL_SCREEN = 0;
    public static final int FXC_ADVERT_MEDIA_WINDOW = 1;
    /**
     * currentAdvertPosotion is the index of the playing advert in lastadvertTaskBean's task list.
     * It is reset to 0 for each new response and advanced on auto-complete.
     */
    protected int fxcAdvertCurrentCategoryPoint;
    protected int currentAdvertPosotion;
    /**
     * Most recent advert response. playNextFxcAdvert, onAutoComplete and getCurrentFxcAdvertTask
     * all read from it.
     */
    protected AdvertTaskBean lastadvertTaskBean;
    protected FxcAdvertVideo fxcAdvertVideo;
    /**
     * Elapsed time of the current advert in milliseconds. Video adverts update it from progress
     * callbacks; image adverts count it up by 500 on each timer tick.
     */
    private int fxcAdvertVideoCurrentPosition;
    /**
     * Wall-clock milliseconds captured when an advert video starts preparing.
     */
    protected long fxcAdvertRecordTime;

    /**
     * Live-page details read by getLivePageRealPlayAnalytic. The category and channel names become
     * the report titles, the show UUID is used when there is no EPG list, and mLiveVideoStartTime
     * selects the current EPG program.
     */
    public String  mLiveShowUUID;
    public String  mLiveCategoryName;
    public String  mLiveChannelName;

    public long mLiveVideoStartTime;

    public boolean mPlayerRetyr = false;

    private EventVideos eventVideos;
    private boolean isStartOnFullScreen;//是否从full screen启动播放器Activity

     /**
      * Most recent analytics cleanup thread. Each video_play_count report starts a new one in this
      * field.
      */
     private Thread playAnalyticDeleteDataThread;

    private SdkPlayer sdkPlayer;

    /**
     * Field initializers such as the handler and analyticData have already run before this body.
     * The display layout is built here from the plain context; setCurrentVideoMode only rebuilds
     * it from the activity if it is null. checkFunctionDefine needs context, so it must come after
     * context is set.
     */
    public FxcPlayController(Context context,SdkPlayer pSdkPlayer) {
        this.context = context;
        sdkPlayer = pSdkPlayer;
        videoSourceInfo = new VideoSourceInfo();
        playerDisplayLayout = new PlayerDisplayLayout(context, this);
        initNetTrafficStats();
        checkFunctionDefine();
    }

    public int getCurrentVideoMode() {
        return currentVideoMode;
    }

    public boolean getNonSupportPreview4K() {
        return mNonSupportPreview4K;
    }

    /**
     * Stores the mode, hides the player UI, then shows the containers of the new mode and hides
     * the others. Finally it moves the shared display layout into the chosen parent with
     * initPlayerUI. Float and window keep the launcher list and screen image visible and clear the
     * frame background; screen hides them and paints the frame black. multiBaseActivity must
     * already be set.
     */
    public void setCurrentVideoMode(int currentVideoMode) {
        this.currentVideoMode = currentVideoMode;
        // Builds the display layout from the activity only if none exists yet.
        if(playerDisplayLayout == null ){
            playerDisplayLayout = new PlayerDisplayLayout(multiBaseActivity,this);
        }
        playerDisplayLayout.hidePlayerUI();
        if(this.currentVideoMode == VIDEO_MODE_FLOAT || this.currentVideoMode == VIDEO_MODE_WINDOW ){
            if(multiBaseActivity.getMainRecyclerView() != null){
                multiBaseActivity.getMainRecyclerView().setVisibility(View.VISIBLE);
            }
            if(multiBaseActivity.getMainFrameLayout()!=null){
                LogUtil.v("multiBaseActivity.getMainFrameLayout().setBackground(null)");
                multiBaseActivity.getMainFrameLayout().setBackground(null);
            }
            if(multiBaseActivity.getScreenImage() != null){
                multiBaseActivity.getScreenImage().setVisibility(View.VISIBLE);
            }
            // Float: the float overlay and float layout get the black shape, and the window and
            // full-screen overlays are hidden.
            if(this.currentVideoMode == VIDEO_MODE_FLOAT){
                if(videoOverlayfloat!=null){
                    videoOverlayfloat.setBackgroundResource(R.drawable.media_shape_black);
                    videoOverlayfloat.setVisibility(View.VISIBLE);
                }
                if(floatLayout != null) {
                    floatLayout.setBackgroundResource(R.drawable.media_shape_black);
                    floatLayout.setVisibility(View.VISIBLE);
                }
                if(videoOverlayWindow!=null){
                    videoOverlayWindow.setBackgroundResource(0);
                    videoOverlayWindow.setVisibility(View.INVISIBLE);
                }
                if(videoOverlayFullScreen!=null){
                    videoOverlayFullScreen.setVisibility(View.INVISIBLE);
                }
                initPlayerUI(floatLayout);
            }else if(this.currentVideoMode == VIDEO_MODE_WINDOW){
                // Window: the window overlay gets the black shape, the float views lose theirs and
                // the float layout is hidden.
                if(windowLayout != null) {
                    windowLayout.setVisibility(View.VISIBLE);
                }
                if(videoOverlayfloat!=null){
                    videoOverlayfloat.setBackgroundResource(0);
                }
                if(floatLayout != null) {
                    floatLayout.setBackgroundResource(0);
                    floatLayout.setVisibility(View.INVISIBLE);
                }
                if(videoOverlayWindow!=null){
                    videoOverlayWindow.setBackgroundResource(R.drawable.media_shape_black);
                    videoOverlayWindow.setVisibility(View.VISIBLE);
                }

                if(videoOverlayFullScreen!=null){
                    videoOverlayFullScreen.setVisibility(View.INVISIBLE);
                }
                initPlayerUI(windowLayout);
            }
            // Both small modes refresh the window status bar after the UI has been reparented.
            LogUtil.v("updateWindowsStatusBar");
            playerDisplayLayout.updateWindowsStatusBar();
        }else{
            // Full screen: hides the list and screen image, paints the frame black and shows only
            // the full-screen overlay before moving the UI to mainLayout.
            if(multiBaseActivity.getMainRecyclerView() != null){
                multiBaseActivity.getMainRecyclerView().setVisibility(View.INVISIBLE);
            }
            if(multiBaseActivity.getMainFrameLayout() != null) {
                multiBaseActivity.getMainFrameLayout().setBackground(multiBaseActivity.getResources().getDrawable(R.drawable.media_shape_black));
            }
            if(multiBaseActivity.getScreenImage() != null){
                multiBaseActivity.getScreenImage().setVisibility(View.INVISIBLE);
            }
            if(videoOverlayFullScreen!=null){
                videoOverlayFullScreen.setVisibility(View.VISIBLE);
            }
            if(videoOverlayfloat!=null){
                videoOverlayfloat.setBackgroundResource(0);
            }
            if(floatLayout != null) {
                floatLayout.setBackgroundResource(0);
                floatLayout.setVisibility(View.INVISIBLE);
            }
            if(videoOverlayWindow!=null){
                videoOverlayWindow.setVisibility(View.INVISIBLE);
            }
            initPlayerUI(mainLayout);
        }
    }


    /**
     * Records the position only while a player exists. Otherwise lastPlayingPosition keeps its
     * previous value.
     */
    public void updateLastPlayingPosition(){
        if (!isNullPlayer()) {
            lastPlayingPosition = getCurrentPosition();
        }
    }

    public PlayerDisplayLayout getPlayerDisplayLayout(){
        return playerDisplayLayout;
    }

    public LinkedHashMap<Integer,VideoVolumeDataItem> getVolumeDataItemHashMap() {
        return volumeDataItemHashMap;
    }

    /**
     * Clears the map in place, so a caller still holding it from getVolumeDataItemHashMap also
     * sees it empty.
     */
    public void clearVolumeDataItems(){
        if(volumeDataItemHashMap != null){
            volumeDataItemHashMap.clear();
        }
    }

    public LinkedList<VideoVolumeDataItem> getVolumeDataItemSeriesList() {
        return volumeDataItemSeriesList;
    }

    public void setVolumeDataItemSeriesList(LinkedList<VideoVolumeDataItem> volumeDataItemSeriesList) {
        this.volumeDataItemSeriesList = volumeDataItemSeriesList;
    }


    /**
     * Linear search for the list position whose item has the given idx. It returns -1 for a null
     * or empty list or when no item matches. Example: items with idx 3, 4, 5 and vIdex 5 give 2.
     */
    public int getVolumeDataItemSeriesListIndexOfVideoIndex(int vIdex){
        if(volumeDataItemSeriesList != null && volumeDataItemSeriesList.size()>0){
            for(int index=0;index<volumeDataItemSeriesList.size();index++){
                if(volumeDataItemSeriesList.get(index).getIdx() == vIdex){
                    return index;
                }
            }
            return -1;
        }else{
            return -1;
        }
    }

    public MediaInfoPage getMediaInfoPage() {
        return mediaInfoPage;
    }

    public void setMediaInfoPage(MediaInfoPage mediaInfoPage) {
        this.mediaInfoPage = mediaInfoPage;
    }

    public boolean isPaymentCheck() {
        return paymentCheck;
    }

    public void setPaymentCheck(boolean paymentCheck) {
        this.paymentCheck = paymentCheck;
    }


    /**
     * 播放之前reset所有的标识
     */
    protected void initPlayerFlag() {
        // Only these four flags are reset. The buffering, live, event, advert-video and
        // full-screen advert flags keep their values.
        isAdPlaying = false;
        isVideoReady = false;
        isInsertAds = false;
        isPreview = false;
    }

    public boolean isLoginChecking() {
        return isLoginChecking;
    }

    public boolean isLoginChecked() {
        return isLoginChecked;
    }

    public boolean isSdkFailRetry() {
        return isSdkFailRetry;
    }

    /**
     * Returns both login flags to their initial false values.
     */
    public void resetLoginCheck() {
        isLoginChecking = false;
        isLoginChecked = false;
    }

    /**
     * Passes the marker lines and the total duration to the status progress bar. It does nothing
     * until initStatusBar has created the bar; clearStarProgressBar passes null and 0 to remove
     * the markers.
     */
    public void drawFocusStarProgressBar(List<PartLine> partLines,int duration){
        if(playerStatusBar != null && playerStatusBar.getStatusProgressBar()!=null){
            playerStatusBar.getStatusProgressBar().setPartLineList(partLines,duration);
        }
    }

    public void clearStarProgressBar(){
        if(playerStatusBar != null && playerStatusBar.getStatusProgressBar()!=null){
            playerStatusBar.getStatusProgressBar().setPartLineList(null,0);
        }
    }

    public IfaceAfterPlayLink getAfterPlayLink() {
        return afterPlayLink;
    }

    public void setAfterPlayLink(IfaceAfterPlayLink afterPlayLink) {
        this.afterPlayLink = afterPlayLink;
    }

    public IfaceAfterPlayLink getAfterPlayLinkForVoice() {
        return afterPlayLinkForVoice;
    }

    /**
     * Stored apart from afterPlayLink, so replacing one callback leaves the other in place.
     */
    public void setAfterPlayLinkForVoice(IfaceAfterPlayLink afterPlayLink) {
        this.afterPlayLinkForVoice = afterPlayLink;
    }


    public void clearPlayingTitle(){
        playerDisplayLayout.clearPlayingTitle();
    }

    public void showPlayingNext(){
        playerDisplayLayout.showPlayingNext();
    }
    public void hidePlayingNext(){
        playerDisplayLayout.hidePlayingNext();
    }

    /**
     * Step handed to playNextVideo. Of the wrappers below, only playAppointVideo passes a real
     * vIndex; the other steps pass 0.
     */
    public enum PLAY_INDEX_STEP{
        PREV_VIDEO,
        NEXT_VIDEO,
        NEWEST_VIDEO,
        APPOINT_VIDEO
    }



    public void playNewest(IfaceAfterPlayLink playLink) {
        playNextVideo(playLink, PLAY_INDEX_STEP.NEWEST_VIDEO,0);
    }


    public void playPrevVideo(IfaceAfterPlayLink playLink) {
        playNextVideo(playLink, PLAY_INDEX_STEP.PREV_VIDEO,0);
    }


    public void playAppointVideo(IfaceAfterPlayLink playLink,int vIndex) {
        playNextVideo(playLink, PLAY_INDEX_STEP.APPOINT_VIDEO,vIndex);
    }


    public abstract void playNextVideo(final IfaceAfterPlayLink playLink, final PLAY_INDEX_STEP step,final int vIndex);

    public abstract void playLink(boolean isAccountOk, String link, int curPosition, IfaceAfterPlayLink pIfaceAfterPlayLink,int from);


    public abstract void playMovieOnLauncher(VideoPlayerInfo videoPlayerInfo, final RelativeLayout mainLayout,
                                             final CustomItemHolder customItemHolder);


    public abstract void loadOption();


    public abstract void saveOption();




    public abstract void createVideoWindow(RelativeLayout layout);


    /**
     * From full screen or float, switches back to window mode and notifies the change-to-window
     * listener first. Leaving float also scrolls the launcher list to the top. Window mode goes
     * straight to the restart.
     */
    public void replay() {
        LogUtil.v("replay");
        if(getCurrentVideoMode() == VIDEO_MODE_SCREEN){
            if(multiBaseActivity.getMainRecyclerView() != null){
                multiBaseActivity.getMainRecyclerView().setVisibility(View.VISIBLE);
            }
            setCurrentVideoMode(VIDEO_MODE_WINDOW);
            if(sdkPlayer.getIfaceAfterChangeToWindow()!=null){
                sdkPlayer.getIfaceAfterChangeToWindow().afterChange(null);
            }
        }else if(getCurrentVideoMode() == VIDEO_MODE_FLOAT){
            multiBaseActivity.smoothScrollToTop();
            setCurrentVideoMode(VIDEO_MODE_WINDOW);
            if(sdkPlayer.getIfaceAfterChangeToWindow() != null) {
                sdkPlayer.getIfaceAfterChangeToWindow().afterChange(null);
            }
        }
        // Restarts from the beginning with position 0, the stored VIP flag (1 means VIP) and the
        // stored link, no callback, and a from value of 1.
        getVideoSourceInfo().setPosition(0);
        playLink(getVideoSourceInfo().getIsVip()==1,getVideoSourceInfo().getLink(),getVideoSourceInfo().getPosition(),null,1);
    }

    /**
     * Same restart as replay, but it leaves the display mode unchanged.
     */
    public void replayVoiceCmd() {
        getVideoSourceInfo().setPosition(0);
        playLink(getVideoSourceInfo().getIsVip()==1,getVideoSourceInfo().getLink(),getVideoSourceInfo().getPosition(),null,1);
    }


    /**
     * Reads the VOD picture mode and falls back to the general picture mode when the TV library
     * lacks that method (a LinkageError such as NoSuchMethodError). If both calls fail it returns
     * 0.
     */
    public int getPictureModeIndex() {
        int pictureMode;
        try{
            pictureMode = TvPictureManager.getInstance().getVodPictureMode();
        }catch (LinkageError e){
            Log.v("MstarSetting",e.toString());
            try{
                pictureMode = TvPictureManager.getInstance().getPictureMode();
            }catch (LinkageError ee){
                ee.printStackTrace();
                pictureMode=0;
            }
        }
        return pictureMode;
    }

    /**
     * Writes the VOD picture mode, or the general one when the VOD setter is missing. If both are
     * missing it only prints the error.
     */
    public void setPictureMode(int mode) {
        try{
            TvPictureManager.getInstance().setVodPictureMode(mode);
        }catch (LinkageError e){
            Log.v("MstarSetting",e.toString());
            try{
                TvPictureManager.getInstance().setPictureMode(mode);
            }catch (LinkageError ee){
                ee.printStackTrace();
            }
        }

    }

    /**
     * Same two-step fallback as getPictureModeIndex, for the sound mode. It returns 0 when neither
     * getter exists.
     */
    public int getAudioModeIndex() {
        int audioMode;
        try{
            audioMode = TvAudioManager.getInstance().getVodAudioSoundMode();
        }catch (LinkageError e){
            Log.v("MstarSetting",e.toString());
            try{
                audioMode = TvAudioManager.getInstance().getAudioSoundMode();
            }catch (LinkageError ee){
                ee.printStackTrace();
                audioMode=0;
            }
        }
        return audioMode;
    }

    /**
     * Sets the VOD sound mode, falling back to the general sound mode setter. A missing method is
     * logged and otherwise ignored.
     */
    public void setAudioModeIndex(int modeIndex) {
        try{
            TvAudioManager.getInstance().setVodAudioSoundMode(modeIndex);
        }catch (LinkageError e){
            Log.v("MstarSetting",e.toString());
            try{
                TvAudioManager.getInstance().setAudioSoundMode(modeIndex);
            }catch (LinkageError ee){
               ee.printStackTrace();
            }
        }
    }

    /**
     * This resets lastStateType to FXC_NOTICE_HIDE, the same value it starts with and that
     * setMultiBaseActivity sets.
     */
    public void hidePlayerUI() {
        playerDisplayLayout.hidePlayerUI();
        setLastStateType(MediaInfoConstants.FXC_NOTICE_HIDE);
        // Also clears the black backgrounds that setCurrentVideoMode put on the float and window
        // overlays.
        if(videoOverlayfloat!=null){
            videoOverlayfloat.setBackgroundResource(0);
        }
        if(videoOverlayWindow!=null){
            videoOverlayWindow.setBackgroundResource(0);
        }
    }

    /**
     * Repositions the UI for the current mode without reparenting it, unlike initPlayerUI.
     */
    public void restorePlayerUIByMode(){
        playerDisplayLayout.updateLayoutPosition(getCurrentVideoMode());
    }

    public abstract void setClarity(int type, int from, boolean isActionSwitch);

    public boolean isEnableSkip() {
        return isEnableSkip;
    }

    public void setEnableSkip(boolean enableSkip) {
        isEnableSkip = enableSkip;
    }

    public boolean isEnableDolbyAudio() {
        return isEnableDolbyAudio;
    }

    public static boolean isIsSupportPlayRate() {
        return isSupportPlayRate;
    }

    public static void setIsSupportPlayRate(boolean isSupportPlayRate) {
        FxcPlayController.isSupportPlayRate = isSupportPlayRate;
    }


    public abstract void setSkipHeader(int duration);

    public abstract void setSpeedRate(int depth1Index);

    public abstract void setLanguageType(int index,int from);

    public abstract void setDolbyAudioType(int index,int from);

    public boolean isVideoReady() {
        return isVideoReady;
    }

    public void setVideoReady(boolean videoReady) {
        isVideoReady = videoReady;
    }

    public boolean isAdPlaying() {
        return isAdPlaying;
    }

    /**
     * Broadcasts both the start and the end of an ad through the host activity.
     */
    public void setAdPlaying(boolean adPlaying) {
        isAdPlaying = adPlaying;
        multiBaseActivity.sendBroadcastADstart(isAdPlaying);
    }

    public boolean isFxcAdPlaying() {
        return isFxcAdPlaying;
    }

    /**
     * Any change, start or stop, clears the full-screen advert flag. Only the start is broadcast.
     */
    public void setFxcAdPlaying(boolean fxcAdPlaying) {
        isFxcAdPlaying = fxcAdPlaying;
        isFxcAdvertFullScreen = false;
        if(isFxcAdPlaying){
            multiBaseActivity.sendBroadcastADstart(isFxcAdPlaying);
        }
    }

    public boolean isPreview() {
        return isPreview;
    }

    /**
     * Broadcasts the new preview flag together with the full-screen state, so the receiver gets
     * both values at once.
     */
    public void setPreview(boolean preview) {
        isPreview = preview;
        multiBaseActivity.sendBroadcastToMor(isFullScreen(),isPreview);
    }

    public boolean isPlaystatchange() {
        return isPlaystatchange;
    }

    public void setPlaystatchange(boolean playstatchange) {
        isPlaystatchange = playstatchange;
    }

    public boolean isInsertAds() {
        return isInsertAds;
    }

    public void setInsertAds(boolean insertAds) {
        isInsertAds = insertAds;
    }

    public boolean isBuffering() {
        return isBuffering;
    }

    /**
     * Buffering drives the network speed loop. Turning buffering on schedules the first reading
     * 100 ms later, and updateNetworkSpeed then re-posts itself every second until this flag goes
     * false.
     */
    public void setBuffering(boolean buffering) {
        isBuffering = buffering;
        LogUtil.v("isBuffering="+isBuffering);
        if(isBuffering){
            handler.removeMessages(MSG_UPDATE_NETWORK_SPEED);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_NETWORK_SPEED,100);
        }else{
            // When buffering ends, the buffer view is hidden and any queued speed update is
            // dropped, which ends the loop.
            playerDisplayLayout.hideBuffer();
            handler.removeMessages(MSG_UPDATE_NETWORK_SPEED);
        }
    }

    public boolean iswindowfocus() {
        return iswindowfocus;
    }

    public void setwindowfocus(boolean windowfocus) {
        iswindowfocus = windowfocus;
    }

    public boolean isVipMember() {
        return isVIP;
    }

    public boolean isLauncherMode() {
        return isLauncherMode;
    }

    public void setLauncherMode(boolean launcherMode) {
        isLauncherMode = launcherMode;
    }

    public boolean isLiveMode() {
        return isLiveMode;
    }

    public void setLiveMode(boolean liveMode) {
        isLiveMode = liveMode;
    }

    public boolean isEventMode() {
        return isEventMode;
    }

    public void setEventMode(boolean eventMode) {
        isEventMode = eventMode;
    }

    public boolean getEventMode(){
        return isEventMode;
    }

    public boolean isVideoPlayer() {
        return isVideoPlayer;
    }

    public void setVideoPlayer(boolean videoPlayer) {
        isVideoPlayer = videoPlayer;
    }

    public EventVideos getEventVideos() {
        return eventVideos;
    }

    public void setEventVideos(EventVideos eventVideos) {
        this.eventVideos = eventVideos;
    }

    public PlayerStatusBar getPlayerStatusBar() {
        return playerStatusBar;
    }

    public abstract void onHomeKeyPress();

    public abstract void pause();

    public abstract void start();

    public abstract void resume();

    public abstract void stop();

    public abstract void seek(long position);

    public abstract void seekBack(long position);

    public abstract void seekTo(long position);

    public abstract void setScreenRatio(int radio);

    public abstract void setVideoRatio(int radio);

    public abstract int getCurrentTime();

    public abstract int getTotalTime();

    public abstract int getCurrentPosition();

    public abstract void wakeUp();

    public abstract void sleep();

    public abstract void onViewHolderSleep();

    public abstract boolean isPaused();

    public abstract boolean isPlaying();

    public abstract boolean isSleeping();

    public abstract boolean isNullPlayer();

    protected abstract void updateProgress();

    public void addSeekPreviewLayout(String url){}

    public abstract void onScrollIdleResume(RelativeLayout overlayText);

    /**
     * Runs a single speed update now. It only keeps looping if isBuffering is already true;
     * otherwise updateNetworkSpeed hides the buffer view and stops.
     */
    public void showBuffering(){
        updateNetworkSpeed();
    }

    public void hideBuffering(){
        handler.removeMessages(MSG_UPDATE_NETWORK_SPEED);
        playerDisplayLayout.hideBuffer();
    }



    public void hidePlayText(){
        playerDisplayLayout.hidePlayText();
    }

    public void hideImageMime(){
        playerDisplayLayout.hideImageMime();
    }



    public void showImageMime(){
        playerDisplayLayout.showImageMime();
    }


    public void showFullscreenHints(){
        playerDisplayLayout.showFullscreenHints();
    }

    public void hideFullscreenHints(){
        playerDisplayLayout.hideFullscreenHints();
    }

    /**
     * Does nothing in launcher mode. Otherwise it asks the activity to create the media error
     * dialog, then fills in its title and message and shows it.
     */
    public void showErrorMsgDialog(String title,String message){
        if (!isLauncherMode()) {
            if (multiBaseActivity != null) {
                multiBaseActivity.createMediaErrorMsg();
            }
            LogUtil.v("message="+message+",title="+title);
            multiBaseActivity.getMediaErrorMsgDialog().setTitleString(title);
            multiBaseActivity.getMediaErrorMsgDialog().setMsgString(message);
            multiBaseActivity.getMediaErrorMsgDialog().show();
        }
    }

    public void showErrorText(String hints){
        playerDisplayLayout.showErrorText(hints);
    }

    public void hideErrorText(){
        playerDisplayLayout.hideError();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must run before the layout methods. It finds main_framelayout, resets lastStateType and
     * looks up the full-screen container inside that layout.
     */
    public void setMultiBaseActivity(MultiBaseActivity multiBaseActivity) {
        this.multiBaseActivity = multiBaseActivity;
        mainLayout = (RelativeLayout) multiBaseActivity.findViewById(R.id.main_framelayout);
        setLastStateType(MediaInfoConstants.FXC_NOTICE_HIDE);
        initMainLayout(mainLayout);
    }

    /**
     * Creates the status bar once, full width and aligned to the bottom, and on later calls reuses
     * it with its existing layout params. It is detached from any old parent before being added,
     * hidden, to mainLayout, because addView throws for a child that already has a parent.
     */
    public void initStatusBar(){
        RelativeLayout.LayoutParams rl = null;
        if(playerStatusBar == null){
            playerStatusBar = new PlayerStatusBar(multiBaseActivity);
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }else{
            rl = (RelativeLayout.LayoutParams)playerStatusBar.getLayoutParams();
        }
        if(playerStatusBar!=null){
            if (playerStatusBar.getParent() != null) {
                ViewGroup parent = (ViewGroup) playerStatusBar.getParent();
                parent.removeView(playerStatusBar);
            }
        }
        playerStatusBar.setPlayController(this);
        playerStatusBar.setVisibility(View.GONE);
        mainLayout.addView(playerStatusBar,rl);
    }


    public VideoSourceInfo getVideoSourceInfo() {
        return videoSourceInfo;
    }

    public VideoSourceInfo getSourceInfo() {
        return videoSourceInfo;
    }

    /**
     * Replaces the source info object. Code holding the old object does not see changes made to
     * the new one.
     */
    public void setSourceInfo(VideoSourceInfo dataInfo) {
        videoSourceInfo = dataInfo;
    }


    public EpgList  getEpgList() {
        return mEpglist;
    }

    public void setEpgList(EpgList dataInfo) {
        mEpglist = dataInfo;
    }

    public String getExpireTime() {
        return expireTime;
    }


    /**
     * True only in VIDEO_MODE_SCREEN. Float and window both count as not full screen.
     */
    public boolean isFullScreen() {
        return  currentVideoMode ==VIDEO_MODE_SCREEN;
    }
    public boolean isStartOnFullScreen() {
        return isStartOnFullScreen;
    }

    public void setStartOnFullScreen(boolean startOnFullScreen) {
        isStartOnFullScreen = startOnFullScreen;
    }

    public boolean isFxcAdvertFullScreen() {
        return isFxcAdvertFullScreen;
    }

    public void setFxcAdvertFullScreen(boolean isFxcAdvertFullScreen) {
        this.isFxcAdvertFullScreen = isFxcAdvertFullScreen;
    }


    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    public RelativeLayout getWindowLayout(){
        return windowLayout;
    }

    public ViewGroup getVideoOverlayFullScreen() {
        return videoOverlayFullScreen;
    }


    public void setVideoOverlayFullScreen(ViewGroup videoOverlayFullScreen) {
        this.videoOverlayFullScreen = videoOverlayFullScreen;
    }

    public ViewGroup getVideoOverlayWindow() {
        return videoOverlayWindow;
    }


    public void setVideoOverlayWindow(ViewGroup videoOverlayWindow) {
        this.videoOverlayWindow = videoOverlayWindow;
    }

    public ViewGroup getVideoOverlayfloat() {
        return videoOverlayfloat;
    }

    public void setVideoOverlayfloat(ViewGroup videoOverlayfloat) {
        this.videoOverlayfloat = videoOverlayfloat;
    }

    public RelativeLayout getFloatLayout(){
        return floatLayout;
    }

    public Handler getHandler() {
        return handler;
    }


    public MultiBaseActivity getMultiBaseActivity() {
        return multiBaseActivity;
    }

    /**
     * Clears the seek preview images and the preview memory cache, stores the volume on the page,
     * then fills the source info. The descriptive fields come from the page's video info; the link
     * and episode fields come from this volume and item.
     */
    public void updateVideoSourceInfo(VideoVolume videoVolume,VideoVolumeDataItem volumeItem,int vid,int position){
        if(getPlayerStatusBar() != null){
            getPlayerStatusBar().setPreviewImageUrl(null);
            getPlayerStatusBar().clearPreviewAdapter();
        }
        PreviewUtils.getInstance(multiBaseActivity).clearMemoryCache();
        mediaInfoPage.setVideoVolume(videoVolume);
        //========更新videoInfo==========
        updateVideoSourceInfoFromVideoInfo();
        // Only the item's first URL supplies the VIP flag, link and site name, so the item needs
        // at least one URL.
        getVideoSourceInfo().setIsVip(volumeItem.getUrls().get(0).getIsVip());
        getVideoSourceInfo().setIsPrevue(volumeItem.getIsPrevue());
        getVideoSourceInfo().setLink(volumeItem.getUrls().get(0).getLink());
        getVideoSourceInfo().setCurrPage(videoVolume.getInfo().getCurrPage());
        getVideoSourceInfo().setTotalResults(String.valueOf(videoVolume.getInfo().getRealTotal()));
        getVideoSourceInfo().setPic(videoVolume.getInfo().getPic());
        getVideoSourceInfo().setCid(String.valueOf(videoVolume.getInfo().getCid()));
        getVideoSourceInfo().setIdx(vid);
        getVideoSourceInfo().setScore(videoVolume.getInfo().getMark());
        getVideoSourceInfo().setPosition(position);
        getVideoSourceInfo().setSdkText(volumeItem.getUrls().get(0).getSiteName());
    }

    /**
     * Copies the descriptive fields of the page's video info into the source info. mediaInfoPage
     * and its video info must already be set.
     */
    public void updateVideoSourceInfoFromVideoInfo(){
        getVideoSourceInfo().setUUID(mediaInfoPage.getVideoInfo().getData().getUuid());
        getVideoSourceInfo().setTitle(mediaInfoPage.getVideoInfo().getData().getTitle());
        getVideoSourceInfo().setSubtitle(mediaInfoPage.getVideoInfo().getData().getSubtitle());
        getVideoSourceInfo().setCat(mediaInfoPage.getVideoInfo().getData().getCat());
        getVideoSourceInfo().setActor(mediaInfoPage.getVideoInfo().getData().getActor());
        getVideoSourceInfo().setArea(mediaInfoPage.getVideoInfo().getData().getArea());
        getVideoSourceInfo().setYear(mediaInfoPage.getVideoInfo().getData().getYear());
        getVideoSourceInfo().setDirector(mediaInfoPage.getVideoInfo().getData().getDirector());
        getVideoSourceInfo().setClarity(mediaInfoPage.getVideoInfo().getData().getClarity());
        getVideoSourceInfo().setPrevue(mediaInfoPage.getVideoInfo().getData().getPrevue());
    }


    /**
     * Fetches one volume page from the CMS and reports back through the given callback. afterParse
     * runs after the items are merged into volumeDataItemHashMap. Param errors, no result and
     * errors all call onError; start and complete are only logged.
     */
    public void parseVideoVolumeFromVideoIndex(String uuid, int vIndex, final IfaceAfterGetVideoVolume afterGetVideoVolume) {
        CMSApi cmsApi = new CMSApi();
        cmsApi.getVideoVolume(new ApiResponse<VideoVolume>() {
            @Override
            public void onSuccess(VideoVolume data) {
                LogUtil.v("onSuccess");
                Gson gson = new Gson();
                // The whole response is also saved as JSON to VideoVolumeMore.txt under the custom
                // file path.
                String saveFilePath = TaitumHomeParse.getCustomFilePath(multiBaseActivity) + "VideoVolumeMore.txt";
                FileUtil.SaveStringtoFile(saveFilePath, gson.toJson(data));
                //将视频源解析
                for(int index=0;index<data.getData().size();index++){
                    // Merged by idx, so fetching a page again replaces entries with the same idx
                    // and leaves all others in place.
                    volumeDataItemHashMap.put(data.getData().get(index).getIdx(), data.getData().get(index));
                }
                if(afterGetVideoVolume!=null){
                    afterGetVideoVolume.afterParse();
                }
            }

            // Busy triggers no callback, so in that case the caller receives neither afterParse
            // nor onError.
            @Override
            public void onBusy() {
            }

            @Override
            public void onParamError() {
                if(afterGetVideoVolume!=null){
                    afterGetVideoVolume.onError();
                }
            }

            @Override
            public void onNoResult() {
                if(afterGetVideoVolume!=null){
                    afterGetVideoVolume.onError();
                }
            }

            @Override
            public void onError() {
                LogUtil.v("parseVideoVolumeFromIndex,onError");
                if(afterGetVideoVolume!=null){
                    afterGetVideoVolume.onError();
                }
            }

            @Override
            public void onComplete() {
                LogUtil.v("parseVideoVolumeFromIndex,onComplete");
            }

            @Override
            public void onStart() {
                LogUtil.v("parseVideoVolumeFromIndex,onStart");
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onFinally() {
            }
        }, uuid,"",String.valueOf(vIndex),"1");
    }


    protected Context context;
    protected MultiBaseActivity multiBaseActivity;
    protected int mScreenRatio;

    private boolean iswindowfocus = false;
    private boolean isBuffering = false;

    /**
     * Previous sample for updateNetworkSpeed. Each call measures against these two values and then
     * overwrites them.
     */
    private long lastTimeStamp = 0;
    private long lastTotalRxBytes = 0;
    protected boolean isVIP = false;
    protected boolean isLauncherMode;
    protected boolean isLiveMode;
    protected boolean isEventMode = false;
    protected boolean isVideoPlayer = false;

    protected boolean isLoginChecking = false;
    protected boolean isLoginChecked = false;
    protected boolean isSdkFailRetry = false;//sdk登录失败



    /**
     * Set by updateLastPlayingPosition from getCurrentPosition.
     */
    protected long lastPlayingPosition;

    public abstract boolean isEnableMultiLanguage();




    protected PlayerDisplayLayout playerDisplayLayout;




    protected String expireTime;

    protected PlayerStatusBar playerStatusBar;

    /**
     * Last state code handed to the display layout. notifyPlayStateChange updates it outside
     * launcher mode; hidePlayerUI and setMultiBaseActivity reset it.
     */
    protected int lastStateType = MediaInfoConstants.FXC_NOTICE_HIDE;

    /**
     * isEnableDolbyVision decides whether checkFunctionDefine queries the device at all. The other
     * three flags are filled in there from system properties and the device.
     */
    protected boolean isEnableDolbyVision = true;
    protected boolean isSupportDolbyVision = false;
    protected boolean is4kSupport = false;
    protected boolean isSupportDolbyAudio = false;

    /**
     * 是否准备完成，默认为false
     */
    protected boolean isVideoReady = false;
    protected boolean isAdPlaying = false;
    private boolean isFxcAdPlaying = false;
    private boolean isFxcAdvertFullScreen = false;
    protected boolean isInsertAds = false;
    protected boolean isPreview = false;
    /**
     * Set in getAvailableId from checkDeviceRightsItems, except in live mode.
     */
    protected boolean isDeviceRight = false;
    /**
     * Site code from FxcDefine. The analytics and broadcast code maps "0", "1" and "2" to site
     * names and any other code to an empty name.
     */
    protected String mVideoSite = "0";
    public abstract void synchronizedSdkInit(final int from, IfaceAfterSdkInitialized pIfaceAfterSdkInitialized);

    public abstract void initPlayerSdk(final int from, IfaceAfterSdkInitialized pIfaceAfterSdkInitialized);
    public abstract void initPlayerSdkAgain(final int from, IfaceAfterSdkInitialized pIfaceAfterSdkInitialized);
    /**
     * check sdk player is ready
     */
    public abstract void checkSdkPlayerReady(IfaceAfterSdkInitialized pIfaceAfterSdkInitialized);
    public abstract boolean isSdkInitialized();
    public abstract boolean isSdkInitializeStarting();

    public abstract String getPreviewImageUrl();

    public abstract void clearUI();

    public abstract boolean skipPauseAd();

    protected IfaceAfterPlayLink afterPlayLink;
    protected IfaceAfterPlayLink afterPlayLinkForVoice;

    public abstract void hideWindow();

    public abstract void showWindow();

    public abstract void changeToFullScreen(RelativeLayout mediaOverlay);

    public abstract void changeToFloat();


    public abstract void changeToWindowed(boolean isFromSourcover,IfaceAfterChangeToWindow pIfaceAfterChangeToWindow);

    public abstract void changeTo1080P();

    public abstract void updateVideoOverlay();

    public abstract boolean dispatchKeyEventAd(KeyEvent event);

    public abstract void releasePlayer();

    public abstract void releasePlayerTaitumLauncher();

    public abstract void playNextLive();

    public abstract void playNextEvent();

    public abstract void beforeIntentAction();

    public abstract void clearPlayState();

    public abstract List<OptionMainMenuItem> getOptionMainMenuItemList();

    public void releaseView(){}

    public abstract void checkLogin(int eventType,IfaceAfterSdkInitialized pIfaceAfterSdkInitialized);

    public abstract void showFocusStar(FxcRecyclerView fxcRecyclerView);

    public abstract void sdkAccountLogout();


    protected PlayAnalyticDB playAnalyticDb;

    /**
     * Background thread that deletes stored play analytics for the current source's cid.
     * analyticRealPlayAction starts one after each play-count report.
     */
    private class playAnalyticDeleteData extends Thread
    {
        @Override
        public void run()
        {
            super.run();
            try{
                if ( (playAnalyticDb != null)&&(videoSourceInfo != null) )
                {
                    // The cid is stored as a string. Integer.valueOf throws on a non-numeric
                    // value; the catch swallows it and nothing is deleted.
                    playAnalyticDb.deleteData(Integer.valueOf(videoSourceInfo.getCid()));
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs on the main looper, so every case below touches views on the UI thread, whichever
     * thread posted the message.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_NETWORK_SPEED:
                    updateNetworkSpeed();
                    break;
                case MSG_PLAY_TIME:
                    updateProgress();
                    // Drops any queued duplicate after the update. This case posts no new
                    // MSG_PLAY_TIME, so repeated updates depend on whoever sends it.
                    removeMessages(MSG_PLAY_TIME);
                    break;
                case MSG_UPDATE_WINDOWSTATUSBAR:
                    // Removes queued duplicates so that one refresh covers them all.
                    handler.removeMessages(MSG_UPDATE_WINDOWSTATUSBAR);
                    playerDisplayLayout.updateWindowsStatusBar();
                    break;
                // Calls the finish callback of the advert step if one is set; otherwise nothing
                // happens.
                case MSG_AFTER_FXC_ADVERT_DELAY_START_MOVIE:
                    if(ifaceAfterPlayFxcAd!=null){
                        LogUtil.v("MSG_AFTER_FXC_ADVERT_DELAY_START_MOVIE,ifaceAfterPlayFxcAd.onFinish");
                        ifaceAfterPlayFxcAd.onFinish();
                    }
                    break;
                // Each advert task is started from here, on the main thread, after playFxcAdVideo
                // or the previous task's auto-complete posts it.
                case MSG_PLAY_NEXT_ADVERT_VIDEO:
                    playNextFxcAdvert();
                    break;
                default:
                    break;
            }
        }

    };

    protected AnalyticData analyticData = new AnalyticData();//初始化分析数据

    /**
     * One step of the buffering speed loop. It refreshes progress, turns the received-bytes delta
     * into a rate, shows it and re-arms itself after one second. It stops at once when buffering
     * is off.
     */
    public void updateNetworkSpeed() {
        LogUtil.v(new StringBuilder()
                .append("isPlaying()=")
                .append(isPlaying()).append(",isSleeping()=")
                .append(isSleeping()).append(",isAdPlaying()=")
                .append(isAdPlaying()).append(",mPlayer.isPaused()=")
                .append(isPaused()).append(",isBuffering()=")
                .append(isBuffering()).toString());
        // Ends the loop once buffering is over.
        if (!isBuffering()) {
            playerDisplayLayout.hideBuffer();
            handler.removeMessages(MSG_UPDATE_NETWORK_SPEED);
            return;
        }
        // Progress is refreshed on every tick as well, so the bar keeps moving during buffering.
        updateProgress();
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        long speed = 0;
        if (nowTimeStamp - lastTimeStamp > 0) {
            // Bytes are already in KB, so dividing the KB delta by the elapsed milliseconds and
            // multiplying by 1000 gives KB per second. Example: 3072 KB over 1500 ms gives 3072 *
            // 1000 / 1500 = 2048 kb/s. If no time has passed, speed stays 0.
            speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
        }
        LogUtil.v(speed + " kb/s");

        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;

        playerDisplayLayout.updateNetworkSpeed(speed + " kb/s");
        // Re-arms the loop one second later.
        handler.removeMessages(MSG_UPDATE_NETWORK_SPEED);
        handler.sendEmptyMessageDelayed(MSG_UPDATE_NETWORK_SPEED, 1000);
    }



    public void hideNetworkSpeed() {
        handler.removeMessages(MSG_UPDATE_NETWORK_SPEED);
        playerDisplayLayout.hideNetworkSpeed();
    }

    public void showToast(String msg) {
        FxcToast.makeText(context, msg, FxcToast.LENGTH_LONG).show();
    }

    public void showHintsText(String msg) {
        playerDisplayLayout.showHintsText(msg);
    }

    public void hideHintsText() {
        playerDisplayLayout.hideHints();
    }


    public void setVideoWindow(RelativeLayout filmLayout) {
        this.windowLayout = filmLayout;
    }



    /**
     * Moves the shared display layout into the given container and positions it for the current
     * mode.
     */
    protected void initPlayerUI(RelativeLayout layout){
        changeParentLayout(playerDisplayLayout, layout);
        playerDisplayLayout.updateLayoutPosition(getCurrentVideoMode());
    }

    /**
     * Positions for the given mode without changing currentVideoMode. The advert code uses this to
     * lay out full screen while the player mode stays as it is.
     */
    protected void initPlayerUI(RelativeLayout layout,int mode){
        changeParentLayout(playerDisplayLayout, layout);
        playerDisplayLayout.updateLayoutPosition(mode);
    }

    /**
     * Detaches the view from its current parent before adding it, because addView throws for a
     * view that already has one. With a null layout the view is only detached.
     */
    public void changeParentLayout(View view,RelativeLayout layout){
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        if(layout!=null && view !=null){
            layout.addView(view);
        }
    }

    private void remvoeFromeParent(View view){
        if(view != null){
            ViewGroup pParent = (ViewGroup) view.getParent();
            if(pParent != null){
                pParent.removeView(view);
            }
        }
    }

    /**
     * Sets and then, in the finally block, clears the stats tag on the calling thread, so the
     * constructing thread is left untagged.
     */
    protected void initNetTrafficStats() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                TrafficStats.setThreadStatsTag(APP_INITIATED);
            } finally {
                TrafficStats.clearThreadStatsTag();
            }
        }
    }

    /**
     * Returns 0 when per-app counting is unsupported for this uid. Otherwise it returns the
     * device-wide received total in KB; for example, 5,242,880 bytes gives 5120.
     */
    public long getTotalRxBytes() {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalRxBytes() / 1024);// k为单位，
    }

    /**
     * Reads the site code and system properties once, at construction, to set the 4K, vision,
     * audio and preview flags used elsewhere.
     */
    protected void checkFunctionDefine(){
        FxcDefine.getInstance(context);
        mVideoSite = FxcDefine.getSite();
        // The resolution property defaults to "UHD", so 4K support is assumed unless the property
        // holds another value.
        String prop = SystemPropUtil.getprop("fxc.system.resolution", "UHD");
        is4kSupport = prop.equals("UHD");
        // The device is queried for vision support only when the vendor reported by FxcDefine
        // differs from the Vendor constant compared here, and only while isEnableDolbyVision is
        // on.
        if(!FxcDefine.getInstance(context).getVendor().equals(FxcDefine.Vendor.mstar)){
            PlatformDeviceInfor device = new HisiDeviceInforImpl();
            if(isEnableDolbyVision){
                isSupportDolbyVision =  device.isSupportDolby(context);
            }
        }
        prop = SystemPropUtil.getprop("persist.sys.fxc.dolby", "");
        String change4kTo1080p = SystemPropUtil.getprop("persist.sys.fxc.4kchange1080p", "");
        // Empty or "NO" means no audio support. "DD", "DDP" and "ATMOS" pick the matching type.
        // Any other non-empty value turns support on but leaves the type at its initial NONE.
        if(!prop.equals("")&&!prop.equals("NO")) {
            isSupportDolbyAudio = true;
            if(prop.equals("DD")) {
                mSupportDolbyAudioType = DolbyAudioType.DD;
            } else if(prop.equals("DDP")) {
                mSupportDolbyAudioType = DolbyAudioType.DDP;
            } else if(prop.equals("ATMOS")) {
                mSupportDolbyAudioType = DolbyAudioType.ATMOS;
            }
        } else {
            isSupportDolbyAudio = false;
        }
        // Only the exact value "1" sets the static preview flag.
        if(change4kTo1080p.equals("1")){
            mNonSupportPreview4K = true;
        }
        Log.d(tag, "checkfunction DolbyVisiion = " + isSupportDolbyVision + ", DoblyAudio = " + isSupportDolbyAudio + ", DolbyAudioType = " + prop);
        Log.d(tag, "checkfunction 4kchnage1080p =" + mNonSupportPreview4K);
    }

    /**
     * Looks up fl_fullscreen_container inside the given layout. A null layout or a missing view is
     * only logged, and videoOverlayFullScreen then holds null.
     */
    public void initMainLayout(RelativeLayout mainLayout) {
        if (mainLayout != null) {
            videoOverlayFullScreen = (ViewGroup) mainLayout.findViewById(R.id.fl_fullscreen_container);
            if(videoOverlayFullScreen == null){
                LogUtil.v("initWindowLayout,videoOverlayFullScreen == null");
            }
        }else{
            LogUtil.v("initMainLayout,mainLayout  == null");
        }
    }

    /**
     * Takes the given frame as the full-screen container, but only once mainLayout is set;
     * otherwise it only logs.
     */
    public void initFullScreenLayout(FrameLayout frameLayout) {
        if (mainLayout != null) {
            videoOverlayFullScreen = frameLayout;
            if(videoOverlayFullScreen == null){
                LogUtil.v("initWindowLayout,videoOverlayFullScreen == null");
            }
        }else{
            LogUtil.v("initMainLayout,mainLayout  == null");
        }
    }

    /**
     * A null argument leaves both the float layout and its overlay unchanged.
     */
    public void initFloatLayout(RelativeLayout pFloatLayout) {
        if (pFloatLayout != null) {
            this.floatLayout = pFloatLayout;
            videoOverlayfloat =  (ViewGroup)floatLayout.findViewById(R.id.fxc_id_float_layout);
        }
    }

    /**
     * Stores the window layout, looks up its overlay by fxc_id_anim_layout and makes the layout
     * visible.
     */
    public void initWindowLayout(RelativeLayout pWindowLayout) {
        if (pWindowLayout != null) {
            windowLayout = pWindowLayout;
            videoOverlayWindow =  (ViewGroup)windowLayout.findViewById(R.id.fxc_id_anim_layout);
            windowLayout.setVisibility(View.VISIBLE);
        }else{
            LogUtil.v("initWindowLayout,windowLayout == null");
        }
    }

    /**
     * When no window overlay exists, creates a hidden, full-size FrameLayout inside windowLayout
     * so later code has a container. windowLayout must be set.
     */
    protected void restoreVideoOverlayWindow(){
        if(videoOverlayWindow == null){
            LogUtil.v("initWindowLayout,videoOverlayWindow == null");
            videoOverlayWindow = new FrameLayout(multiBaseActivity);
            videoOverlayWindow.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            windowLayout.addView(videoOverlayWindow, rl);
        }else{
            LogUtil.v("initWindowLayout,videoOverlayWindow != null");
        }
    }

    /**
     * When no full-screen container exists, creates a hidden black FrameLayout and inserts it at
     * index 1 of mainLayout, directly above its first child.
     */
    protected void restoreVideoOverlayFullScreen(){
        if (videoOverlayFullScreen == null) {
            LogUtil.v("initWindowLayout,videoOverlayFullScreen == null");
            videoOverlayFullScreen = new FrameLayout(multiBaseActivity);
            ViewGroup.LayoutParams vl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoOverlayFullScreen.setBackground(context.getResources().getDrawable(R.drawable.media_shape_black));
            videoOverlayFullScreen.setVisibility(View.GONE);
            mainLayout.addView(videoOverlayFullScreen,1, vl);
        } else {
            LogUtil.v("initWindowLayout,videoOverlayFullScreen != null");
        }
    }


    public boolean isSharpAccountLogin(){
        return AccountUtils.isAccountLogin(context);
    }

    /***获取可用的帐号
     *
     * @return
     */
    public String getAvailableId() {
        // Picks the ID to play with and sets isVIP and, outside live mode, isDeviceRight. isVIP is
        // reset to false first, so each call decides it again.
        String ID = null;
        boolean CDRight = false;
        isVIP = false;
        // Reads the local account data, and reads it again through Account when the first read
        // reports no database data.
        LocalAccountData mAccount = AccountUtils.includeAccountDB(context);
        if(!mAccount.isGetDbData){
            mAccount = Account.getInstance().includeAccountDB(context);
        }

        String ACCOUNT_UUID;
        try {
            LogUtil.d(tag, "obtain AccountUUID start----");
            // With site "0" and the transviprights property set to "1", the device-to-account UUID
            // is preferred and the plain account UUID is the fallback when it is empty. Every
            // other case uses the account UUID directly.
            if (mVideoSite.equals("0")&&SystemPropUtil.getprop("persist.sys.fxc.transviprights","0").equals("1")){
                LogUtil.d(tag, "IQIYI platform and transviprights = 1, get DEVICE2ACCOUNTUUID");
                ACCOUNT_UUID = mAccount.getAccountDB().getDeviceToAccountUUID();
                if(TextUtils.isEmpty(ACCOUNT_UUID)){
                    LogUtil.d(tag, "DEVICE2ACCOUNTUUID is empty,change to get ACCOUNT_UUID");
                    ACCOUNT_UUID = mAccount.getAccountDB().getAccountUUID();
                }
            }else {
                LogUtil.d(tag, "prop.transviprights = 0,get AccountUUID");
                ACCOUNT_UUID = mAccount.getAccountDB().getAccountUUID();
            }
        } catch (Exception e) {
            // Any failure while reading the preferred UUID falls back to the plain account UUID.
            e.printStackTrace();
            LogUtil.d(tag, "get DEVICE2ACCOUNTUUID occur Exception,change to get AccountUUID");
            ACCOUNT_UUID = mAccount.getAccountDB().getAccountUUID();
        }
        LogUtil.d(tag, "ACCOUNT_UUID = " + ACCOUNT_UUID);

        String DEVICE_UUID = mAccount.getAccountDB().getDeviceUUID();
        String VIPAccountStatus = mAccount.getAccountDB().getVIPAccountStatus();
        String VIPDeviceStatus = mAccount.getAccountDB().getVIPDeviceStatus();
        String DeviceRights = mAccount.getAccountDB().getDeviceRights();
        // Content rights are checked only when the stored device rights string is not null.
        // checkDeviceRightsItems also refreshes expireTime.
        if (DeviceRights != null) {
            CDRight = checkDeviceRightsItems();
            if (!isLiveMode) isDeviceRight = CDRight;
        }
        LogUtil.v("expireTime = " + expireTime);
        LogUtil.v("========== check Available ID ==========");
        LogUtil.v("ACCOUNT_UUID = " + ACCOUNT_UUID);
        LogUtil.v("DEVICE_UUID = " + DEVICE_UUID);
        LogUtil.v("VIPAccountStatus = " + VIPAccountStatus);
        LogUtil.v("VIPDeviceStatus = " + VIPDeviceStatus);
        LogUtil.v("DeviceRights = " + DeviceRights);
        LogUtil.v("CDRight = " + CDRight);
        if(videoSourceInfo!=null){
            LogUtil.v("videoSourceInfo.getIsPrevue() = " + videoSourceInfo.getIsPrevue());
        }
        // A device VIP status of "1" selects the device UUID; otherwise an account VIP status of
        // "1" selects the account UUID. An empty UUID becomes null. Example: device "0", account
        // "1" and account UUID "A" give ID "A" with isVIP true. An empty device status leaves ID
        // null and isVIP false.
        if(!TextUtils.isEmpty(VIPDeviceStatus)) {
            if (VIPDeviceStatus.equals("1")) {
                ID = DEVICE_UUID;
                ID = !TextUtils.isEmpty(ID) ? ID : null;
                LogUtil.v("ID = " + ID);
                isVIP = true;
            } else if (!TextUtils.isEmpty(VIPAccountStatus) && VIPAccountStatus.equals("1")) {
                ID = ACCOUNT_UUID;
                ID = !TextUtils.isEmpty(ID) ? ID : null;
                LogUtil.v("ID = " + ID);
                isVIP = true;
            } else {
                isVIP = false;
            }
        }
        // with a content right, the account UUID is used (not in live mode)
        if (!isLiveMode) ID = (CDRight && null != ACCOUNT_UUID) ? ACCOUNT_UUID : ID;
        LogUtil.v("ID = " + ID);
        return ID;
    }



    public void showExpireTime() {
        playerDisplayLayout.showExpireTime();
    }

    public void updateWindowsStatusBar() {
        playerDisplayLayout.updateWindowsStatusBar();
    }

    /**
     * Builds the same URI as CONTENT_URI.
     */
    private static Uri getAccountDBUrl() {
        String tb_SharpMembers = "SHARP_MEMBER";
        String ACCOUNT_PROVIDER_NAME = "com.welrirel.FxcIQIYIProvider";
        return Uri.parse("content://" + ACCOUNT_PROVIDER_NAME + "/" + tb_SharpMembers);
    }

    /**
     * Returns the ACCOUNT column of the first row whose ENABLE_STATUS is 1. It returns an empty
     * string when the query throws, returns null or returns no rows.
     */
    private String getAccount(Context context) {
        String account = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(getAccountDBUrl(),
                    null, " ENABLE_STATUS=?", new String[]{"1"}, null);//只查询登陆中的用户account
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            account = cursor.getString(cursor.getColumnIndex("ACCOUNT"));
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return account;
    }


    /**
     * 判断当前视频是否在账号或设备的播放权利中
     */
    public boolean checkDeviceRightsItems() {
        // Always false in live mode. Otherwise it parses the stored rights JSON and looks for the
        // current source UUID among the content rights. A match sets expireTime and returns true;
        // no match or any failure leaves expireTime empty and returns false.
        if (isLiveMode) return false;
        boolean result = false;
        try {
            AccountDM DM = AccountUtils.includeLoginAccount(getContext());
            Long time = Long.valueOf(0);
            expireTime = "";
            Gson gson = new Gson();
            QueryDeviceRights deviceRights =gson.fromJson(DM.getDeviceRights(), QueryDeviceRights.class);
            // Account rights take priority. When the account list is non-empty, only that list is
            // searched; the device list is searched only when the account list is empty.
            if (deviceRights.getData().getAccountRights().getCDRights().size() != 0) {
                for (int i = 0; i < deviceRights.getData().getAccountRights().getCDRights().size(); i++) {
                    if (videoSourceInfo.getUUID().equals(deviceRights.getData().getAccountRights().getCDRights().get(i).getCDId())) {
                            // On a match the expiry is formatted into expireTime and the search
                            // stops with true.
                            expireTime = DateTimeTools.regulateExprieTime(deviceRights.getData().getAccountRights().getCDRights().get(i).getExpire());
                            return true;
                    } else result = false;
                }
           }
            else if (deviceRights.getData().getDeviceRights().getCDRights().size() != 0) {
                for (int i = 0; i < deviceRights.getData().getDeviceRights().getCDRights().size(); i++) {
                    if (videoSourceInfo.getUUID().equals(deviceRights.getData().getDeviceRights().getCDRights().get(i).getCDId())) {
                            expireTime = DateTimeTools.regulateExprieTime(deviceRights.getData().getDeviceRights().getCDRights().get(i).getExpire());
                            return true;
                    }
                    else result = false;
                }
            }
        } catch (Exception e) {
            // A null anywhere along the parsed rights, or invalid JSON, lands here, and the result
            // stays false.
            e.printStackTrace();
        }

        return result;
    }

    public void onPaymentPause(){
        pause();
    }

    /**
     * Shows the login dialog when an activity is set.
     */
    public void callLogin(){
        if(multiBaseActivity!=null){
            multiBaseActivity.showMediaLoginDialog();
        }
        LogUtil.v("((VideoPlayerActivity)multiBaseActivity).showMediaLoadingDialog()");
    }

    /**
     * Returns true when an account is logged in. Otherwise it opens the login dialog and returns
     * false, swallowing any exception the dialog throws.
     */
    public boolean isLoginToPayment(){
        boolean result = false;
        if (!AccountUtils.isAccountLogin(getContext())) {
            try {
                callLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Builds the payment analytics JSON from the UUID, payment type, logged-in account, site name
     * and entrance label. Site codes other than "0", "1" and "2" give an empty site name. It
     * returns null if any put fails.
     */
    public JSONObject getPaymentAnalytic(String UUID,int PaymentType,String from){
        try {
            JSONObject object = new JSONObject();
            object.put("uuid",UUID);
//          付费类型
            object.put("paymenttype",PaymentType);
//          获取用户账号
            String sid = getAccount(context);
            object.put("account",sid);
//          媒体来源
            String SiteName = "";
            if (mVideoSite.equals("0")){
                SiteName = "iqiyi";
            } else if (mVideoSite.equals("1")) {
                SiteName = "youku";
            }else if (mVideoSite.equals("2")) {
                SiteName = "bestv";
            }
            object.put("site",SiteName);
//          进入方式
            object.put("entrance",from);
            return object;
        } catch (Exception e) {
            LogUtil.d("getPaymentAnalysis Fail");
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Without a login this only opens the login dialog. With one, it sends an analytics event
     * labeled by state: playing, ad playing, or otherwise a third label. Then it releases the
     * player and starts the payment action with the UUID, source class name and payment type.
     */
    public void startPayment(String UUID,int PaymentType,String className) {

        if(isLoginToPayment()) {
            if(isPlaying()){
                Analytics.onEvent(multiBaseActivity,"buy_entrance",getPaymentAnalytic(UUID, PaymentType,"detail_buy_click"));
            }else if(isAdPlaying){
                Analytics.onEvent(multiBaseActivity, "buy_entrance", getPaymentAnalytic(UUID, PaymentType, "preview_buy"));
            }else {
                Analytics.onEvent(multiBaseActivity, "buy_entrance", getPaymentAnalytic(UUID, PaymentType, "ad_buy"));
            }
            LogUtil.v("startPayment release,UUID="+UUID+",PaymentType="+PaymentType);
            // The player is released before the payment screen starts.
            releasePlayer();
            Bundle bundle = new Bundle();
            bundle.putString("FROM", "VOD");
            bundle.putString("EPGUUID", UUID);
            bundle.putString("FromActivity", className);
            bundle.putInt("PAYMENTTYPE", PaymentType);
            Intent intent = new Intent("com.zentaria.intent.action.paymentbase");
            // Starts the payment action in a new task and clears any activities above an existing
            // instance of it.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            multiBaseActivity.startActivity(intent);
        }
    }

    /**
     * Returns the text after the first '='. Example: "a=b=c" gives "b=c". With no '=', indexOf
     * returns -1, so the whole string comes back.
     */
    protected String splitEq(String str){
        int idx = str.indexOf("=");
        return str.substring(idx+1);
    }

    private EpgList mEpglist;
    protected VideoSourceInfo videoSourceInfo;//可以用户存储一些视频源数据
    protected IfaceAfterPlayFxcAd ifaceAfterPlayFxcAd;
    protected MediaInfoPage mediaInfoPage;
    protected OptionMenuLayout optionMenuLayout;
    public OptionMenuLayout getOptionMenu(){
        return optionMenuLayout;
    }
    /**
     * Same create-once and reparent pattern as initStatusBar. The option menu fills mainLayout and
     * is added hidden.
     */
    public void initOptionMenu(){
        RelativeLayout.LayoutParams rl = null;
        if(optionMenuLayout == null){
            optionMenuLayout = new OptionMenuLayout(multiBaseActivity,multiBaseActivity.getSdkPlayer());
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }else{
            rl = (RelativeLayout.LayoutParams)optionMenuLayout.getLayoutParams();
        }
        if(optionMenuLayout!=null){
            if (optionMenuLayout.getParent() != null) {
                ViewGroup parent = (ViewGroup) optionMenuLayout.getParent();
                parent.removeView(optionMenuLayout);
            }
        }
        optionMenuLayout.setVisibility(View.GONE);
        mainLayout.addView(optionMenuLayout,rl);
    }

    /**
     * This returns true only when the record query for the playing video's UUID with type "1"
     * yields at least one row. The source info holds that UUID on every page (the VOD detail sets
     * it from its video info); the event and news pages have no media info page.
     */
    public boolean isCollected(){
              // Record type "1" is the collection type that toggledCollected writes and deletes.
              Cursor cursor = multiBaseActivity.getSdkPlayer().getRecordDB().QueryDBRecord("0",getVideoSourceInfo().getUUID(), "1");
        boolean isCollection = false;
        if (cursor != null && cursor.getCount() > 0) {
            LogUtil.v("cursor !=null && cursor.getCount()="+cursor.getCount());
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            isCollection = true;
        }else{
            LogUtil.v("cursor ==null");
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return isCollection;
    }



    /**
     * Deletes the collection record if one exists, otherwise saves one, and returns the new state.
     * Key presses are then blocked for 500 ms.
     */
    public boolean toggledCollected(){
        LogUtil.v("toggledCollected");
        boolean isCollection = isCollected();
        if(isCollection){
            LogUtil.v("DeleteDBRecord(\"0\","+getVideoSourceInfo().getUUID()+", FxcRecordDBOption.TYPE_Collection)");
            multiBaseActivity.getSdkPlayer().getRecordDB().DeleteDBRecord("0",getVideoSourceInfo().getUUID(), "1");
        }else{
            LogUtil.v("saveRecord(FxcRecordDBOption.TYPE_Collection)");
            multiBaseActivity.getSdkPlayer().saveRecord("1");
        }
        multiBaseActivity.blockKeyDown(true,500);
        return !isCollection;
    }




    public String getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(final String playerStatus) {
        this.playerStatus = playerStatus;
    }

    protected String playerStatus = "";

    protected int                       mSupportDolbyAudioType = DolbyAudioType.NONE;//=0时不支持；=2时DD，=3时DDP，=4时ATMOS

    protected int mAudoType = 0;
    protected  int  mClarity = 0;
    protected abstract String getCurrentDefinitionName();

    public int getLastStateType() {
        return lastStateType;
    }

    public void setLastStateType(int lastStateType) {
        this.lastStateType = lastStateType;
    }

    /**
     * 更新播放器的状态显示，launcher模式下不处理
     * @param stateType 参阅PlayerDisplayLayout中的状态码
     * @param timeOut 设置显示时间
     */
    public void notifyPlayStateChange(final int stateType,final int timeOut){
        // In launcher mode the call is dropped entirely, and lastStateType keeps its old value.
        if(!isLauncherMode()) {
            lastStateType = stateType;
            playerDisplayLayout.notifyPlayStateChange(lastStateType,timeOut);
        }
    }


    public boolean canAbortFxcAdvert(){
        return canAbortFxcAdvert;
    }

    protected boolean isPlaystatchange = false;

    /**
     * Cancels and drops the skip timer, hides the skip text, clears the screen image and clears
     * the full-screen advert flag. Both advert types call it when they end.
     */
    protected void hideFxcAdvertAbortCountDownTimer(){
        if(fxcAdvertAbortCountDownTimer!=null){
            fxcAdvertAbortCountDownTimer.cancel();
            fxcAdvertAbortCountDownTimer = null;
        }
        playerDisplayLayout.hideAbortFxcAdvert();
        if(multiBaseActivity.getScreenImage()!=null){
            multiBaseActivity.getScreenImage().setImageDrawable(null);
        }
        isFxcAdvertFullScreen = false;
    }

    public long getFxcAdvertRecordTime() {
        return fxcAdvertRecordTime;
    }

    public AdvertTaskBean getLastadvertTaskBean() {
        return lastadvertTaskBean;
    }

    /**
     * Returns the task at currentAdvertPosotion, or null when there is no response, no task list
     * or the index is past its end.
     */
    public TasksItem getCurrentFxcAdvertTask(){
        if(lastadvertTaskBean!=null && lastadvertTaskBean.getTasks()!=null && lastadvertTaskBean.getTasks().size()>currentAdvertPosotion){
            return lastadvertTaskBean.getTasks().get(currentAdvertPosotion);
        }else{
            return null;
        }
    }

    public int getFxcAdvertVideoCurrentPosition() {
        return fxcAdvertVideoCurrentPosition;
    }

    /**
     * Stops GSYVideoManager's shared player and hides the advert view, but leaves it attached,
     * unlike releaseFxcAdvertVideo.
     */
    public void hideFxcAdvertVideo(){
        if(fxcAdvertVideo!=null){
            GSYVideoManager.instance().stop();
            fxcAdvertVideo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops the shared player if it is playing. If the advert view has a parent, it releases the
     * view, removes it and nulls the field; the next advert then creates a new one. An
     * IllegalStateException from the player is caught and printed.
     */
    public void releaseFxcAdvertVideo(){
        if(fxcAdvertVideo!=null){
            LogUtil.v("fxcAdvertVideo !=null");
            final Object syncObject = new Object();
            synchronized (syncObject){
                try {
                    if(GSYVideoManager.instance().isPlaying()){
                        GSYVideoManager.instance().stop();
                    }
                    ViewGroup pParent = (ViewGroup)fxcAdvertVideo.getParent();
                    if(pParent!=null){
                        LogUtil.v("releaseFxcAdvertVideo");
                        fxcAdvertVideo.release();
                        pParent.removeView(fxcAdvertVideo);
                        fxcAdvertVideo.removeAllViewsInLayout();
                        fxcAdvertVideo = null;
                    }
                    LogUtil.v("releaseFxcAdvertVideo");
                    // The player factory is set back to the IJK manager before the media player is
                    // released.
                    PlayerFactory.setPlayManager(IjkPlayerManager.class);
                    LogUtil.v("releaseFxcAdvertVideo");
                    GSYVideoManager.instance().releaseMediaPlayer();

                } catch (IllegalStateException e) {
                    LogUtil.v("releaseFxcAdvertVideo");
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Acts only while an advert is flagged as playing and the shared player is playing.
     */
    public void actionFxcAdvertVideoFullScreen(){
        if(isFxcAdPlaying() && GSYVideoManager.instance().isPlaying()){
            fxcAdvertVideo.setShowFullAnimation(true);
            fxcAdvertVideo.startWindowFullscreen(multiBaseActivity,false,false);
        }
    }

    /**
     * If the advert already sits in windowLayout, it only leaves full screen. Otherwise it pauses,
     * moves the view into windowLayout, resumes and switches to window mode.
     */
    public void actionFxcAdvertVideoWindow(){
        if(isFxcAdPlaying() && GSYVideoManager.instance().isPlaying()){
            if(fxcAdvertVideo.getParent()!=null){
                RelativeLayout relativeLayout = (RelativeLayout) fxcAdvertVideo.getParent();
                if(relativeLayout.equals(this.windowLayout)){
                    fxcAdvertVideo.backToNormal();
                }else{
                    final Object syncObject = new Object();
                    synchronized (syncObject) {
                        GSYVideoManager.onPause();
                        changeParentLayout(fxcAdvertVideo,this.windowLayout);
                        GSYVideoManager.onResume();
                        setCurrentVideoMode(VIDEO_MODE_WINDOW);
                    }
                }
            }else{
                fxcAdvertVideo.backToNormal();
            }
        }
    }

    /**
     * Ends the whole advert chain. It leaves full screen with show type 0, hides the advert state,
     * stops the skip timer, clears the screen image, then releases the advert view and calls the
     * advert finish callback.
     */
    public void abortFxcAdvertVideo(){
        if(fxcAdvertVideo!=null){
            fxcAdvertVideo.setShowFullAnimation(false);
            GSYVideoType.setShowType(0);
            fxcAdvertVideo.backToNormal();
        }
        notifyPlayStateChange(MediaInfoConstants.FXC_NOTICE_HIDE,0);
        isFxcAdvertFullScreen = false;
        hideFxcAdvertAbortCountDownTimer();
        multiBaseActivity.getScreenImage().setImageDrawable(null);
        releaseWithBackToNormal();
    }


    /**
     * 请求并播放广告
     * @param pIfaceAfterPlayFxcAd   播放广告结束后的回调
     * @param fxcAdvertCategory   广告播放位置,0为全屏播放,1为小窗口播放
     */
    protected void playFxcAdVideo(final IfaceAfterPlayFxcAd pIfaceAfterPlayFxcAd,int fxcAdvertCategory){
        LogUtil.v("playFxcAdVideo");
        fxcAdvertCurrentCategoryPoint = fxcAdvertCategory;
         // The location code defaults to the full-screen one. Only FXC_ADVERT_MEDIA_WINDOW
         // switches it, and every other category also marks the advert as full screen.
         LOCAL_MEDIAINFO_PREPLAYLOC = "AU1813";
        if (fxcAdvertCurrentCategoryPoint == FXC_ADVERT_MEDIA_WINDOW) {
            LOCAL_MEDIAINFO_PREPLAYLOC = "AU1811";
        } else {
            isFxcAdvertFullScreen = true;
        }
        LogUtil.v("isFxcAdvertFullScreen="+isFxcAdvertFullScreen+",isFullScreen()="+
                isFullScreen()+",fxcAdvertCurrentCategoryPoint="+fxcAdvertCurrentCategoryPoint+",adCode="+LOCAL_MEDIAINFO_PREPLAYLOC);
        // The request runs asynchronously, and its result comes back through the callback below.
        AdvertManager.getInstance(multiBaseActivity).getAdTasks("APP1808", LOCAL_MEDIAINFO_PREPLAYLOC, "", new RequestResultCallback<AdvertTaskBean>() {
            @Override
            public void haveValidResults(AdvertTaskBean advertTaskBean, String s) {
                lastadvertTaskBean = advertTaskBean;
                LogUtil.v("lastadvertTaskBean.getSuccess()=" + lastadvertTaskBean.getSuccess());
                if (lastadvertTaskBean.getTasks() == null) {
                    LogUtil.v("lastadvertTaskBean.getTasks() is null");
                } else {
                    LogUtil.v("lastadvertTaskBean.getTasks().size()=" + lastadvertTaskBean.getTasks().size());
                }
                // Playback starts only when the response has success 1 and at least one task. The
                // index is reset and the first task is posted to the handler.
                if (lastadvertTaskBean.getSuccess() == 1 && lastadvertTaskBean.getTasks() != null && lastadvertTaskBean.getTasks().size() > 0) {
                    canAbortFxcAdvert = false;
                    currentAdvertPosotion = 0;
                    LogUtil.v("MSG_PLAY_NEXT_ADVERT_VIDEO");
                    handler.sendEmptyMessage(MSG_PLAY_NEXT_ADVERT_VIDEO);
                } else {
                    // Otherwise the advert step ends at once and skipping is allowed. Here the
                    // finish call goes to the callback passed in, not to the ifaceAfterPlayFxcAd
                    // field.
                    isFxcAdvertFullScreen = false;
                    canAbortFxcAdvert = true;
                    if (pIfaceAfterPlayFxcAd != null) {
                        LogUtil.v("pIfaceAfterPlayFxcAd.onFinish()");
                        pIfaceAfterPlayFxcAd.onFinish();
                    }
                }
            }

            @Override
            public void noValidResults(HttpExceptionEnum reason) {
                // A failed request also ends the step at once through the passed callback.
                // canAbortFxcAdvert is not changed here.
                LogUtil.v("noValidResults: reason: " + reason);
                isFxcAdvertFullScreen = false;
                if (pIfaceAfterPlayFxcAd != null) {
                    LogUtil.v("pIfaceAfterPlayFxcAd.onFinish()");
                    pIfaceAfterPlayFxcAd.onFinish();
                }else{
                    LogUtil.v("pIfaceAfterPlayFxcAd is null");
                }
            }
        });
    }

    /**
     * Plays the task at currentAdvertPosotion. A task with mtp 2 plays as video in FxcAdvertVideo;
     * any other type goes to fxcAdvertPlayImage.
     */
    protected void playNextFxcAdvert(){
        LogUtil.v("playNextFxcAdvert");
        if (lastadvertTaskBean.getSuccess() == 1 && lastadvertTaskBean.getTasks() != null &&
                lastadvertTaskBean.getTasks().size() > 0) {
            final TasksItem tasksItem = lastadvertTaskBean.getTasks().get(currentAdvertPosotion);
            if (tasksItem.getMtp() == 2) {
                RelativeLayout currentLayout;
                   // The window layout is used only when neither the player nor the advert is full
                   // screen; otherwise the advert goes into mainLayout.
                   if(!isFullScreen() && !isFxcAdvertFullScreen()){
                       currentLayout = windowLayout;
                   }else {
                       currentLayout = mainLayout;
                   }
                if (currentLayout != null) {
                    if (tasksItem.getMtp() == 2) {
                        // The advert view is created on first use and reparented for later tasks.
                        if (fxcAdvertVideo == null) {
                            fxcAdvertVideo = new FxcAdvertVideo(multiBaseActivity);
                            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            currentLayout.addView(fxcAdvertVideo, rl);
                        } else {
                            changeParentLayout(fxcAdvertVideo,currentLayout);
                        }
                        LogUtil.v("notifyFxcAdvertFullScreen,isFxcAdvertFullScreen="+isFxcAdvertFullScreen);
                        notifyPlayStateChange(MediaInfoConstants.FXC_NOTICE_FXC_ADVERT,0);
                        SwitchVideoModel switchVideoModel = new SwitchVideoModel("normal", tasksItem.getVdo());
                        List<SwitchVideoModel> list = new ArrayList<>();
                        list.add(switchVideoModel);
                        // The position is reset and the task's video is loaded as a single
                        // "normal" source.
                        fxcAdvertVideoCurrentPosition = 0;
                        fxcAdvertVideo.setUp(list, true, "");
                        fxcAdvertVideo.setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onStartPrepared(String url, Object... objects) {
                                // When preparing starts, the show type is set to 4 and the UI is
                                // laid out as full screen. Loading dialogs are dismissed and the
                                // advert's own controls are hidden.
                                LogUtil.v("fxcAdvertVideo,onStartPrepared");
                                LogUtil.v("dismissMediaLoadingDialog()");
                                GSYVideoType.setShowType(4);
                                initPlayerUI(mainLayout,VIDEO_MODE_SCREEN);
                                getMultiBaseActivity().dismissMediaLoadingDialog();
                                if(getMultiBaseActivity() instanceof AppAdActivity){
                                    ((AppAdActivity)getMultiBaseActivity()).dismissDialog();
                                }
                                fxcAdvertVideo.hideAllWidget();
                                // Captures the start time and reports status 1 for this task.
                                fxcAdvertRecordTime = Calendar.getInstance().getTimeInMillis();
                                reportFxcAdvertPlayLoc(tasksItem, 1);
                            }


                            @Override
                            public void onAutoComplete(String url, Object... objects) {
                                // Moves to the next task or ends the chain. Example: with 3 tasks,
                                // finishing task 0 posts task 1, finishing task 1 posts task 2,
                                // and finishing task 2 makes the index 3 and aborts.
                                super.onAutoComplete(url, objects);
                                LogUtil.v("fxcAdvertVideo,onAutoComplete");
                                hideFxcAdvertAbortCountDownTimer();
                                currentAdvertPosotion++;
                                if (currentAdvertPosotion < lastadvertTaskBean.getTasks().size()) {
                                    handler.sendEmptyMessage(MSG_PLAY_NEXT_ADVERT_VIDEO);
                                } else {
                                    LogUtil.v("call abortFxcAdvertVideo");
                                    abortFxcAdvertVideo();
                                }
                            }

                            @Override
                            public void onPlayError(String url, Object... objects) {
                                // Any play error ends the whole advert chain, not only this task.
                                super.onPlayError(url, objects);
                                abortFxcAdvertVideo();
                            }
                        });
                        // Drops any timer left from the previous task, so the first progress
                        // callback of this task creates a fresh one.
                        if (fxcAdvertAbortCountDownTimer != null) {
                            fxcAdvertAbortCountDownTimer.cancel();
                            fxcAdvertAbortCountDownTimer = null;
                        }
                        fxcAdvertVideo.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                            @Override
                            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                                // Only a VideoPlayerActivity host shows the skip prompt; any other
                                // host aborts the advert on its first progress callback.
                                fxcAdvertVideoCurrentPosition = currentPosition;
                                if (multiBaseActivity instanceof VideoPlayerActivity) {
                                    // The timer is created once per task, and only when the task
                                    // has a positive quit wait time.
                                    if (fxcAdvertAbortCountDownTimer == null && currentPosition >= 0 && tasksItem.getQuitWaitTime() > 0) {
                                        // The timer lasts the task's video time limit in seconds
                                        // and ticks every second to refresh the skip prompt.
                                        fxcAdvertAbortCountDownTimer = new CountDownTimer(tasksItem.getVideoTimeLimit() * 1000, 1000) {

                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                displayFxcAdvertAbortText(tasksItem);
                                            }

                                            @Override
                                            public void onFinish() {

                                                hideFxcAdvertAbortCountDownTimer();
                                                if (fxcAdvertAbortCountDownTimer != null) {
                                                    fxcAdvertAbortCountDownTimer.cancel();
                                                    fxcAdvertAbortCountDownTimer = null;
                                                }
                                            }
                                        };
                                        fxcAdvertAbortCountDownTimer.start();
                                    }
                                    // Once 15 s of the advert have played, the prompt and timer
                                    // are removed, whatever the time limit.
                                    if (currentPosition >= 15000) {
                                        hideFxcAdvertAbortCountDownTimer();
                                    }
                                } else {
                                    abortFxcAdvertVideo();
                                }
                            }
                        });
                        // prepareVideo starts loading. hideAllWidget runs again after it and once
                        // more in onStartPrepared.
                        fxcAdvertVideo.prepareVideo();
                        fxcAdvertVideo.hideAllWidget();

                    }
                } else {
                    LogUtil.v("windowLayout is null");
                }
            } else {
                fxcAdvertPlayImage(tasksItem);
            }
        }
    }

    /**
     * Remaining seconds = quit wait time minus played seconds. Example: a wait of 5 with 3200 ms
     * played gives 5 - 3 = 2, so only the header text shows. At 5000 ms the count is 0: skipping
     * is allowed and the skip text is added.
     */
    private void displayFxcAdvertAbortText(TasksItem tasksItem){
        if(playerDisplayLayout.getTextAbortFxcAdvert()!=null){
            playerDisplayLayout.getTextAbortFxcAdvert().setVisibility(View.VISIBLE);
            int count = tasksItem.getQuitWaitTime() - fxcAdvertVideoCurrentPosition / 1000;
            List<ColoredString> coloredStringsList = new ArrayList<ColoredString>();
            if (count <= 0) {
                canAbortFxcAdvert = true;
                coloredStringsList.add(new ColoredString(Color.parseColor("#EEEEEE"), multiBaseActivity.getResources().getString(R.string.player_fxcadvert_abort_head)));
                coloredStringsList.add(new ColoredString(Color.parseColor("#EEEEEE"), multiBaseActivity.getResources().getString(R.string.player_fxcadvert_abort_text)));
                SpannableStringBuilder buildSpannableString = StringPainter.getColoredText(coloredStringsList);// 利用SpannableStringBuilder连接不同颜色的字串
                playerDisplayLayout.showAbortFxcAdvert(buildSpannableString);
            } else {
                coloredStringsList.add(new ColoredString(Color.parseColor("#EEEEEE"), multiBaseActivity.getResources().getString(R.string.player_fxcadvert_abort_head)));
                SpannableStringBuilder buildSpannableString = StringPainter.getColoredText(coloredStringsList);// 利用SpannableStringBuilder连接不同颜色的字串
                playerDisplayLayout.showAbortFxcAdvert(buildSpannableString);
            }
        }else{
            LogUtil.v("textAbortFxcAdvert ==null");
        }
    }

    /**
     * Shows an image advert on the screen image for a fixed 15 s. When the task has no image, it
     * finishes at once.
     */
    protected void fxcAdvertPlayImage(final TasksItem tasksItem){
        if(fxcAdvertAbortCountDownTimer!=null){
            fxcAdvertAbortCountDownTimer.cancel();
            fxcAdvertAbortCountDownTimer = null;
        }
        boolean actionShowFxcAdvert = true;
        // Play mode 2 rotates through the img1 list, starting with its first entry, whose URL is
        // saved as the screen image tag. Any other mode shows the single img. A missing list or
        // image skips the advert.
        if (tasksItem.getPlayMode() == 2) {
            if (tasksItem.getImg1() != null && tasksItem.getImg1().size() > 0) {
                LogUtil.v("tasksItem.getImg1().get(0="+tasksItem.getImg1().get(0));
                multiBaseActivity.getScreenImage().setTag(tasksItem.getImg1().get(0));
                ImageLoader.getInstance().displayImage(tasksItem.getImg1().get(0), multiBaseActivity.getScreenImage());
            }else{
                actionShowFxcAdvert = false;
                LogUtil.v("tasksItem.getImg1() is null or size is zero,abort FxcAdvert");
            }
        } else {
            if(!TextUtils.isEmpty(tasksItem.getImg())){
                LogUtil.v("tasksItem.getImg()="+tasksItem.getImg());
                ImageLoader.getInstance().displayImage(tasksItem.getImg(), multiBaseActivity.getScreenImage());
            }else{
                actionShowFxcAdvert = false;
                LogUtil.v("tasksItem.getImg() is null,abort FxcAdvert");
            }

        }
        if(actionShowFxcAdvert){
            initPlayerUI(mainLayout,VIDEO_MODE_SCREEN);
            notifyPlayStateChange(MediaInfoConstants.FXC_NOTICE_FXC_ADVERT, 0);
            LogUtil.v("actionShowFxcAdvert");
            fxcAdvertVideoCurrentPosition = 0;
            multiBaseActivity.getScreenImage().setVisibility(View.VISIBLE);
            LogUtil.v("dismissMediaLoadingDialog()");
            multiBaseActivity.dismissMediaLoadingDialog();
            // Image adverts always last 15 s, with a tick every 500 ms.
            fxcAdvertAbortCountDownTimer = new CountDownTimer(15000, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                    fxcAdvertVideoCurrentPosition += 500;
                    LogUtil.v("fxcAdvertVideoCurrentPosition=" + fxcAdvertVideoCurrentPosition + ",tasksItem.getPlayMode()=" + tasksItem.getPlayMode());
                    if (tasksItem.getPlayMode() == 2) {

                        // Chooses the image slot as elapsed / interval, wrapped by the list size.
                        // Example: 3 images, a 2 s interval and 7000 ms elapsed give 7000 / 2000 =
                        // 3, then 3 - 3 * 1 = 0, so the first image shows again.
                        String currentUrl = (String) multiBaseActivity.getScreenImage().getTag();
                        int currentIndex = tasksItem.getImg1().indexOf(currentUrl);
                        int playInterval = tasksItem.getPlayInterval() * 1000;
                        int playPosition = fxcAdvertVideoCurrentPosition / playInterval;
                        int rounds = playPosition / tasksItem.getImg1().size();
                        playPosition -= tasksItem.getImg1().size() * rounds;
                        // Reloads only when the slot has changed, so each image loads once per
                        // slot.
                        if (currentIndex != playPosition) {
                            multiBaseActivity.getScreenImage().setTag(tasksItem.getImg1().get(playPosition));
                            ImageLoader.getInstance().displayImage(tasksItem.getImg1().get(playPosition), multiBaseActivity.getScreenImage());
                        }

                    }
                    // Refreshes the skip prompt on each tick when the task has a positive quit
                    // wait time.
                    if (fxcAdvertVideoCurrentPosition >= 0 && tasksItem.getQuitWaitTime() > 0) {
                        displayFxcAdvertAbortText(tasksItem);
                    }
                }

                @Override
                public void onFinish() {
                    multiBaseActivity.getScreenImage().setVisibility(View.INVISIBLE);
                    isFxcAdvertFullScreen = false;
                    hideFxcAdvertAbortCountDownTimer();
                    // Finishes through the ifaceAfterPlayFxcAd field, not the callback passed to
                    // playFxcAdVideo.
                    if (ifaceAfterPlayFxcAd != null)
                        ifaceAfterPlayFxcAd.onFinish();
                }
            };
            fxcAdvertAbortCountDownTimer.start();
        }else{
            // Nothing to show, so the step ends at once through the same field.
            isFxcAdvertFullScreen = false;
            if (ifaceAfterPlayFxcAd != null){
                ifaceAfterPlayFxcAd.onFinish();
            }
        }
    }
    //在判断要关闭广告的时候执行的方法
    private void releaseWithBackToNormal() {
        // Clears the full-screen advert flag, releases the advert view and then runs the finish
        // callback, in that order, so the movie starts after the advert player is gone.
        LogUtil.v("releaseWithBackToNormal");
        isFxcAdvertFullScreen = false;
        releaseFxcAdvertVideo();
        if (ifaceAfterPlayFxcAd != null) {
            LogUtil.v("run ifaceAfterPlayFxcAd.onFinish()");
            ifaceAfterPlayFxcAd.onFinish();
        }
    }
    /**
     * Reports nothing for a null task. The location code is the static one from the latest
     * request.
     */
    protected void reportFxcAdvertPlayLoc(TasksItem tasksItem, int statusCode) {
        if (tasksItem != null) {
            AdvertManager.getInstance(multiBaseActivity).playedReport("APP1808", LOCAL_MEDIAINFO_PREPLAYLOC, tasksItem.getTaskId(), tasksItem.getVideoTimeLimit(), 3, statusCode, "", "");
        }
    }

    /**
     * Pauses the shared advert player only while it is playing, and FxcAdvertResume resumes only
     * while it is not, so repeated calls have no further effect.
     */
    public void FxcAdvertPause(){
        if(GSYVideoManager.instance().isPlaying()){
            GSYVideoManager.onPause();
        }
    }

    public void FxcAdvertResume(){
        if(!GSYVideoManager.instance().isPlaying()){
            GSYVideoManager.onResume();
        }
    }

    /**
     * Starts payment for the page's current video, with its prevue value as the payment type.
     */
    public void orderClick() {
        startPayment(mediaInfoPage.getVideoInfo().getData().getUuid(),mediaInfoPage.getVideoInfo().getData().getPrevue(), MediaBaseActivity.class.getSimpleName());

    }

    public AnalyticData getAnalyticData(){
        return analyticData;
    }

    /**
     * 获取播放状态, 是正常播放还是广告
     * 没有播放器时返回未知
     * @return
     */
    public String getPlayType(){
        // Returns the label for unknown when there is no player, ad while an ad is playing, and
        // normal otherwise. The analytics code uses it as PlayType.
        return isNullPlayer()?"未知":isAdPlaying()?"广告":"正常";
    }


    /**获取上一页的名称
     *
     * @return
     */
    public String getFirstTitle() {
        // Only event and news pages supply a title. Any other host gives an empty string.
        String FirstTitle = "";
        if (multiBaseActivity instanceof EventActivity) {
            FirstTitle = ((EventActivity) multiBaseActivity).mSubjectAnalytic.subjectTitle;
        } else if (multiBaseActivity instanceof NewsActivity) {
            FirstTitle = ((NewsActivity) multiBaseActivity).mSubjectAnalytic.subjectTitle;
        }
        return FirstTitle;
    }


    /**
     * Builds a live or VOD play report by mode and sends it with the given action. A null report
     * sends nothing, and any exception is printed and swallowed.
     */
    public void analyticRealPlayAction(String action) {
        try {
            if(isLiveMode()) {
                PlayAnalytic mPlayAnalytic = null;
                mPlayAnalytic = getLivePageRealPlayAnalytic(isAdPlaying(), action);
                if (null != mPlayAnalytic) {
                    mPlayAnalytic.analytics(multiBaseActivity, action, "");

                    // A play-count report also starts a low-priority thread that deletes stored
                    // analytics for the source's cid.
                    if (action.equals("video_play_count")) {
                        playAnalyticDeleteDataThread = new playAnalyticDeleteData();
                        playAnalyticDeleteDataThread.setPriority(3);
                        playAnalyticDeleteDataThread.start();
                    }

                }
            }else {
                PlayAnalytic mPlayAnalytic = null;
                mPlayAnalytic = getRealPlayAnalytic(isAdPlaying(), action);
                if (null != mPlayAnalytic && null != videoSourceInfo) {
                    mPlayAnalytic.analytics(multiBaseActivity, action, "");
                    if (action.equals("video_play_count")) {
                        playAnalyticDeleteDataThread = new playAnalyticDeleteData();
                        playAnalyticDeleteDataThread.setPriority(3);
                        playAnalyticDeleteDataThread.start();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a live report, or returns null when there is no player or no start time has been
     * recorded.
     */
    public PlayAnalytic getLivePageRealPlayAnalytic(boolean isPlayAD, String action){
        PlayAnalytic mPlayAnalytic = null;
        String UUID = "";         //视频UUID
        int PlayIndex = 0;      //视频集数顺位数
        String FirstTitle = "";
        String SecondTitle = "";
        String Title = "";         //视频集数标题 or 名称
        if (!isNullPlayer()) {
            if(analyticData.getStartTime() == 0){
                mPlayAnalytic = null;
            }else {
                String SiteName = "";
                if (mVideoSite.equals("0")){
                    SiteName = "iqiyi";
                } else if (mVideoSite.equals("1")) {
                    SiteName = "youku";
                }else if (mVideoSite.equals("2")) {
                    SiteName = "bestv";
                }
                String CID = "517";//上级类型id
                String Definition = getCurrentDefinitionName();  //视频码率名
                String PlayType = getPlayType();
                // With an EPG list, the first program whose end time is after mLiveVideoStartTime
                // supplies the UUID, index and title; haveCurProgram stops later programs from
                // replacing it. Example: end times 100, 200, 300 and a start of 150 select index
                // 1.
                if (null != mEpglist) {//直播节目单EpgList
                    boolean haveCurProgram = false;
                    for (int i = 0; i < mEpglist.getData().size(); i++) {
                        if (mEpglist.getData().get(i).getEndTime() > mLiveVideoStartTime && !haveCurProgram){
                            haveCurProgram = true;
                            UUID = mEpglist.getData().get(i).getUuid();
                            PlayIndex = i;
                            FirstTitle = mLiveCategoryName;
                            SecondTitle = mLiveChannelName;
                            Title = mEpglist.getData().get(i).getText();
                        }
                    }
                } else{
                    // Without an EPG list, a different CID and the live show UUID are used.
                    CID = "519";
                    UUID = mLiveShowUUID;
                }
                String ModeType = "tv";//设备类型字符串表
                long realTime = 0;
                // Play count is elapsed time minus total pause and buffer time. Example: now
                // 100000, start 40000, pause total 10000 and buffer total 5000 give 45000 ms.
                // Pause and buffer reports measure from their own start times, and any other
                // action reports 0.
                if(action.equals("video_play_count")){
                    realTime = System.currentTimeMillis() - analyticData.getStartTime() -
                            analyticData.getPauseTotalTime() - analyticData.getBuffertTotalTime();
                }else if(action.equals("video_play_pasue_ad")){
                    realTime = System.currentTimeMillis() - analyticData.getPauseTime();
                }else if(action.equals("video_play_buffer_count")){
                    realTime = System.currentTimeMillis() - analyticData.getBufferTime();
                }
                long PlayTime = realTime;
                mPlayAnalytic = new PlayAnalytic(SiteName,UUID,Title,Definition,PlayType,CID,PlayIndex,FirstTitle, SecondTitle, ModeType, PlayTime);
                mPlayAnalytic.liveType = "live";
            }
        }
        return mPlayAnalytic;
    }

    /**
     * Builds a VOD report, or returns null when no start time has been recorded, there is no
     * source info, or there is no player.
     */
    public PlayAnalytic getRealPlayAnalytic(boolean isPlayAD, String action){
        PlayAnalytic mPlayAnalytic = null;
        String UUID = "";         //视频UUID
        int PlayIndex = 0;      //视频集数顺位数
        String FirstTitle = "";
        String SecondTitle = "";
        String Title = "";         //视频集数标题 or 名称
        boolean mIsNullPlayer = isNullPlayer();
        if(analyticData.getStartTime() == 0){
            mPlayAnalytic = null;
        }else {
            // An error report is built even when the player is already gone.
            if (action.equals("video_play_error")){
                mIsNullPlayer = false;
            }
            if(null != videoSourceInfo && !mIsNullPlayer) {
                String SiteName = "";
                if (mVideoSite.equals("0")){
                    SiteName = "iqiyi";
                } else if (mVideoSite.equals("1")) {
                    SiteName = "youku";
                }else if (mVideoSite.equals("2")) {
                    SiteName = "bestv";
                }
                UUID = videoSourceInfo.getUUID();
                Title = videoSourceInfo.getTitle();
                String CID = videoSourceInfo.getCid();//上级类型id
                String Definition = getCurrentDefinitionName();  //视频码率名
                String PlayType = getPlayType();
                PlayIndex = videoSourceInfo.getIdx();
                FirstTitle = getFirstTitle();  //上级专题名
                SecondTitle = "";

                String ModeType = "tv";//设备类型字符串表

                long realTime = 0;
                if(action.equals("video_play_count")){
                    realTime = System.currentTimeMillis() - analyticData.getStartTime() -
                            analyticData.getPauseTotalTime() - analyticData.getBuffertTotalTime();
                }else if(action.equals("video_play_pasue_ad")){
                    realTime = System.currentTimeMillis() - analyticData.getPauseTime();
                }else if(action.equals("video_play_buffer_count")){
                    realTime = System.currentTimeMillis() - analyticData.getBufferTime();
                }
                long PlayTime = realTime;
                // The current time comes from the sdkPlayer's controller and the collected flag
                // from a record query, so building this report reads the record database.
                int playLastTime = sdkPlayer.getPlayController().getCurrentTime();
                mPlayAnalytic = new PlayAnalytic(SiteName,UUID,Title,Definition,PlayType,CID,PlayIndex,FirstTitle, SecondTitle, ModeType, PlayTime,playLastTime,isCollected(),videoSourceInfo.getPrevue());
            }
        }
        return mPlayAnalytic;
    }


    /**
     * Broadcasts the start of loading with the UUID, site name, definition, VIP flag, current time
     * and title of the current source.
     */
    public void sendBroadcastBufferStart(){
        Intent intent = new Intent("fxcSharpAssistant.player.LoadingStart");
        String mUUID = "";
        String mSiteName = "";
        try {
            // The VIP extra defaults to 2 when no source info is set.
            int mIsVIP = 2;
            if(null != videoSourceInfo) {
                mUUID = videoSourceInfo.getUUID();
                mIsVIP = videoSourceInfo.getIsVip();
            }
            if(mVideoSite.equals("0")) {
                mSiteName = "iqiyi";
            } else if(mVideoSite.equals("1")) {
                mSiteName = "youku";
            } else if(mVideoSite.equals("2")) {
                mSiteName = "bestv";
            }
            intent.putExtra("VOD_UUID",mUUID);
            intent.putExtra("VOD_SITE",mSiteName);
            intent.putExtra("VOD_BITSTREAM",getCurrentDefinitionName());/*String*/
            intent.putExtra("VOD_ISVIP",mIsVIP);
            intent.putExtra("VOD_CURRENTTIME",getCurrentTime());
            intent.putExtra("VOD_NAME",videoSourceInfo.getTitle());
        } catch (Exception e) {
            // If building the extras fails, the broadcast is still sent with whatever extras were
            // set before the failure.
            e.printStackTrace();
            LogUtil.e("send extra fail !!");
        }
        context.sendBroadcast(intent);
        LogUtil.v("sendBroadcastBufferStart");
    }

    /**
     * Broadcasts the end of loading, with the UUID when source info exists.
     */
    public void sendBroadcastBufferEnd(){
        Intent intent = new Intent("fxcSharpAssistant.player.LoadingStop");
        if (null != videoSourceInfo) {
            intent.putExtra("VOD_UUID", videoSourceInfo.getUUID());
        }
        context.sendBroadcast(intent);
        LogUtil.v("sendBroadcastBufferEnd");
    }

    /**
     * Carries no extras.
     */
    public void sendBroadcastDegradeBitstream(){
        Intent intent = new Intent("fxcSharpAssistant.player.DownResolution");
        context.sendBroadcast(intent);
        LogUtil.v("sendBroadcastDegradeBitstream");
    }
}
