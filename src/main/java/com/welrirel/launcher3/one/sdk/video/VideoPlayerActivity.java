/*
 * Runs a video playback screen that drives a shared SDK player through its play controller.
 * onCreate sets up the windowed video, float and overlay areas and shows a loading dialog, and
 * onResume reapplies the window margin and hands the intent's uuid to the controller.
 * onResumeWhenSdkReady then either starts a new video from the intent extras or, once onPause has
 * cleared the intent, restores the earlier playback or advert. onStop, the back key and the home
 * key tear the player down, each saving the watch record first. dispatchKeyEvent routes keys
 * according to whether a full-screen advert, full-screen playback or the windowed page is showing.
 */
package com.welrirel.launcher3.one.sdk.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.advert.bean.TasksItem;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.core.MediaBaseActivity;
import com.welrirel.launcher3.one.sdk.iqy.utils.PreviewUtils;
import com.welrirel.launcher3.one.sdk.video.holder.row.RowListHolder;
import com.welrirel.launcher3.one.sdk.video.model.VideoModel;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.util.ArrayList;

public class VideoPlayerActivity extends MediaBaseActivity {

    /**
     * Set by the first saveRecord call and cleared only in onResume, so the pause, stop, back and
     * home paths that each call saveRecord store the record once between two resumes.
     */
    private boolean recordSaved=false;
    /**
     * When true, onPause drops the launching intent so the next onResumeWhenSdkReady takes the
     * restore branch instead of restarting the video; dispatchKeyEvent sets it false just before
     * opening an advert action so the intent survives that trip, and onResume sets it back to
     * true.
     */
    private boolean clearIntent = true;
    @Override
    protected void initContentView() {
        LogUtil.v("VideoPlayerActivity");
        setContentView( R.layout.activity_videoplayer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero for both resources turns off the enter transition; the back and home exits also
        // call this after finish.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        LogUtil.v("VideoPlayerActivity");
        // mainRecyclerView is inherited; removing the item animator makes row changes appear
        // without animation.
        mainRecyclerView = (FxcRecyclerView) findViewById(R.id.fxc_id_main_recycler);

        mainRecyclerView.setItemAnimator(null);
        LogUtil.v("VideoPlayerActivity");
        // A model that already exists is kept; otherwise one is built for this activity.
        if (videoModel == null) {

            videoModel = new VideoModel(this);
        }
        LogUtil.v("VideoPlayerActivity");
        // The receiver feeds onHomeKeyPress; unregisterHomeKeyReceiverOnStop is overridden as
        // empty, so it stays registered through onStop until onDestroy unregisters it.
        setRegisterHomeKeyReceiver(true);
        // The window layout is set first, then the video window is created inside the same layout,
        // then the float window is set up from its own layout.
        getSdkPlayer().getPlayController().initWindowLayout((RelativeLayout) findViewById(R.id.video_layout) );
        getSdkPlayer().getPlayController().createVideoWindow((RelativeLayout) findViewById(R.id.video_layout) );
        getSdkPlayer().getPlayController().initFloatLayout((RelativeLayout) findViewById(R.id.fxc_float_window) );


        // VIDEO_MODE_SCREEN is the one that keeps the page list hidden on return; this screen starts in
        // VIDEO_MODE_WINDOW.
        getSdkPlayer().getPlayController().setCurrentVideoMode(FxcPlayController.VIDEO_MODE_WINDOW);
        // The overlay stays hidden and the loading dialog has no caption until
        // onResumeWhenSdkReady supplies a caption or finds playback already running.
        getSdkPlayer().getPlayController().getVideoOverlayWindow().setVisibility(View.INVISIBLE);
        showMediaLoadingDialog("");
    }


    @Override
    protected void onResume() {

        // Reset on each resume so a trip out through an advert action only keeps the intent for
        // that one pause.
        clearIntent = true;
        // Runs before super.onResume, so the controller is bound to this activity, laid out and
        // given the uuid before the base class does its resume work.
        if (getSdkPlayer() != null) {
            getSdkPlayer().setMultiBaseActivity(this);
            getSdkPlayer().getPlayController().hidePlayerUI();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getSdkPlayer().getPlayController().getWindowLayout().getLayoutParams();
            // The top margin, in pixels as RelativeLayout margins are, is 32 in kids mode and 153
            // otherwise, and is reapplied on every resume.
            if (FxcDefine.getInstance(this).checkKidsMode()) {
                lp.topMargin = 32;
            } else {
                lp.topMargin = 153;
            }

            getSdkPlayer().getPlayController().getWindowLayout().setLayoutParams(lp);
            getSdkPlayer().getPlayController().setVideoPlayer(true);
            LogUtil.v("getSdkPlayer().getPlayController().getVideoOverlayWindow().setVisibility(View.INVISIBLE);");
            getSdkPlayer().getPlayController().getVideoOverlayWindow().setVisibility(View.INVISIBLE);
            if (getSdkPlayer().getPlayController() != null) {

                getSdkPlayer().getPlayController().setLiveMode(false);

                if (getIntent() != null) {
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        // The "uuid" extra is used when present and non-empty; otherwise
                        // "FXC_EPGINFO" supplies the id, the same fallback that
                        // onResumeWhenSdkReady applies.
                        String uuidstring = bundle.getString("uuid");
                        if ( TextUtils.isEmpty(uuidstring) ){
                            uuidstring = bundle.getString("FXC_EPGINFO");
                        }

                        // Only the primary extra is logged, not the fallback value.
                        LogUtil.v("uuid=" + bundle.getString("uuid"));
                        getSdkPlayer().getPlayController().getVideoSourceInfo().setUUID(uuidstring);
                    }
                }


            }

        }


        super.onResume();
        // Runs only when nothing is playing or paused and the page list already has rows: a
        // running advert shows the list unless it is full screen, otherwise login status is
        // refreshed and the list is hidden.
        if ( checkPlaying() == false ){
            if ( videoModel !=null ){
                if ( videoModel.getVideoPageAdapter() !=null ) {
                    if (videoModel.getMainRecyclerView() != null
                            && videoModel.getMainRecyclerView().getChildCount() > 0) {
                        if (getSdkPlayer().getPlayController().isFxcAdPlaying()) {
                            if (!getSdkPlayer().getPlayController().isFullScreen()) {
                                videoModel.getMainRecyclerView().setVisibility(View.VISIBLE);
                            }
                        }else {
                            videoModel.updateLoginStatus();

                            videoModel.getMainRecyclerView().setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
        LogUtil.v("VideoPlayerActivity");
        // Cleared here so the next pause, stop or exit can save the record again.
        recordSaved=false;
    }

    @Override
    protected void waitForSdkAndLoginReady() {
        super.waitForSdkAndLoginReady();
    }

    /**
     * True only when a controller exists and reports paused or playing; a missing player or
     * controller gives false.
     */
    protected boolean checkPlaying(){
        if ( getSdkPlayer() !=null ){
            if ( getSdkPlayer().getPlayController() !=null ){
                if ( getSdkPlayer().getPlayController().isPaused() ||
                        getSdkPlayer().getPlayController().isPlaying() ){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onResumeWhenSdkReady() {

        // The inherited flag makes the body run only while it is false; setting it at once makes
        // further calls do nothing until something else clears it.
        if ( isResumeWhenSdkReady ==false ) {
            isResumeWhenSdkReady =true;
            LogUtil.v(  "isResumeWhenSdkReady=" +  isResumeWhenSdkReady );
            getSdkPlayer().setMultiBaseActivity(this);

            getSdkPlayer().getPlayController().initStatusBar();

            getSdkPlayer().getPlayController().initOptionMenu();


            String uuidstring = "";
            // A non-null intent means a fresh request: keys are blocked, the player is forced back
            // to windowed, hidden and stopped, and the next video is marked as new before the
            // extras are read. A null intent, left by onPause, leads to the restore branch below.
            if (getIntent() != null) {
                // dispatchKeyEvent swallows every key while bStopKeyDown is set.
                blockKeyDown(true, 3000L);
                synchronized ( new Object() ){
                    LogUtil.v( "showMediaLoadingDialog" );
                    showMediaLoadingDialog("");

                    LogUtil.v( "call.changeToWindowed" );
                    getSdkPlayer().getPlayController().changeToWindowed(false,null);


                    getSdkPlayer().getPlayController().hideWindow();
                    LogUtil.v( "getSdkPlayer().getPlayController().hidePlayerUI();" );
                    getSdkPlayer().getPlayController().hidePlayerUI();
                    getSdkPlayer().getPlayController().stop();
                    LogUtil.v( "setNewVideo(true)" );

                    getSdkPlayer().setNewVideo(true);
                    LogUtil.v( "getSdkPlayer().isNewVideo()=" +  getSdkPlayer().isNewVideo() );
                }



                Bundle bundle = getIntent().getExtras();

                if (bundle != null) {
                    LogUtil.v( "itemType=" +  bundle.getString("itemType") );
                    LogUtil.v( "link=" +  bundle.getString("link") );
                    uuidstring = bundle.getString("uuid");
                    LogUtil.v( "uuid=" +  bundle.getString("uuid") );
                    LogUtil.v( "showMediaLoadingDialog" );
                    // Shows the dialog again, now with the "caption" extra as its text.
                    showMediaLoadingDialog(bundle.getString("caption"));
                    LogUtil.v( "bundle.toString()=" +  bundle.toString() );

                    if (TextUtils.isEmpty(uuidstring)) {
                        uuidstring = bundle.getString("FXC_EPGINFO");
                    }


                }

                // When the "FXC_DEVICETYPE" extra is "4" and the player is full screen, it is
                // switched back to windowed a second time.
                if ( getIntent().hasExtra("FXC_DEVICETYPE") && getIntent().getStringExtra("FXC_DEVICETYPE").equals("4")  ) {
                    if (getSdkPlayer() != null && getSdkPlayer().getPlayController() != null) {
                        if ( getSdkPlayer().getPlayController().isFullScreen() ) {
                            LogUtil.v( "call.changeToWindowed" );
                            getSdkPlayer().getPlayController().changeToWindowed(false,null);
                        }
                    }
                }

                // Defaults to false on every request; only a "VID_SIZE" extra equal to "FULL"
                // ignoring case turns it on, so "full" gives true and any other value leaves
                // false.
                getSdkPlayer().getPlayController().setStartOnFullScreen(false);
                if ( getIntent().hasExtra("VID_SIZE") ){
                    LogUtil.v( "getIntent().getStringExtra(\"VID_SIZE\")=" + getIntent().getStringExtra("VID_SIZE") );
                    if ( getIntent().getStringExtra("VID_SIZE").equalsIgnoreCase("FULL")  ){
                        getSdkPlayer().getPlayController().setStartOnFullScreen(true);
                    }
                }

                LogUtil.v( "getSdkPlayer().getPlayController().isStartOnFullScreen()="
                        + getSdkPlayer().getPlayController().isStartOnFullScreen() );


                // With an id, the play info row is hidden and videoModel starts playback for it;
                // with neither extra present the user gets an error toast and the screen closes.
                if (!TextUtils.isEmpty(uuidstring)) {
                    LogUtil.v("VideoPlayerActivity");
                    mediaLoadingDialog.show();
                    if (videoModel != null && videoModel.getVideoPageAdapter() != null
                            && videoModel.getVideoPageAdapter().getPlayerFrameListHolder() != null
                            && videoModel.getVideoPageAdapter().getPlayerFrameListHolder().getPlayInfoHolder() != null
                            && videoModel.getVideoPageAdapter().getPlayerFrameListHolder().getPlayInfoHolder().itemView != null
                    ) {

                        videoModel.getVideoPageAdapter().getPlayerFrameListHolder().getPlayInfoHolder().itemView.setVisibility(View.INVISIBLE);
                    }
                    videoModel.getStartPlay(uuidstring);
                } else {
                    FxcToast.makeText(this, getResources().getString(R.string.error_no_result)).show();
                    finish();
                }
            } else {

                // Restore path: the UI is rebuilt for the current mode, then a running advert is
                // resumed; playing or paused video only needs the dialog dismissed, and anything
                // else is replayed from the saved source info.
                getSdkPlayer().getPlayController().restorePlayerUIByMode();
                if (getSdkPlayer().getPlayController().isFxcAdPlaying()) {
                    getSdkPlayer().getPlayController().FxcAdvertResume();
                } else {
                    if (getSdkPlayer().getPlayController().isPaused() || getSdkPlayer().getPlayController().isPlaying()) {
                        LogUtil.v( "getSdkPlayer().getPlayController().isPlaying()=" +  getSdkPlayer().getPlayController().isPlaying() );
                        LogUtil.v( "dismissMediaLoadingDialog()" );
                        dismissMediaLoadingDialog();

                    } else if (videoModel != null && videoModel.getVideoPageAdapter() != null) {
                        // VIDEO_MODE_SCREEN keeps the page list hidden
                        if (getSdkPlayer().getPlayController().getCurrentVideoMode() != FxcPlayController.VIDEO_MODE_SCREEN) {
                            if (videoModel != null && videoModel.getMainRecyclerView() != null) {
                                videoModel.getMainRecyclerView().setVisibility(View.VISIBLE);
                            }
                        }

                        // Replays the stored link, passing VIP when getIsVip() is 1 and the seek
                        // position that videoModel recorded for the stored uuid.
                        if ( getSdkPlayer()
                                .getPlayController().getVideoSourceInfo() !=null) {
                            getSdkPlayer()
                                    .getPlayController().playLink(getSdkPlayer()
                                                    .getPlayController().getVideoSourceInfo().getIsVip() == 1,
                                            getSdkPlayer()
                                                    .getPlayController().getVideoSourceInfo().getLink(),
                                            videoModel.getRecordSeekPosition(
                                                    getSdkPlayer()
                                                            .getPlayController().getVideoSourceInfo().getUUID()
                                            ), null, 0);
                        }

                    }

                }

            }

            // Runs after both the new-request and restore branches, so the series row always gets
            // its item focus listeners back.
            if ( videoModel !=null && videoModel.getVideoPageAdapter() !=null
                    && videoModel.getVideoPageAdapter().getSeriesMoreRowListHolder() !=null ) {
                videoModel.getVideoPageAdapter().getSeriesMoreRowListHolder().recoverItemHolderFocusListener();
            }

            // Reports the current full-screen and preview state through sendBroadcastToMor once
            // either branch has set the player up.
            sendBroadcastToMor(getSdkPlayer().getPlayController().isFullScreen(),getSdkPlayer().getPlayController().isPreview());
        }
    }

    @Override
    protected void onPause() {
        LogUtil.v( "onPause" );
        super.onPause();

        // Dropping the intent is what steers the next onResumeWhenSdkReady to the restore branch.
        if ( clearIntent ) {
            setIntent(null);
        }
        // A running advert is only paused, so it can be resumed later; otherwise the watch record
        // is saved.
        if ( getSdkPlayer().getPlayController().isFxcAdPlaying() ) {
            getSdkPlayer().getPlayController().FxcAdvertPause();
        }else {
            LogUtil.v( "onPause save record" );
            saveRecord();
        }
    }

    // maps a comma separated list of DRM modes to a DRM type code
    private int getDrm(String ctmode) {
        int ret = 100;
        String[] logampvalue = ctmode.split(",");

        for (int idx = 0; idx < logampvalue.length; idx++) {

            if (logampvalue[idx].equals("2")) {
                ret = 101;
                break;
            }

            if (logampvalue[idx].equals("3")) {
                ret = 102;
                break;
            }

        }

        return ret;
    }

    @Override
    protected void initHandler() {

    }

    @Override
    public void broadcastPageDetial() {

    }

    @Override
    public void receiverCommand(String command) {

    }

    /**
     * Left empty so that stopping the activity does not unregister the home key receiver;
     * onDestroy does that.
     */
    @Override
    protected void unregisterHomeKeyReceiverOnStop() {
    }

    /**
     * Returns the text after the first "="; "id=42" gives "42", and a string without "=" comes
     * back whole because indexOf returns -1.
     */
    protected String getstringID(String idstring) {

        int idx = idstring.indexOf("=");
        return idstring.substring(idx + 1);

    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.v( "onStop" );
        // Every stop tears the player down through clearPlayer, which also saves the record if a
        // player exists.
        clearPlayer();
    }

    @Override
    public void clearUI() {
        // Clears the tip view of the series row only when the model, adapter and that holder all
        // exist.
        if ( videoModel !=null  && videoModel.getVideoPageAdapter() !=null
                && videoModel.getVideoPageAdapter().getSeriesMoreRowListHolder() !=null ) {
            videoModel.getVideoPageAdapter().getSeriesMoreRowListHolder().clearViewTip();
        }
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the related list is released, the global player factory is set
        // back to IjkPlayerManager, the shared media player is released, the controller's advert
        // flag is cleared and the home key receiver is unregistered.
        super.onDestroy();
        if ( getSdkPlayer() !=null ){
            getSdkPlayer().releaseRelateList();
        }
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        GSYVideoManager.instance().releaseMediaPlayer();
        if (getSdkPlayer() != null && getSdkPlayer().getPlayController() != null) {
            getSdkPlayer().getPlayController().setFxcAdPlaying(false);
        }
        unregisterHomeKeyReceiver();
    }

    @Override
    public void initVideoWindowLayout() {
        LogUtil.v("initVideoWindowLayout");
        if (videoModel !=null  && videoModel.getVideoPageAdapter() !=null ){
            LogUtil.v("initVideoWindowLayout");
            // Only row holders that are currently visible are visited, and each one with a play
            // frame holder re-lays out its video window.
            ArrayList<RowListHolder> rowListHolders = videoModel.getVideoPageAdapter().getVisibleItemHolderList();
            if ( rowListHolders !=null && rowListHolders.size() > 0 ) {
                LogUtil.v("initVideoWindowLayout");
                for (int idx = 0; idx < rowListHolders.size(); idx++) {
                    if ( rowListHolders.get(idx).getRowAdapter() !=null &&
                            rowListHolders.get(idx).getRowAdapter().getPlayFrameHolder() !=null ){
                        LogUtil.v("initVideoWindowLayout");
                        rowListHolders.get(idx).getRowAdapter().getPlayFrameHolder().initVideoWindoLayout();
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // While keys are blocked after a new request, every event is consumed without further
        // handling.
        if ( bStopKeyDown ){
            LogUtil.v("bStopKeyDown,event.getKeyCode()="+event.getKeyCode()+",event.getAction()="+event.getAction()+",isFront()="+isFront());
            return true;
        }else {
            LogUtil.v("event.getKeyCode()="+event.getKeyCode());
            if (getSdkPlayer() != null && getSdkPlayer().getPlayController() != null) {
                LogUtil.v("event.getKeyCode()=" + event.getKeyCode()+",isFullScreen()="+
                        getSdkPlayer().getPlayController().isFullScreen()+
                        ",isFxcAdvertFullScreen="+getSdkPlayer().getPlayController().isFxcAdvertFullScreen());
                // a full screen advert consumes every key
                if (getSdkPlayer().getPlayController().isFxcAdvertFullScreen() ) {
                    // Back aborts the advert when the controller allows it; otherwise Back is
                    // consumed in every case, whatever the quit wait time and advert position.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            LogUtil.v("getSdkPlayer().getPlayController().canAbortFxcAdvert()=" + getSdkPlayer().getPlayController().canAbortFxcAdvert());
                            if (getSdkPlayer().getPlayController().canAbortFxcAdvert() ) {
                                LogUtil.v("getSdkPlayer().getPlayController().canAbortFxcAdvert()=" + getSdkPlayer().getPlayController().canAbortFxcAdvert());
                                getSdkPlayer().getPlayController().abortFxcAdvertVideo();
                                return true;
                            }else {
                                if(getSdkPlayer().getPlayController().getLastadvertTaskBean() != null
                                && getSdkPlayer().getPlayController().getCurrentFxcAdvertTask() != null ) {
                                    long quitwaittime = getSdkPlayer().getPlayController().getCurrentFxcAdvertTask().getQuitWaitTime();
                                    if (quitwaittime > 0) {
                                        if (getSdkPlayer().getPlayController().getFxcAdvertVideoCurrentPosition() > quitwaittime) {
                                            return true;
                                        } else {
                                            return true;
                                        }
                                    } else {
                                        return true;
                                    }
                                }else {
                                    return true;
                                }
                            }
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) {
                            // Enter or centre on an advert with an action name builds an intent
                            // for that action and copies each parameter both as an extra and into
                            // a bundle; a repeated key keeps the later value.
                            if (getSdkPlayer().getPlayController().getLastadvertTaskBean() != null 
                                && getSdkPlayer().getPlayController().getCurrentFxcAdvertTask()!=null
                                && !TextUtils.isEmpty(getSdkPlayer().getPlayController().getCurrentFxcAdvertTask().getActions().getActionName())){
                                TasksItem fxcadvertTask = getSdkPlayer().getPlayController().getCurrentFxcAdvertTask();
                                Intent intent = new Intent(fxcadvertTask.getActions().getActionName());
                                Bundle bundle = new Bundle();
                                if (fxcadvertTask.getActions().getParams() != null
                                        && fxcadvertTask.getActions().getParams().size() > 0) {
                                    for (int idx=0;idx<fxcadvertTask.getActions().getParams().size();idx++){
                                        intent.putExtra(fxcadvertTask.getActions().getParams().get(idx).getKey(), fxcadvertTask.getActions().getParams().get(idx).getValue());
                                        bundle.putString(fxcadvertTask.getActions().getParams().get(idx).getKey(), fxcadvertTask.getActions().getParams().get(idx).getValue());
                                    }

                                }

                                intent.putExtras(bundle);


                                // The advert is aborted before the action starts, and clearIntent
                                // is set false so the coming onPause keeps this screen's intent.
                                getSdkPlayer().getPlayController().abortFxcAdvertVideo();
                                clearIntent = false;
                                startActivityTryCatch(intent);

                            }
                        }

                    }
                    // Any other key or action during a full-screen advert is swallowed.
                    return true;

                } else if ( getSdkPlayer().getPlayController().isFullScreen()
                        && getSdkPlayer().getPlayController().isFxcAdPlaying() ==false) {
                    LogUtil.v("event.getKeyCode()="+event.getKeyCode());
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        LogUtil.v("event.getKeyCode()="+event.getKeyCode());
                        return getSdkPlayer().dispatchKeyEvent(event);
                    }

                }else{
                    LogUtil.v("event.getKeyCode()="+event.getKeyCode());
                    // In the windowed page, Back saves the record, releases the player unless it
                    // is full screen, and closes without animation; the event still goes on to the
                    // base dispatch.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        LogUtil.v("save record");
                        saveRecord();
                        if (!getSdkPlayer().getPlayController().isFullScreen()) {
                            clearPlayer();
                        }
                        finish();
                        overridePendingTransition(0, 0);
                    }
                    return super.dispatchKeyEvent(event);
                }

            }
        }

        // Reached when keys are not blocked but no player or controller exists, or for non-down
        // events in full-screen playback.
        boolean state = super.dispatchKeyEvent(event);

        return state;
    }

    @Override
    public void login() {
        // Login and logout both refresh the model's login display after the base handling.
        super.login();
        if (videoModel != null) {
            LogUtil.v( "updateLoginStatus" );
            videoModel.updateLoginStatus();
        }

    }

    @Override
    public void logout() {
        super.logout();
        if (videoModel != null) {
            LogUtil.v( "updateLoginStatus" );
            videoModel.updateLoginStatus();
        }
    }

    @Override
    public String getPageName() {
        // This screen reports an empty page name.
        return "";
    }

    @Override
    public void onHomeKeyPress(boolean islong) {
        // A home press clears the advert flag, notifies the controller, saves the record while the
        // player still exists, releases the player and closes without animation.
        LogUtil.v( "onHomeKeyPress" );
        super.onHomeKeyPress(islong);
        if (getSdkPlayer() != null && getSdkPlayer().getPlayController() != null) {
            getSdkPlayer().getPlayController().setFxcAdPlaying(false);
            getSdkPlayer().getPlayController().onHomeKeyPress();

        }
        saveRecord();

        if (getSdkPlayer() != null && getSdkPlayer().getPlayController() != null) {
            LogUtil.v( "home key release player" );
            getSdkPlayer().getPlayController().releasePlayer();
        }

        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Saves once per resume, passing "0" to the SDK player; the flag is set even when the
     * controller reports no player, so a later call in the same session saves nothing.
     */
    public void saveRecord(){
        LogUtil.v( "saveRecord()" );
        if ( recordSaved ==false ) {
            recordSaved = true;
            if ( getSdkPlayer() !=null && getSdkPlayer().getPlayController() !=null ){
                LogUtil.v( "getSdkPlayer() !=null && getSdkPlayer().getPlayController() !=null" );
                if ( !getSdkPlayer().getPlayController().isNullPlayer() ) {

                    getSdkPlayer().saveRecord("0");

                }
            }
        }
    }

    /**
     * Teardown order matters: view state and previews are cleared and any advert is aborted first,
     * then, if a player exists, the record is saved before the window is hidden and the player and
     * its view are released.
     */
    public void clearPlayer(){
        getMainFrameLayout().setBackground(null);
        if ( videoModel != null && videoModel.getVideoPageAdapter() != null ) {
            videoModel.getVideoPageAdapter().clearViewTip();
        }
        if ( getSdkPlayer() !=null && getSdkPlayer().getPlayController() !=null ) {
            // When the site is "0", the controller is switched with changeTo1080P before the
            // player is released.
            if(FxcDefine.getSite().equals("0")){
                LogUtil.v("clearPlayer: changeTo1080P");
                getSdkPlayer().getPlayController().changeTo1080P();
            }
            getSdkPlayer().getPlayController().setVideoPlayer(false);
            if (getSdkPlayer().getPlayController().getPlayerStatusBar() != null) {
                getSdkPlayer().getPlayController().getPlayerStatusBar().setPreviewImageUrl(null);
                getSdkPlayer().getPlayController().getPlayerStatusBar().clearPreviewAdapter();
            }
            // Clears the preview image cache held for the inherited multiBaseActivity.
            PreviewUtils.getInstance(multiBaseActivity ).clearMemoryCache();
            if ( getSdkPlayer().getPlayController() !=null ) {
                if (getSdkPlayer().getPlayController().isFxcAdPlaying() ) {
                    getSdkPlayer().getPlayController().abortFxcAdvertVideo();
                }
            }
            if ( !getSdkPlayer().getPlayController().isNullPlayer() ) {
                saveRecord();
                LogUtil.v("((SdkPlayController)getSdkPlayer().getPlayController()).getPlayer() !=null");
                getSdkPlayer().getPlayController().hideWindow();
                LogUtil.v("call releasePlayer()");
                getSdkPlayer().getPlayController().clearVolumeDataItems();
                getSdkPlayer().getPlayController().releasePlayer();
                getSdkPlayer().getPlayController().releaseView();
            }
        }
    }

    @Override
    public void exitMedia(){
        // Exiting media is handled exactly like a short home press.
        LogUtil.v( "exitMedia" );
        onHomeKeyPress(false);
    }

}
