/*
 * Full-screen activity that plays the ad shown before an app is launched, then starts that app.
 * onCreate reads the target from the intent extras and binds to the AppAdSdkPlayer singleton. It
 * then lays out the video window through an AppAdPlayController and starts the ad flow with
 * playLink. The controller calls afterAD when that flow ends, whether the ad played, was
 * unavailable or was not requested. afterAD starts the app and always finishes this activity.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentaria.lib.log.LogUtil;
import com.welrirel.fxc.share.dialog.DialogLoadingIcon;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.parse.intent.run.RunApp;
import com.welrirel.launcher3.one.sdk.video.VideoPlayerActivity;

public class AppAdActivity extends VideoPlayerActivity {
    /**
     * Taken from the player in createPlayerControl; every later setup step in onCreate
     * dereferences it, so it must be assigned first.
     */
    private AppAdPlayController mPlayerControl;

    /**
     * Launch target for afterAD; when non-null it takes priority over packageName.
     */
    RunApp runApp;
    String packageName = "";
    String pid = "";

    protected void initContentView() {
        setContentView(R.layout.activity_app_ad);
    }

    public void clearUI() {

    }

    protected void initHandler() {

    }

    @Override
    public void broadcastPageDetial() {

    }

    @Override
    public void receiverCommand(String command) {

    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle intentBundle = getIntent().getExtras();

        // Each extra is read in its own try block so one failure does not skip the others. Without
        // extras, each call throws, the error is logged, and the field keeps its default (null or
        // empty).
        try {
            runApp = intentBundle.getParcelable("runApp");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.v("get runApp error");
        }

        try {
            packageName = intentBundle.getString("packageName");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.v("get runApp error");
        }

        try {
            pid = intentBundle.getString("pid");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.v("get pid error");
        }

        // Binds to the shared singleton. Its createPlayerControl guarantees an
        // AppAdPlayController, which the cast in createPlayerControl below relies on.
        sdkPlayer=null;
        sdkPlayer = AppAdSdkPlayer.getInstance(multiBaseActivity);
        sdkPlayer.setMultiBaseActivity(multiBaseActivity);
        dismissMediaLoadingDialog();
        showDialog();

        // Controller first, then layout, because setPlayerScreenView calls into mPlayerControl.
        createPlayerControl();
        setPlayerScreenView();
        // These must be set before playLink, because the ad request in
        // AppAdPlayController.playFxcAdVideo sends them.
        mPlayerControl.ctId = pid;
        mPlayerControl.ctType = "3"; // 3是应用
        mPlayerControl.ctCid = packageName;
        mPlayerControl.changeToFullScreen(mainFrameLayout);

        // An empty link splits into one part, so the controller only logs a parameter error before
        // going to the ad. Mode 0 hides the main list during the ad and restores it in the
        // completion callback.
        mPlayerControl.playLink(false,"",0,mPlayerControl.getAfterPlayLink(),0);
    }

    private void createPlayerControl() {
        mPlayerControl=(AppAdPlayController)getSdkPlayer().getPlayController();
        mPlayerControl.setMultiBaseActivity(this);
    }

    private void setPlayerScreenView() {
        LogUtil.v("setPlayerScreenView");
        mainFrameLayout = (RelativeLayout) findViewById(R.id.main_framelayout);
        mPlayerControl.initStatusBar();
        mPlayerControl.initOptionMenu();
        RelativeLayout windowLayout=(RelativeLayout) mainFrameLayout.findViewById(R.id.video_layout);
        mPlayerControl.initWindowLayout(windowLayout);
        mPlayerControl.createVideoWindow((RelativeLayout) mainFrameLayout.findViewById(R.id.video_layout));
    }

    @Override
    protected void onResumeWhenSdkReady() {
        // Runs only while the inherited flag is false and sets it at once, so repeated readiness
        // calls do nothing more.
        if (!isResumeWhenSdkReady) {
            isResumeWhenSdkReady = true;
            LogUtil.v("isResumeWhenSdkReady=" + isResumeWhenSdkReady);
            getSdkPlayer().setMultiBaseActivity(this);
            getSdkPlayer().getPlayController().initStatusBar();
            getSdkPlayer().getPlayController().initOptionMenu();
            String videoUUID = "";
            if (getIntent() != null) {
                if (!TextUtils.isEmpty(videoUUID)) {
                    LogUtil.v("VideoPlayerActivity");
                    mediaLoadingDialog.show();
                    if ((videoModel != null) && (videoModel.getVideoPageAdapter() != null) &&
                            (videoModel.getVideoPageAdapter().getPlayerFrameListHolder() != null) &&
                            (videoModel.getVideoPageAdapter().getPlayerFrameListHolder().getPlayInfoHolder() != null) &&
                            (videoModel.getVideoPageAdapter().getPlayerFrameListHolder().getPlayInfoHolder().itemView != null)) {
                        videoModel.getVideoPageAdapter().getPlayerFrameListHolder().getPlayInfoHolder().itemView.setVisibility(View.INVISIBLE);
                    }
                    videoModel.getStartPlay(videoUUID);
                }
            } else {
                // Without an intent, the UI is restored, then the player resumes a running ad,
                // just drops the loading dialog if a video is paused or playing, or replays the
                // stored source.
                getSdkPlayer().getPlayController().restorePlayerUIByMode();
                if (getSdkPlayer().getPlayController().isFxcAdPlaying()) {
                    getSdkPlayer().getPlayController().FxcAdvertResume();
                } else if (getSdkPlayer().getPlayController().isPaused() || getSdkPlayer().getPlayController().isPlaying()) {
                    LogUtil.v("getSdkPlayer().getPlayController().isPlaying()=" + getSdkPlayer().getPlayController().isPlaying());
                    LogUtil.v("dismissMediaLoadingDialog()");
                    dismissMediaLoadingDialog();
                } else {
                    if (videoModel != null && videoModel.getVideoPageAdapter() != null) {
                        if (getSdkPlayer().getPlayController().getCurrentVideoMode() != 1 && videoModel != null && videoModel.getMainRecyclerView() != null) {
                            videoModel.getMainRecyclerView().setVisibility(View.VISIBLE);
                        }
                        if (getSdkPlayer().getPlayController().getVideoSourceInfo() != null) {

                            // Replays the stored link from the position recorded for its UUID;
                            // getIsVip() == 1 becomes the VIP flag, and 1 is passed as the ad
                            // mode.
                            getSdkPlayer().getPlayController().playLink(getSdkPlayer().getPlayController().getVideoSourceInfo().getIsVip() == 1 ? true : false,
                                    getSdkPlayer().getPlayController().getVideoSourceInfo().getLink(),
                                    videoModel.getRecordSeekPosition(getSdkPlayer().getPlayController().getVideoSourceInfo().getUUID()), null, 1);
                        }
                    }
                }
            }
            if (videoModel != null && videoModel.getVideoPageAdapter() != null &&
                    videoModel.getVideoPageAdapter().getSeriesMoreRowListHolder() != null) {
                videoModel.getVideoPageAdapter().getSeriesMoreRowListHolder().recoverItemHolderFocusListener();
            }
            sendBroadcastToMor(getSdkPlayer().getPlayController().isFullScreen(), getSdkPlayer().getPlayController().isPreview());
        }
    }

    // 广告播放完毕后跳转
    public void afterAD(){
        // A RunApp extra takes priority; launch failures are caught and logged so finish() below
        // still runs.
        if (runApp!=null){
            LogUtil.v("runApp != null");
            Intent intent = DataModule.getRunAppIntent(this, runApp);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            LogUtil.v("runApp==null");
            LogUtil.v("packageName = "+packageName);
            // Returns null when the package has no launch activity, and then nothing is started.
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                try {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Finishes in every case, even when nothing was launched.
        finish();
    }

    public void showDialog(){
        // Creates the dialog only if none exists, so a second call does nothing; back and outside
        // touches cannot cancel it.
        if (!isFinishing() && mDialogLoadingIcon == null) {
            mDialogLoadingIcon = new DialogLoadingIcon(mContext);
            mDialogLoadingIcon.setCancelable(false);
            mDialogLoadingIcon.setCanceledOnTouchOutside(false);
            mDialogLoadingIcon.show();
        }
    }

    public void dismissDialog(){
        if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
            mDialogLoadingIcon.dismiss();
            // Clearing the reference lets a later showDialog create a fresh dialog.
            mDialogLoadingIcon = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops only this activity's reference; the AppAdSdkPlayer singleton and its controller
        // remain.
        sdkPlayer=null;
    }
}
