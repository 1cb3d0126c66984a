/*
 * Routes one video player's keys, playback records and windowed-mode focus for a launcher, through
 * a single shared instance. The constructor builds a record database helper and one
 * FxcPlayController, which is a SdkPlayController on every site branch. An activity registers
 * itself with setMultiBaseActivity, then forwards key events to dispatchKeyEvent. That method
 * checks open layers in a fixed order: the option menu, the related-videos overlay, full-screen
 * ads, the controller's own ad handling, and then playback keys for pause, seek, menu and the
 * related list. When the player shrinks to a window, the shared callback restores focus to the
 * player frame after the next layout pass. Progress is written through saveRecord into
 * FxcRecordDBOption.
 */
package com.welrirel.launcher3.one.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.db.FxcRecordDBOption;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.FxcTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.core.MultiBaseActivity;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.core.VideoSourceInfo;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterChangeToWindow;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterPlayLink;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterSdkInitialized;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.OptionMenuLayout;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;
import com.welrirel.launcher3.one.sdk.video.VideoPlayerActivity;
import com.welrirel.launcher3.one.sdk.video.adapter.VideoPageAdapter;
import com.welrirel.launcher3.one.sdk.video.model.VideoModel;

public class SdkPlayer {

    protected static String tag = SdkPlayer.class.getSimpleName();

    protected String site;

    protected FxcRecordDBOption recordDB;
    /**
     * Static, so the context given to the first getInstance call is kept for the life of the
     * process and shared by every use of the singleton.
     */
    protected static Context mContext;
    protected FxcPlayController playController;
    protected MultiBaseActivity multiBaseActivity;
    /**
     * Set once by getInstance; later calls return it and ignore their own context argument.
     */
    protected static SdkPlayer mInstance;
    protected CountDownTimer mCountDownTimer;
    /**
     * Static tick count for the key-block timer, reset to 0 whenever a block ends, whether by
     * count or by onFinish.
     */
    private static int onTickCounter = 0;
    /**
     * Starts true and is only changed through setNewVideo; this class stores the value but does
     * not branch on it.
     */
    private boolean isNewVideo = true;

    /**
     * Passed to changeToWindowed so that focus and overlay state are restored after the player
     * leaves full screen. It reads multiBaseActivity without a null check, so setMultiBaseActivity
     * must run before any change to windowed mode.
     */
    private IfaceAfterChangeToWindow ifaceAfterChangeToWindow = new IfaceAfterChangeToWindow() {
        @Override
        public void afterChange(View focusView) {
            LogUtil.v("afterChange");
            if (multiBaseActivity.getMainRecyclerView() != null) {
                LogUtil.v("multiBaseActivity.getMainRecyclerView() !=null");
                // Event and live modes skip the refocus, so in those modes focus stays wherever
                // the window change left it.
                if (!getPlayController().isEventMode() && !getPlayController().isLiveMode())
                    multiBaseActivity.getMainRecyclerView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            // Waiting for a global layout means the player frame holder's itemView
                            // has been laid out before focus is requested. Only a
                            // VideoPlayerActivity whose main list uses a VideoPageAdapter gets the
                            // refocus.
                            if (multiBaseActivity instanceof VideoPlayerActivity && multiBaseActivity.getMainRecyclerView().getAdapter() instanceof VideoPageAdapter) {


                                VideoPageAdapter videoPageAdapter = (VideoPageAdapter) multiBaseActivity.getMainRecyclerView().getAdapter();

                                if (videoPageAdapter != null && videoPageAdapter.getPlayerFrameListHolder() != null && videoPageAdapter.getPlayerFrameListHolder().itemView != null) {
                                    // The returned flag is only logged; a refused focus request
                                    // does not stop the info refresh or the ad step below.
                                    boolean result = videoPageAdapter.getPlayerFrameListHolder().itemView.requestFocusFromTouch();

                                    LogUtil.v("result=" + result);

                                    if (videoPageAdapter.getPlayerFrameListHolder().getPlayInfoHolder() != null) {
                                        videoPageAdapter.getPlayerFrameListHolder().getPlayInfoHolder().updateHolder();
                                    }
                                    // A platform ad still running after the shrink gets its
                                    // windowed layout from the controller.
                                    if (getPlayController().isFxcAdPlaying()) {
                                        getPlayController().actionFxcAdvertVideoWindow();
                                    }
                                }

                            }
                            // The listener removes itself after its first callback, so each change
                            // to windowed runs this block once instead of on every later layout.
                            multiBaseActivity.getMainRecyclerView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
            } else {
                LogUtil.v("multiBaseActivity.getMainRecyclerView() ==null");
            }


        }
    };

    /**
     * Lazily builds the helper from the registered activity if it is null, while
     * saveRecordRightNow rebuilds it from the static context instead.
     */
    public FxcRecordDBOption getRecordDB() {
        if (recordDB == null) {
            recordDB = new FxcRecordDBOption(multiBaseActivity);
        }
        return recordDB;
    }

    public String getSite() {
        return site;
    }

    /**
     * Protected so that instances come from getInstance. The site must be read before
     * createPlayerControl, which branches on it.
     */
    protected SdkPlayer(Context context) {
        mContext = context;
        site = FxcDefine.getSite();
        recordDB = new FxcRecordDBOption(mContext);

        // Runs last because the controller is constructed with this player and may call back into
        // fields set above.
        createPlayerControl(mContext);

    }


    public boolean isNewVideo() {
        return isNewVideo;
    }

    public void setNewVideo(boolean newVideo) {
        isNewVideo = newVideo;
    }

    /**
     * Creates the instance on the first call only. The check that leads to creation sits outside
     * the synchronized block, and the block just wraps the assignment.
     */
    public static SdkPlayer getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SdkPlayer.class) {
                mInstance = new SdkPlayer(context);
            }
        }
        return mInstance;
    }


    /**
     * Also hands the activity to the controller. Most key paths, showRelateList and the windowed
     * callback dereference this field, so this call must come before them.
     */
    public void setMultiBaseActivity(MultiBaseActivity multiBaseActivity) {
        this.multiBaseActivity = multiBaseActivity;
        playController.setMultiBaseActivity(multiBaseActivity);
    }

    /***
     * 初始化SDK
     */
    protected void createPlayerControl(Context mContext) {
        // Loads the video option models before any controller exists, so it runs even when a
        // controller is already present.
        DataModule.GsyVideoOptionModelsInit(mContext);
        if (playController == null) {
            // Compares site by string value; each of the three branches builds the same
            // SdkPlayController. A null site would throw here.
            if (site.equals("1")) {
                //视频层
                playController = new SdkPlayController(mContext, this);
            } else if (site.equals("2")) {
                //视频层
                playController = new SdkPlayController(mContext, this);
            } else {
                playController = new SdkPlayController(mContext, this);
            }

        }
    }

    public FxcPlayController getPlayController() {
        return playController;
    }


    /**
     * Passes every argument on to the controller unchanged. With no controller it only logs, so
     * playLink's callback is never invoked.
     */
    public void playLink(boolean isVip, String link, int seekPosition, IfaceAfterPlayLink playLink, int fxcAdvertCategory) {
        if (playController != null) {
            playController.playLink(isVip, link, seekPosition, playLink, fxcAdvertCategory);
        } else {
            LogUtil.v("playController is null");
        }
    }


    /**
     * Exposes the same callback instance used internally, so external changes to windowed mode get
     * the same refocus behaviour.
     */
    public IfaceAfterChangeToWindow getIfaceAfterChangeToWindow() {
        return ifaceAfterChangeToWindow;
    }


    /**
     * Returns true when the key was handled and false only when no branch claims it, so the
     * activity can fall back to default handling. The layers are checked top down, and the first
     * layer that matches ends the search.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Preset to true so that every branch that returns result without reassigning it reports
        // the key as consumed.
        boolean result = true;
        LogUtil.v("event.getKeyCode()=" + event.getKeyCode());
        // option menu or focus stars currently open
        if (getPlayController().getOptionMenu() != null && (getPlayController().getOptionMenu().getCurrentStatus() == OptionMenuLayout.STATUS_SHOW_OPTION_MENU ||
                getPlayController().getOptionMenu().getCurrentStatus() == OptionMenuLayout.STATUS_SHOW_FOCUS_STAR)) {
            LogUtil.v("event.getKeyCode()=" + event.getKeyCode());
            // While the option menu or focus-star view is open, MENU and BACK close it, and arrow,
            // centre and enter keys go to the menu. Other keys fall through to the final false
            // without reaching playback handling.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_BACK:
                    LogUtil.v("KeyEvent.KEYCODE_MENU");
                    getPlayController().getOptionMenu().setVisibility(View.GONE);
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    result = getPlayController().getOptionMenu().dispatchKeyEvent(event);
                    LogUtil.v("getPlayController().getOptionMenu().dispatchKeyEvent(event)=" + result);
                    return result;
                default:

                    break;
            }
        } else {
            // The related list captures keys only while visible. Hiding it with hideRelateList
            // returns keys to the playback branches below without destroying the list.
            if (relateListRecyclerView != null && relateListRecyclerView.getVisibility() == View.VISIBLE) {
                LogUtil.v("event.getKeyCode()=" + event.getKeyCode());
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_BACK:
                        relateListRecyclerView.setVisibility(View.GONE);
                        // UP closes the list because the list opens from DOWN, so UP reverses that
                        // move.
                        return result;
                    case KeyEvent.KEYCODE_MENU:
                        LogUtil.v("KeyEvent.KEYCODE_MENU");
                        relateListRecyclerView.setVisibility(View.GONE);
                        getPlayController().getOptionMenu().setVisibility(View.VISIBLE);
                        return result;
                    default:
                        // Any other key, including left, right and centre, is answered by the
                        // list's own result, so a key the list ignores returns false.
                        result = relateListRecyclerView.dispatchKeyEvent(event);
                        return result;
                }
            }
            LogUtil.v("event.getKeyCode()=" + event.getKeyCode() + ",isFxcAdPlaying()=" + getPlayController().isFxcAdPlaying() + ",isFullScreen()=" + getPlayController().isFullScreen());
            // BACK during a full-screen platform ad leaves full screen instead of reaching the
            // BACK case below, which would first check the status bar.
            if (getPlayController().isFxcAdPlaying() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && getPlayController().isFullScreen()) {
                getPlayController().changeToWindowed(true, ifaceAfterChangeToWindow);
                return result;
            }
            LogUtil.v("event.getKeyCode()=" + event.getKeyCode());
            // The controller gets a chance to consume keys for its own ad handling before any
            // playback key runs.
            if (getPlayController().dispatchKeyEventAd(event)) {
                return result;
            }
            // Playback keys. Each handled case returns, and cases that only break reach the final
            // false.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    //状态栏是否显示
                    if (getPlayController().getPlayerStatusBar().getVisibility() == View.VISIBLE) {
                        // BACK with the status bar visible only resumes and hides the bar. A
                        // second BACK then shrinks the player to windowed.
                        getPlayController().resume();
                        getPlayController().getPlayerStatusBar().setVisibility(View.GONE);
                        return result;
                    }
                    //退出到小屏幕
                    getPlayController().changeToWindowed(true, ifaceAfterChangeToWindow);
                    return result;
                // The menu is not opened while an ad is playing.
                case KeyEvent.KEYCODE_MENU:
                    LogUtil.v("KeyEvent.KEYCODE_MENU");
                    // MENU is swallowed while an ad plays, so it returns true without opening the
                    // menu.
                    if (getPlayController().isAdPlaying()) {
                        return result;
                    }
                    getPlayController().getOptionMenu().setVisibility(View.VISIBLE);
                    return result;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    LogUtil.v("getPlayController().getEventMode()=" + getPlayController().getEventMode() + ",getPlayController().isLiveMode()=" + getPlayController().isLiveMode() + ",getPlayController().isFullScreen()=" + getPlayController().isFullScreen());
                    // DOWN does nothing in full-screen event mode and in live mode. In event mode
                    // while windowed it breaks to false, so the activity can move focus normally.
                    if (getPlayController().getEventMode()) {
                        if (getPlayController().isFullScreen()) {
                            return result;
                        }

                    } else if (!getPlayController().isLiveMode()) {
                        if (getPlayController().isFullScreen()) {
                            // The related list opens only in full screen, and not while either
                            // kind of ad plays or the option menu or focus star is showing. These
                            // cases still consume DOWN.
                            if (getPlayController().isAdPlaying() || getPlayController().isFxcAdPlaying() || getPlayController().getOptionMenu().getCurrentStatus() == OptionMenuLayout.STATUS_SHOW_OPTION_MENU || getPlayController().getOptionMenu().getCurrentStatus() == OptionMenuLayout.STATUS_SHOW_FOCUS_STAR) {
                                return result;
                            }
                            showRelateList();
                            return result;
                        }
                    }

                    break;
                // Media pause is handled the same way as center and enter.
                case KeyEvent.KEYCODE_MEDIA_PAUSE://播放暂停
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Ads and preview content without a seek preview turn centre, enter and pause
                    // into a purchase prompt. An account login sends the user to orderClick,
                    // otherwise the activity's login dialog opens.
                    if (getPlayController().isAdPlaying() || getPlayController().isFxcAdPlaying() || (getPlayController().isPreview() && !getPlayController().getPlayerStatusBar().isShowingSeekPreivew())) {
                        // Inserted ads are excluded from the prompt, so centre during one is
                        // swallowed without effect.
                        if (getPlayController().isAdPlaying() && getPlayController().isInsertAds()) {
                            return result;
                        }
                        if (getPlayController().isSharpAccountLogin()) {
                            //同意前往购买
                            getPlayController().orderClick();
                        } else {
                            multiBaseActivity.showMediaLoginDialog();
                        }
                        return result;
                    }
                    // With the seek preview open, the status bar takes the key and its result is
                    // returned. Otherwise the key toggles pause: a hidden bar pauses and shows the
                    // bar with the pause icon, and a shown bar resumes and hides both.
                    if (getPlayController().getPlayerStatusBar().isShowingSeekPreivew()) {
                        result = getPlayController().getPlayerStatusBar().dispatchKeyEvent(event);
                        return result;
                    } else if (getPlayController().getPlayerStatusBar().getVisibility() != View.VISIBLE) {
                        getPlayController().pause();
                        getPlayController().getPlayerStatusBar().getStatusIcon().setBackground(multiBaseActivity.getResources().getDrawable(R.drawable.preview_pause));
                        getPlayController().getPlayerStatusBar().getStatusIcon().setVisibility(View.VISIBLE);
                        getPlayController().getPlayerStatusBar().setVisibility(View.VISIBLE);
                    } else {
                        getPlayController().resume();
                        getPlayController().getPlayerStatusBar().setVisibility(View.GONE);
                        getPlayController().getPlayerStatusBar().getStatusIcon().setVisibility(View.GONE);
                    }
                    return result;
                case KeyEvent.KEYCODE_DPAD_LEFT:

                    // In event mode left seeks back with preSeekPosition(false) and shows the back
                    // icon, and no preview or ad checks apply. A missing status bar makes this a
                    // consumed no-op.
                    if (getPlayController().getEventMode()) {
                        if (getPlayController().getPlayerStatusBar() != null) {
                            getPlayController().getPlayerStatusBar().preSeekPosition(false);
                            getPlayController().getPlayerStatusBar().getStatusIcon().setBackground(multiBaseActivity.getResources().getDrawable(R.drawable.preview_left));
                            getPlayController().getPlayerStatusBar().getStatusIcon().setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Seeking is refused while an ad plays, but the key still counts as
                        // handled.
                        if (getPlayController().getPlayerStatusBar() == null || getPlayController().isAdPlaying() || getPlayController().isFxcAdPlaying()) {
                            return result;
                        }
                        // The first left press chooses the mode. If preview data is missing or the
                        // persist.sys.fxc.preview property is "0", it steps back directly and
                        // shows only the icon. Otherwise it shows the bar, the icon and the
                        // preview, and later presses go to the status bar.
                        if (!getPlayController().getPlayerStatusBar().isShowPreview()) {
                            //大屏后台开关关闭拖动预览或者开关失效关闭
                            if (getPlayController().getPlayerStatusBar().getNoPreviewData() || SystemPropUtil.getprop("persist.sys.fxc.preview", "").equals("0")) {

                                getPlayController().getPlayerStatusBar().preSeekPosition(false);
                                //显示后退图标
                                getPlayController().getPlayerStatusBar().getStatusIcon().setBackground(multiBaseActivity.getResources().getDrawable(R.drawable.preview_left));
                                getPlayController().getPlayerStatusBar().getStatusIcon().setVisibility(View.VISIBLE);

                                return result;
                            } else {
                                //显示状态栏
                                getPlayController().getPlayerStatusBar().setVisibility(View.VISIBLE);
                                //显示后退图标
                                getPlayController().getPlayerStatusBar().getStatusIcon().setBackground(multiBaseActivity.getResources().getDrawable(R.drawable.preview_left));
                                getPlayController().getPlayerStatusBar().getStatusIcon().setVisibility(View.VISIBLE);

                                getPlayController().getPlayerStatusBar().showPreview();
                                return result;
                            }
                        }

                        // Reached only when the preview is already showing, so the status bar
                        // itself moves the preview position and reports whether it used the key.
                        result = getPlayController().getPlayerStatusBar().dispatchKeyEvent(event);
                    }

                    return result;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Mirrors the left case with preSeekPosition(true) and the forward icon. The
                    // event-mode path, the ad guard and the first-press preview choice behave the
                    // same way.
                    if (getPlayController().getEventMode()) {
                        if (getPlayController().getPlayerStatusBar() != null) {
                            getPlayController().getPlayerStatusBar().preSeekPosition(true);
                            getPlayController().getPlayerStatusBar().getStatusIcon().setBackground(multiBaseActivity.getResources().getDrawable(R.drawable.preview_right));
                            getPlayController().getPlayerStatusBar().getStatusIcon().setVisibility(View.VISIBLE);
                        }
                    } else {
                        // As on the left, a missing status bar or a playing ad makes right a
                        // consumed no-op.
                        if (getPlayController().getPlayerStatusBar() == null || getPlayController().isAdPlaying() || getPlayController().isFxcAdPlaying()) {
                            return result;
                        }
                        if (!getPlayController().getPlayerStatusBar().isShowPreview()) {
                            //大屏后台开关关闭拖动预览或者开关失效关闭
                            if (getPlayController().getPlayerStatusBar().getNoPreviewData() || SystemPropUtil.getprop("persist.sys.fxc.preview", "").equals("0")) {

                                getPlayController().getPlayerStatusBar().preSeekPosition(true);
                                //显示快进图标
                                getPlayController().getPlayerStatusBar().getStatusIcon().setBackground(multiBaseActivity.getResources().getDrawable(R.drawable.preview_right));
                                getPlayController().getPlayerStatusBar().getStatusIcon().setVisibility(View.VISIBLE);

                                return result;
                            } else {
                                //显示状态栏
                                getPlayController().getPlayerStatusBar().setVisibility(View.VISIBLE);
                                //显示快进图标
                                getPlayController().getPlayerStatusBar().getStatusIcon().setBackground(multiBaseActivity.getResources().getDrawable(R.drawable.preview_right));
                                getPlayController().getPlayerStatusBar().getStatusIcon().setVisibility(View.VISIBLE);

                                getPlayController().getPlayerStatusBar().showPreview();
                                return result;
                            }
                        }

                        // Reached only once the preview is open, so the status bar decides how far
                        // forward to move.
                        result = getPlayController().getPlayerStatusBar().dispatchKeyEvent(event);
                    }

                    return result;
                default:
                    break;
            }
        }
        LogUtil.v("event.getKeyCode()=" + event.getKeyCode());
        // Unhandled keys, including the breaks from the option-menu and DOWN cases, return false
        // so the caller can handle them.
        return false;
    }


    public void saveRecord(String result) {
        // Saves only when a source with a non-empty UUID exists, since the UUID identifies the
        // record. The current and total times are copied into the source info first, so the stored
        // row reflects the live position.
        if (getPlayController() != null && getPlayController().getVideoSourceInfo() != null && !TextUtils.isEmpty(getPlayController().getVideoSourceInfo().getUUID())) {
            getPlayController().getVideoSourceInfo().setCurrentPlayTime(getPlayController().getCurrentTime());
            getPlayController().getVideoSourceInfo().setTotlePlayTime(getPlayController().getTotalTime());
            saveRecordRightNow(getPlayController().getVideoSourceInfo(), result);
        }
    }

    public void saveRecordRightNow(VideoSourceInfo videoSourceInfo, String result) {
        // Rebuilds the helper from the static context when it is null, so this method works before
        // any activity is registered.
        if (recordDB == null) {
            recordDB = new FxcRecordDBOption(mContext);
        }
        LogUtil.v("save record,uuid=" + videoSourceInfo.getUUID() + ",vid=" + videoSourceInfo.getIdx());
        // Writes one row from the source info fields. The year and idx numbers are converted to
        // strings, and result is stored as given.
        recordDB.insertDB("0", videoSourceInfo.getUUID(), videoSourceInfo.getTitle(), videoSourceInfo.getPic(), result, videoSourceInfo.getCurrentPlayTime(), videoSourceInfo.getTotlePlayTime(),
                videoSourceInfo.getCid(), String.valueOf(videoSourceInfo.getIdx()), videoSourceInfo.getTotalResults(), videoSourceInfo.getPrevue(), videoSourceInfo.getScore(), videoSourceInfo.getSubtitle(), "", videoSourceInfo.getLink(), videoSourceInfo.getCat(), videoSourceInfo.getActor(), videoSourceInfo.getArea(), String.valueOf(videoSourceInfo.getYear()), videoSourceInfo.getDirector(), videoSourceInfo.getClarity());
    }


    public void checkSdkPlayerReady(IfaceAfterSdkInitialized mIfaceAfterSdkInitialized) {
        LogUtil.v("checkSdkPlayerReady");

        // Readiness checks go to the controller, which owns the SDK. Without a controller the
        // callback's onSdkNull runs, so a waiting caller still hears back.
        if (getPlayController() != null) {
            LogUtil.v("checkSdkPlayerReady");
            getPlayController().checkSdkPlayerReady(mIfaceAfterSdkInitialized);
        } else {
            LogUtil.v("getPlayController() is null");
            // A null callback is allowed, and then nothing is notified.
            if (mIfaceAfterSdkInitialized != null)
                mIfaceAfterSdkInitialized.onSdkNull();
        }
    }

    /**
     * Set by blockKeyDown and cleared when its timer ends or counts enough ticks.
     */
    protected boolean bStopKeyDown = false;

    /**
     * Passing false clears the flag at once but leaves any running timer, which later clears it
     * again. Passing true cancels the previous timer first, so only the latest block times out.
     */
    public void blockKeyDown(boolean block, final long mSeconds) {
        bStopKeyDown = block;
        if (block) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            // The tick interval is a tenth of the duration, so 3000 ms gives 300 ms ticks. A new
            // block does not reset onTickCounter, so a count left by a cancelled timer carries
            // over.
            mCountDownTimer = new CountDownTimer(mSeconds, mSeconds / 10) {
                @Override
                public void onTick(long millisUntilFinished) {
                    onTickCounter++;
                    // When the count exceeds nine, the flag clears and onFinish runs by hand,
                    // which resets the counter. The timer keeps running and calls onFinish again
                    // at its end, which is harmless because both calls only clear state.
                    if (onTickCounter > 9) {
                        onTickCounter = 0;
                        bStopKeyDown = false;
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    onTickCounter = 0;
                    bStopKeyDown = false;
                }
            }.start();
        }

    }

    /**
     * Only hides the list, keeping the view and adapter for reuse by the next showRelateList.
     */
    public void hideRelateList() {
        if (relateListRecyclerView != null) {
            relateListRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter and list are created together in showRelateList and nulled together in
     * releaseRelateList, so either both exist or neither does.
     */
    private VideoPageAdapter relateListAdapter;
    private FxcRecyclerView relateListRecyclerView;

    /**
     * Tears down the overlay only when both parts exist. Nulling the fields makes the next
     * showRelateList rebuild the list from scratch.
     */
    public void releaseRelateList() {
        if (relateListRecyclerView != null && relateListAdapter != null) {
            LogUtil.v("showRelateList");
            // The list is detached from its parent before its adapter and drawables are released,
            // so no view is left attached to cleared content.
            if (relateListRecyclerView.getParent() != null) {
                ViewGroup p = (ViewGroup) relateListRecyclerView.getParent();
                p.removeView(relateListRecyclerView);
            }
            relateListAdapter.recycledAdapter();
            relateListAdapter.clear();
            FxcTools.unbindDrawables(relateListRecyclerView);
            relateListRecyclerView = null;
            relateListAdapter = null;
        }
    }

    /**
     * Needs a VideoPlayerActivity with a video model, a main layout and a media info page. If any
     * is missing it only logs, and DOWN is still consumed by the caller.
     */
    private void showRelateList() {
        if (multiBaseActivity != null) {
            if (multiBaseActivity instanceof VideoPlayerActivity) {

                VideoModel videoModel = ((VideoPlayerActivity) multiBaseActivity).getVideoModel();
                if (videoModel != null && getPlayController().getMainLayout() != null && getPlayController().getMediaInfoPage() != null) {

                    LogUtil.v("showRelateList");
                    if (relateListRecyclerView == null) {
                        LogUtil.v("showRelateList");

                        relateListRecyclerView = new FxcRecyclerView(multiBaseActivity);

                        // The list spans the full width at a fixed height from the
                        // media_relate_list_height dimension and is pinned to the bottom of the
                        // main frame layout.
                        RelativeLayout.LayoutParams RlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, multiBaseActivity.getResources().getDimensionPixelSize(R.dimen.media_relate_list_height));
                        RlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                        // Both sides get 90 units of padding converted by
                        // ScreenParameter.calculationSize. Clipping is turned off so that items
                        // can draw into the padding and beyond their bounds.
                        relateListRecyclerView.setPadding(ScreenParameter.calculationSize(90), 0, ScreenParameter.calculationSize(90), 0);
                        relateListRecyclerView.setClipChildren(false);
                        relateListRecyclerView.setClipToPadding(false);


                        multiBaseActivity.getMainFrameLayout().addView(relateListRecyclerView, RlayoutParams);

                        // The adapter is fed the media info page's related rows and the page
                        // itself, so the overlay shows the same rows as the detail page.
                        relateListAdapter = new VideoPageAdapter((VideoPlayerActivity) multiBaseActivity, relateListRecyclerView, getPlayController().getMediaInfoPage().getRelateRowList(), (getPlayController().getMediaInfoPage()));

                        relateListRecyclerView.setLayoutManager(new SnappyLinearLayoutManager(multiBaseActivity, LinearLayoutManager.VERTICAL, false));
                        relateListRecyclerView.setAdapter(relateListAdapter);

                        relateListRecyclerView.addItemDecoration(new LinearLayoutColorDivider(multiBaseActivity, R.color.transparent, getPlayController().getMediaInfoPage().getPageMedia().getSpace(), LinearLayoutManager.VERTICAL));

                    } else {
                        LogUtil.v("showRelateList");
                        // On later shows the existing adapter is given fresh rows from the info
                        // page and redrawn, because the related rows may have changed since the
                        // last show.
                        relateListAdapter.setData(getPlayController().getMediaInfoPage().getRelateRowList());
                        relateListAdapter.notifyDataSetChanged();
                    }
                    LogUtil.v("showRelateList");
                    // After the next layout pass, the adapter's scroll-idle handling runs and the
                    // list takes focus. The listener then removes itself, so this happens once per
                    // show.
                    relateListRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            LogUtil.v("showRelateList");
                            relateListAdapter.onScrollIdle();
                            relateListRecyclerView.requestFocusFromTouch();
                            relateListRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                    // Opening the list ends a paused or seek state by resuming and hiding the
                    // status bar, so the list never covers a paused player.
                    if (getPlayController().getPlayerStatusBar().getVisibility() == View.VISIBLE) {
                        getPlayController().resume();
                        getPlayController().getPlayerStatusBar().setVisibility(View.GONE);
                    }
                    LogUtil.v("showRelateList");
                    // Made visible last, so the layout listener added above fires on the layout
                    // that follows.
                    relateListRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    LogUtil.v("VideoModel is null");
                }


            } else {
                LogUtil.v("multiBaseActivity is not VideoPlayerActivity");
            }
        } else {
            LogUtil.v("multiBaseActivity is null");
        }

    }


    /**
     * Wraps a save so it can be posted to run later. run passes only the source info and result to
     * saveRecordRightNow, so the stored activity plays no part in the save.
     */
    private class RunnalbeSaveRecord implements Runnable {
        private final VideoSourceInfo videoSourceInfo;
        private final Activity activity;
        private String result;

        public RunnalbeSaveRecord(VideoSourceInfo videoSourceInfo, Activity activity, String result) {
            this.videoSourceInfo = videoSourceInfo;
            this.activity = activity;
            this.result = result;
        }

        @Override
        public void run() {
            LogUtil.v("RunnalbeSaveRecord");
            saveRecordRightNow(videoSourceInfo, result);
        }
    }


}
