/*
 * Plays a single advert video from the playUrl intent extra and closes itself when playback
 * completes, when it errors or when the activity stops. onResume takes one of two paths. It either
 * starts fresh through initData, which configures the SampleVideo view, registers callbacks and
 * starts playback after 600 ms, or it resumes the shared GSYVideoManager player that onPause had
 * paused. sampleVideo also marks whether the view is still live: once completion or onStop sets it
 * to null, the delayed start and the stop cleanup both skip the view.
 */
package com.welrirel.launcher3.one.advert;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.tools.NetTools;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.video.SwitchVideoModel;
import com.welrirel.launcher3.one.video.player.SampleVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.ArrayList;
import java.util.List;

public class AdvertVideoActivity extends FxcFragmentActivity {
    /**
     * Set only by onPause when the player was actually playing. onResume reads it to choose
     * between resuming and a full re-initialisation, then clears it.
     */
    private boolean videoPause = false;
    private SampleVideo sampleVideo;

    /**
     * The base activity's hooks below are left empty here, and checkNetwork always answers false.
     * The connectivity check this screen relies on is the NetTools call in onResume.
     */
    @Override
    protected void initHandler() {

    }

    @Override
    public void showProgressDialog(int resId) {

    }

    @Override
    public void dismissProgressDialog(boolean isCancelByFinish) {

    }

    @Override
    public void showToast(String text, int duration) {

    }

    @Override
    public void showErrorToast(String errorStr) {

    }

    @Override
    public boolean checkNetwork() {
        return false;
    }

    @Override
    public void loadGifImageGlide(int id, ImageView view) {

    }

    @Override
    public void broadcastPageDetial() {

    }

    @Override
    public void receiverCommand(String action) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_video);
        videoPause = false;
        sampleVideo = (SampleVideo) findViewById(R.id.fxc_id_advert_video);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a connection the activity shows a 3000 ms toast and closes instead of trying to
        // play.
        if (!NetTools.getNetworkConnect(this)) {
            FxcToast.makeText(getApplicationContext(), getText(R.string.network_error), 3000).show();
            finish();
        } else {
            sampleVideo = (SampleVideo) findViewById(R.id.fxc_id_advert_video);
            // When resuming after a pause, the shared player is resumed only if it is not already
            // playing. initData is not rerun, so the existing setup and callbacks stay in place.
            if (videoPause) {
                videoPause = false;
                if (!GSYVideoManager.instance().isPlaying()) {
                    GSYVideoManager.onResume();
                }
            } else {
                initData();
            }
        }
    }

    /**
     * Everything here depends on the playUrl extra of the current intent. An empty or missing
     * value shows the no-parameter toast and closes the activity.
     */
    private void initData() {
        if (getIntent() != null) {
            sampleVideo.setIsTouchWiget(false);
            sampleVideo.setDismissControlTime(0);
            String url = getIntent().getStringExtra("playUrl");
            if (!TextUtils.isEmpty(url)) {
                // The URL is wrapped as the only entry of a one-item switch list labelled normal,
                // which is the form setUp takes here.
                SwitchVideoModel switchVideoModel = new SwitchVideoModel("normal", url);
                List<SwitchVideoModel> list = new ArrayList<>();
                list.add(switchVideoModel);
                sampleVideo.setUp(list, true, "");
                // Of these callbacks only onStartPrepared, onAutoComplete and onPlayError act; the
                // rest just call the base callback and log.
                sampleVideo.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        LogUtil.v("onStartPrepared");
                        // Controls are hidden as soon as preparation starts, and again right after
                        // startPlayLogic in the delayed start below.
                        sampleVideo.hideAllWidget();
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        LogUtil.v("onPrepared");
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        LogUtil.v("onAutoComplete");
                        // On completion the view is released and detached only while it still has
                        // a parent. Clearing the field afterwards makes onStop and the delayed
                        // start skip the view, and finish closes the screen.
                        ViewGroup pParent = (ViewGroup) sampleVideo.getParent();
                        if (pParent != null) {
                            sampleVideo.release();
                            pParent.removeView(sampleVideo);
                            sampleVideo.removeAllViewsInLayout();
                            sampleVideo = null;
                            finish();
                        }

                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        LogUtil.v("onEnterFullscreen");
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        LogUtil.v("onQuitFullscreen");
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        LogUtil.v("onClickStartIcon");
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                        LogUtil.v("onClickStartError");
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        LogUtil.v("onClickStop");
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        LogUtil.v("onClickStopFullscreen");
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        LogUtil.v("onClickResume");
                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {
                        super.onClickResumeFullscreen(url, objects);
                        LogUtil.v("onClickResumeFullscreen");
                    }

                    @Override
                    public void onClickSeekbar(String url, Object... objects) {
                        super.onClickSeekbar(url, objects);
                        LogUtil.v("onClickSeekbar");
                    }

                    @Override
                    public void onClickSeekbarFullscreen(String url, Object... objects) {
                        super.onClickSeekbarFullscreen(url, objects);
                        LogUtil.v("onClickSeekbarFullscreen");
                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                        LogUtil.v("onQuitSmallWidget");
                    }

                    @Override
                    public void onEnterSmallWidget(String url, Object... objects) {
                        super.onEnterSmallWidget(url, objects);
                        LogUtil.v("onEnterSmallWidget");
                    }

                    @Override
                    public void onTouchScreenSeekVolume(String url, Object... objects) {
                        super.onTouchScreenSeekVolume(url, objects);
                        LogUtil.v("onTouchScreenSeekVolume");
                    }

                    @Override
                    public void onTouchScreenSeekPosition(String url, Object... objects) {
                        super.onTouchScreenSeekPosition(url, objects);
                        LogUtil.v("onTouchScreenSeekPosition");
                    }

                    @Override
                    public void onTouchScreenSeekLight(String url, Object... objects) {
                        super.onTouchScreenSeekLight(url, objects);
                        LogUtil.v("onTouchScreenSeekLight");
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        LogUtil.v("onPlayError");
                        // A null field means completion or onStop has already torn the view down
                        // and finished the activity, so no second finish is issued.
                        if (sampleVideo != null) {
                            finish();
                        }
                    }

                    @Override
                    public void onClickStartThumb(String url, Object... objects) {
                        super.onClickStartThumb(url, objects);
                        LogUtil.v("onClickStartThumb");
                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        super.onClickBlank(url, objects);
                        LogUtil.v("onClickBlank");
                    }

                    @Override
                    public void onClickBlankFullscreen(String url, Object... objects) {
                        super.onClickBlankFullscreen(url, objects);
                        LogUtil.v("onClickBlankFullscreen");
                    }
                });
                DataModule.GsyVideoOptionModelsInit(this);
                // This manager-level listener only logs. What happens on completion and error is
                // driven by the view callbacks above.
                GSYVideoManager.instance().setListener(new GSYMediaPlayerListener() {
                    @Override
                    public void onPrepared() {
                        LogUtil.v("onPrepared");
                    }

                    @Override
                    public void onAutoCompletion() {
                        LogUtil.v("onAutoCompletion");
                    }

                    @Override
                    public void onCompletion() {
                        LogUtil.v("onCompletion");
                    }

                    @Override
                    public void onBufferingUpdate(int percent) {
                        LogUtil.v("onBufferingUpdate");
                    }

                    @Override
                    public void onSeekComplete() {
                        LogUtil.v("onSeekComplete");
                    }

                    @Override
                    public void onError(int what, int extra) {
                        LogUtil.v("onError");
                    }

                    @Override
                    public void onInfo(int what, int extra) {
                        LogUtil.v("onInfo");
                    }

                    @Override
                    public void onVideoSizeChanged() {
                        LogUtil.v("onVideoSizeChanged");
                    }

                    @Override
                    public void onBackFullscreen() {
                        LogUtil.v("onBackFullscreen");
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtil.v("onVideoPause");
                    }

                    @Override
                    public void onVideoResume() {
                        LogUtil.v("onVideoResume");
                    }

                    @Override
                    public void onVideoResume(boolean seek) {
                        LogUtil.v("onVideoResume");
                    }
                });
                // Playback starts 600 ms after setup rather than at once, and the controls are
                // hidden again once it begins.
                new Handler().postDelayed(() ->{
                    // the player may already be released if the activity stopped before the delay
                    if (sampleVideo == null) {
                        return;
                    }
                    sampleVideo.startPlayLogic();
                    sampleVideo.hideAllWidget();
                }, 600);
            } else {
                FxcToast.makeText(getApplicationContext(), getText(R.string.app_no_param), 3000).show();
                finish();
            }
        }
    }

    /**
     * Only a pause that interrupts active playback sets videoPause. If nothing was playing, the
     * next onResume runs initData again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (GSYVideoManager.instance().isPlaying()) {
            videoPause = true;
            GSYVideoManager.onPause();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // bRes starts true, so every event that is not passed to the base class is reported as
        // handled.
        boolean bRes = true;
        LogUtil.v("AdvertVideoActivity: dispatchKeyEvent event.getKeyCode()=" + event.getKeyCode() + "," +
                "event.getAction()=" + event.getAction() + "," +
                "isFront()=" + isFront());
        // While bStopKeyDown is set, every key event is consumed without reaching the base class,
        // including back.
        if (bStopKeyDown) {
            LogUtil.v("bStopKeyDown," +
                    "event.getKeyCode()=" + event.getKeyCode() + "," +
                    "event.getAction()=" + event.getAction() + "," +
                    "isFront()=" + isFront());
            return bRes;
        }
        // only the back key is passed on, every other key is consumed
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            bRes = super.dispatchKeyEvent(event);
        }
        return bRes;
    }

    /**
     * onStop always ends with finish, so the pause-and-resume path in onResume applies only when
     * the activity was paused without being stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (sampleVideo != null) {
            synchronized (new Object()) {
                try {
                    // The shared manager is stopped before the view is released and detached, and
                    // the media player is released last. An IllegalStateException from this
                    // sequence is printed, and the activity still finishes.
                    GSYVideoManager.instance().stop();
                    ViewGroup pParent = (ViewGroup) sampleVideo.getParent();
                    if (pParent != null) {
                        sampleVideo.release();
                        pParent.removeView(sampleVideo);
                        sampleVideo.removeAllViewsInLayout();
                        sampleVideo = null;
                    }
                    GSYVideoManager.instance().releaseMediaPlayer();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        finish();
    }

    /**
     * Storing the new intent makes a later initData read its playUrl, but initData runs only from
     * onResume when videoPause is false.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
