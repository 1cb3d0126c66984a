/*
 * Shared base for launcher screens; each subclass supplies initContentView and clearUI. onCreate
 * has the subclass build its layout, then finds the full-screen background image and main frame,
 * builds static image options, prepares the static SdkPlayer and registers an account broadcast
 * receiver, which onDestroy unregisters. The class owns a set of dialogs that are mostly created
 * on first need and reused: network, login reminder, auth, loading and media. onPause closes some
 * of them and onStop and onDestroy close them all. Background images go through screenImage, whose
 * tag holds the URL last loaded, so a repeated request for the same URL does not reload it.
 */
package com.welrirel.launcher3.one.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.receiver.AccountReceiver;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.authid.FxcAuthID;
import com.welrirel.fxc.imgloader.ImgLoaderDefine;
import com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem;
import com.welrirel.fxc.module.showcase.GuideStep;
import com.welrirel.fxc.share.dialog.DialogAuthID;
import com.welrirel.fxc.share.dialog.DialogLoadingIcon;
import com.welrirel.fxc.share.dialog.DialogNetworkError;
import com.welrirel.fxc.share.dialog.DialogRemindLogin;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.listener.IfacePageName;
import com.welrirel.launcher3.one.sdk.SdkPlayer;
import com.welrirel.launcher3.one.sdk.core.widget.dialog.MediaDetailDialog;
import com.welrirel.launcher3.one.sdk.core.widget.dialog.MediaErrorMsgDialog;
import com.welrirel.launcher3.one.sdk.core.widget.dialog.MediaLoadingDialog;
import com.welrirel.launcher3.one.sdk.core.widget.dialog.MediaLoginDialog;

public abstract class MultiBaseActivity extends FxcFragmentActivity implements IfacePageName, AccountReceiver.AccountListenerCallback {

    /**
     * Shared by all instances and built once, in the first onCreate: memory-cached, RGB_565
     * decoding, EXIF ignored. It is null until then.
     */
    public static DisplayImageOptions backgroundOptions;
    /**
     * One player for the whole process; after each onCreate it is bound to the activity created
     * most recently.
     */
    protected static SdkPlayer sdkPlayer;

    protected static boolean enableKidsMode = false;

    protected static Object syncObject = new Object();

    /**
     * URL last passed to updateCellBackground; set to null when cleared, which brings the activity
     * wallpaper back.
     */
    protected String displayCellWallpaperUrl;
    /**
     * Activity-level wallpaper URL, kept so the no-argument updateActivityBackground can restore
     * it after a cell background is cleared.
     */
    protected String displayWallpaperUrl;
    /**
     * Full-screen background view; its tag stores the URL last loaded into it and is the duplicate
     * check used by both background methods.
     */
    protected ImageView screenImage;

    protected RelativeLayout mainFrameLayout;
    protected FxcRecyclerView mainRecyclerView;
    protected MultiBaseActivity multiBaseActivity;
    protected DisplayImageOptions screenOptions;
    protected MediaLoginDialog mediaLoginDialog;
    protected MediaDetailDialog mediaDetailDialog;
    protected MediaErrorMsgDialog mediaErrorMsgDialog;
    protected MediaLoadingDialog mediaLoadingDialog;
    protected DialogNetworkError mDialogNetworkError;
    protected DialogRemindLogin mDialogRemindLogin;
    protected DialogAuthID mDialogAuthID;
    protected DialogLoadingIcon mDialogLoadingIcon;
    protected GuideStep guideStep;
    protected AccountReceiver mAccountReceiver;

    public MediaErrorMsgDialog getMediaErrorMsgDialog() {
        return mediaErrorMsgDialog;
    }

    /**
     * Creates the error dialog on first call without showing it; getMediaErrorMsgDialog returns
     * null until then.
     */
    public void createMediaErrorMsg(){
        if(mediaErrorMsgDialog==null)
            mediaErrorMsgDialog=new MediaErrorMsgDialog(this);
    }

    public ImageView getScreenImage() {
        return screenImage;
    }

    public SdkPlayer getSdkPlayer() {
        return sdkPlayer;
    }

    public FxcRecyclerView getMainRecyclerView() {
        return mainRecyclerView;
    }

    public RelativeLayout getMainFrameLayout() {
        return mainFrameLayout;
    }

    /**
     * Takes effect only when the main list exists and uses a SnappyLinearLayoutManager; otherwise
     * the call does nothing.
     */
    public void setMainRecyclerViewSnapSnapType(SnapType snapType) {
        if (mainRecyclerView != null && mainRecyclerView.getLayoutManager() != null && mainRecyclerView.getLayoutManager() instanceof SnappyLinearLayoutManager) {
            SnappyLinearLayoutManager snappyLinearLayoutManager = (SnappyLinearLayoutManager) mainRecyclerView.getLayoutManager();
            snappyLinearLayoutManager.setSnapType(snapType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.v("================================================================================");
        LogUtil.v("VersionCheck.onCreate ==> VERSION_NAME:2.20.0231.00.4145");
        LogUtil.v("VersionCheck.onCreate ==> VERSION_CODE:4145");
        LogUtil.v("VersionCheck.onCreate ==> BUILD_TIME:2020-09-22 08:21");
        // Runs before initContentView, so the subclass builds its layout after the screen
        // parameters are checked.
        ScreenParameter.checkResolution(mContext);
        multiBaseActivity = this;
        LogUtil.v("Screen.Width=" + ScreenParameter.getScreenWidth(mContext) + ",Height=" + ScreenParameter.getScreenHeight(mContext) + ",Radtio=" + ScreenParameter.getRadtio(mContext));
        // The subclass must set the content view here; the two findViewById calls below depend on
        // it and return null if the layout lacks those ids.
        initContentView();
        screenImage = (ImageView) findViewById(R.id.fxc_id_full_screen_img);
        mainFrameLayout = (RelativeLayout) findViewById(R.id.main_framelayout);
        if (backgroundOptions == null) {
            backgroundOptions = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        // The player is static: it is created once, and later activities only rebind the surviving
        // instance to themselves.
        if (sdkPlayer == null) {
            initSdkPlayer();
        } else {
            sdkPlayer.setMultiBaseActivity(multiBaseActivity);
        }
        // Called only for its side effect; the returned instance is not kept.
        ImgLoaderDefine.getInstance(mContext);
        // Pairs with the unregister in onDestroy.
        registerAccountReceiver();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeAllDialog();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets teardown continue and the field still be cleared.
        try {
            mContext.unregisterReceiver(mAccountReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        mAccountReceiver = null;
    }

    /**
     * Only reached while the static player is null; it fetches the shared instance and binds it to
     * this activity.
     */
    private void initSdkPlayer() {
        sdkPlayer = SdkPlayer.getInstance(multiBaseActivity);
        sdkPlayer.setMultiBaseActivity(multiBaseActivity);
    }

    /**
     * The filter admits only the login-status action, and this activity is passed as the
     * receiver's callback.
     */
    protected void registerAccountReceiver() {
        mAccountReceiver = new AccountReceiver(mContext, this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.welrirel.fxc.intent.action.loginstatus");
        mContext.registerReceiver(mAccountReceiver, mFilter);
    }

    @Override
    public void changeNetState(boolean isConnect) {
        if (isConnect && mDialogNetworkError != null && mDialogNetworkError.isShowing()) {
            mDialogNetworkError.dismiss();
        }
    }

    @Override
    public void changeNetStateAndType(boolean isConnect, int netType) {
        if (isConnect && mDialogNetworkError != null && mDialogNetworkError.isShowing()) {
            mDialogNetworkError.dismiss();
        }
    }

    @Override
    public boolean checkNetwork() {
        boolean result = true;
        if (!NetTools.getNetworkConnect(mContext)) {
            if (mDialogNetworkError == null) {
                mDialogNetworkError = new DialogNetworkError(mContext);
            }
            mDialogNetworkError.show();
            result = false;
        }
        return result;
    }

    /**
     * Returns true only when both the network and the auth-ID checks pass. Offline, it returns
     * false with the network dialog and skips the auth check. Online with an invalid cached status
     * and a failed fresh query, it returns false and shows the auth dialog in mode 1 for OVERTIME
     * or mode 0 for FAIL; any other status shows no dialog.
     */
    public boolean checkNetworkAndAuthID() {
        boolean result = true;
        if (!NetTools.getNetworkConnect(mContext)) {
            if (mDialogNetworkError == null) {
                mDialogNetworkError = new DialogNetworkError(mContext);
            }
            mDialogNetworkError.show();
            result = false;
        }
        if (result) {
            FxcAuthID.getInstance(getActivity());
            if (FxcAuthID.isAuthIDStatusValid()) {
                // A valid cached status is marked SUCCESS without querying again.
                FxcAuthID.mAuthIDStatus = FxcAuthID.FxcAuthIDStatus.SUCCESS;
                result = true;
            } else {
                if (FxcAuthID.getInstance(getActivity()).getAuthIDStatus(mContext, true)) {
                    result = true;
                } else {
                    result = false;
                    if (FxcAuthID.mAuthIDStatus == FxcAuthID.FxcAuthIDStatus.OVERTIME) {
                        // A new auth dialog is built on every failure, replacing the reference to
                        // any earlier one.
                        mDialogAuthID = new DialogAuthID(mContext, 1);
                        mDialogAuthID.show();
                    } else if (FxcAuthID.mAuthIDStatus == FxcAuthID.FxcAuthIDStatus.FAIL) {
                        mDialogAuthID = new DialogAuthID(mContext, 0);
                        mDialogAuthID.show();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds a new dialog on each call instead of reusing the previous one.
     */
    public void showDialogRemindLogin() {
        mDialogRemindLogin = new DialogRemindLogin(mContext);
        mDialogRemindLogin.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(getActivity());
        // Only the network, login-reminder and auth dialogs close on pause; the loading and media
        // dialogs stay open until onStop.
        if (mDialogNetworkError != null && mDialogNetworkError.isShowing()) {
            mDialogNetworkError.dismiss();
        }
        if (mDialogRemindLogin != null && mDialogRemindLogin.isShowing()) {
            mDialogRemindLogin.dismiss();
        }
        if (mDialogAuthID != null && mDialogAuthID.isShowing()) {
            mDialogAuthID.dismiss();
        }
    }

    @Override
    public void showProgressDialog(int id) {
        // Nothing is shown once the activity is finishing.
        if (!isFinishing()) {
            // The dialog is built and shown only when none exists; on later calls the existing
            // dialog only gets the new message and a fresh timestamp.
            if (mDialogLoadingIcon == null) {
                mDialogLoadingIcon = new DialogLoadingIcon(mContext);
                mDialogLoadingIcon.setCancelable(false);
                mDialogLoadingIcon.setCanceledOnTouchOutside(false);
                mDialogLoadingIcon.setMessage(id);
                mDialogLoadingIcon.withDuration(100);
                mDialogLoadingIcon.show();
            }
            mDialogLoadingIcon.setMessage(id);
            // Read by dismissProgressDialog to keep the dialog visible for at least about one
            // second.
            mShowDialogLoadingTimestamp = System.currentTimeMillis();
        }

    }

    /**
     * With delayDismiss the dialog stays up for about one second at least. Shown 300 ms ago, it is
     * dismissed 1000 ms later, about 1300 ms in all; shown 1500 ms ago, it closes at once. Without
     * a handler it closes at once. Each dismissal nulls the field, so the next showProgressDialog
     * builds a new dialog.
     */
    @Override
    public void dismissProgressDialog(boolean delayDismiss) {
        if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
            if (delayDismiss) { // 執行delay dismiss
                if (Math.abs(System.currentTimeMillis() - mShowDialogLoadingTimestamp) < 1000) { // 時間未超過 1秒 執行delay
                    if (fxcHandler != null) {
                        fxcHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the dialog may already be gone by the time
                                // the delayed task runs.
                                if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
                                    mDialogLoadingIcon.dismiss();
                                    mDialogLoadingIcon = null;
                                }
                            }
                        }, 1000);
                    } else {
                        mDialogLoadingIcon.dismiss();
                        mDialogLoadingIcon = null;
                    }
                } else { //時間超過 1秒 直接dismiss
                    mDialogLoadingIcon.dismiss();
                    mDialogLoadingIcon = null;
                }
            } else { // 直接dismiss
                mDialogLoadingIcon.dismiss();
                mDialogLoadingIcon = null;
            }
        }
    }

    /**
     * Does no work in this class; subclasses may override it.
     */
    public void releaseSdkPlayer() {

    }

    /**
     * Called from onCreate before any view lookup; it must set a layout containing
     * fxc_id_full_screen_img and main_framelayout.
     */
    protected abstract void initContentView();

    public abstract void clearUI();

    /**
     * Created on first call and kept for later calls.
     */
    public GuideStep getGuideStep() {
        if (guideStep == null)
            guideStep = new GuideStep(this);
        return guideStep;
    }

    @Override
    public void login() {

    }

    /**
     * Forwards logout to the player's controller only when a player exists; login does nothing
     * here.
     */
    @Override
    public void logout() {
        LogUtil.v("MultiBaseActivity,logout");
        if (sdkPlayer != null)
            sdkPlayer.getPlayController().sdkAccountLogout();
    }

    /**
     * Built once per activity: disk-cached, 2000 ms fade-in, used by both background methods.
     */
    protected void checkScreenOption() {
        if (screenOptions == null) {
            screenOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(2000)).build();
        }
    }

    /**
     * An empty URL clears the cell background and falls back to the activity wallpaper. Otherwise
     * the image loads when the view has no tag, or when the tag differs from the new URL; a
     * matching tag skips the reload. Unlike the activity path, the view is blanked before the new
     * image fades in.
     */
    @Override
    public void updateCellBackground(String url) {
        if (TextUtils.isEmpty(url)) {
            displayCellWallpaperUrl = null;
            updateActivityBackground();
        } else {
            displayCellWallpaperUrl = url;
            if (screenImage != null) {
                screenImage.setVisibility(View.VISIBLE);
                checkScreenOption();
                if (screenImage.getTag() == null) {
                    screenImage.setImageDrawable(null);
                    ImageLoader.getInstance().displayImage(url, screenImage, screenOptions);
                    screenImage.setTag(url);
                } else {
                    String checkWallpaper = (String) screenImage.getTag();
                    // A tag that is an empty string blocks reloads here until
                    // updateActivityBackground with an empty URL resets the tag to null.
                    if (!TextUtils.isEmpty(checkWallpaper) && !checkWallpaper.equals(displayCellWallpaperUrl)) {
                        screenImage.setImageDrawable(null);
                        ImageLoader.getInstance().displayImage(url, screenImage, screenOptions);
                        screenImage.setTag(displayCellWallpaperUrl);
                    }
                }
            }
        }
    }

    @Override
    public void updateActivityBackground() {
        // Restores the stored wallpaper; if none is stored, this hides the background view.
        updateActivityBackground(displayWallpaperUrl);
    }

    /**
     * An empty URL hides the view and clears its drawable and tag, so the next non-empty URL
     * always reloads. A non-empty URL loads only when it differs from the tagged one, and the
     * current image stays until the new one replaces it.
     */
    @Override
    public void updateActivityBackground(String url) {
        if (TextUtils.isEmpty(url)) {
            displayWallpaperUrl = null;
            if (screenImage != null) {
                screenImage.setTag(null);
                screenImage.setImageDrawable(null);
                screenImage.setVisibility(View.GONE);
            }
        } else {
            displayWallpaperUrl = url;
            if (screenImage != null) {
                screenImage.setVisibility(View.VISIBLE);
                checkScreenOption();
                if (screenImage.getTag() == null) {
                    ImageLoader.getInstance().displayImage(url, screenImage, screenOptions);
                    screenImage.setTag(url);
                } else {
                    String checkWallpaper = (String) screenImage.getTag();
                    if (!TextUtils.isEmpty(checkWallpaper) && !checkWallpaper.equals(displayWallpaperUrl)) {
                        ImageLoader.getInstance().displayImage(url, screenImage, screenOptions);
                        screenImage.setTag(displayWallpaperUrl);
                    }
                }
            }
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Unlike onPause, this also closes the loading and media dialogs.
        closeAllDialog();
    }

    /**
     * Dismisses only dialogs that are showing and keeps their references, so dialogs that are
     * reused can be shown again later.
     */
    protected void closeAllDialog() {
        closeDialog(mDialogNetworkError);
        closeDialog(mDialogRemindLogin);
        closeDialog(mDialogAuthID);
        closeDialog(mDialogLoadingIcon);
        closeDialog(mediaLoginDialog);
        closeDialog(mediaDetailDialog);
        closeDialog(mediaErrorMsgDialog);
        closeDialog(mediaLoadingDialog);
    }

    protected void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg, int LENGTH) {
        FxcToast.makeText(this, msg, LENGTH).show();
    }

    @Override
    public void showErrorToast(String error) {
        // A fixed length of 2000 is passed where showToast takes the caller's LENGTH.
        FxcToast.makeText(this, error, 2000).show();
    }

    public void showMediaLoginDialog() {
        LogUtil.v("multiBaseActivity.showMediaLoadingDialog()");
        if (mediaLoginDialog == null)
            mediaLoginDialog = new MediaLoginDialog(this);
        mediaLoginDialog.show();
    }

    public void showMediaDetailDialog(ContentListItem item) {
        LogUtil.v("multiBaseActivity.showMediaDetailDialog()");
        // The dialog is built once, with the first item; each call then sets the current item
        // before showing.
        if (mediaDetailDialog == null)
            mediaDetailDialog = new MediaDetailDialog(this, item);
        mediaDetailDialog.setContentListItem(item);
        mediaDetailDialog.show();

    }

    public void clearIntent() {
        setIntent(null);
    }

    public void dismissMediaLoadingDialog() {
        if (mediaLoadingDialog != null && mediaLoadingDialog.isShowing()) {
            mediaLoadingDialog.dismiss();
        }
    }

    public void showMediaLoadingDialog(String caption) {

        // Created once. Its key listener finishes the whole activity on the first Back press
        // (repeat count 0) and returns false, so the key is not consumed.
        if (mediaLoadingDialog == null) {
            mediaLoadingDialog = new MediaLoadingDialog(this);
            mediaLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                        finish();
                    }
                    return false;
                }
            });
        }
        mediaLoadingDialog.setCaption(caption);
        mediaLoadingDialog.show();

    }

    public boolean isMediaLoadingDialogShowing() {
        // False when the dialog was never created.
        return mediaLoadingDialog != null ? mediaLoadingDialog.isShowing() : false;
    }

    /**
     * Sent only to one fixed package, with the full-screen and preview flags as extras.
     */
    public void sendBroadcastToMor(boolean full, boolean isPreview) {
        LogUtil.v("sendBroadcastToMor: full:" + full + ", preview:" + isPreview);
        Intent pIntent = new Intent("FXC_BROADCAST_TO_MOR");
        pIntent.setPackage("com.welrirel.fxc.mor.tv");
        pIntent.putExtra("FULL", full);
        pIntent.putExtra("PREVIEW", isPreview);
        sendBroadcast(pIntent);
    }

    /**
     * Same target package as sendBroadcastToMor; the extra carries whether an ad is showing.
     */
    public void sendBroadcastADstart(boolean adShow) {
        LogUtil.v("sendBroadcastADstart: adshow:" + adShow);
        Intent pIntent = new Intent("FXC_AD_STATUS");
        pIntent.setPackage("com.welrirel.fxc.mor.tv");
        pIntent.putExtra("ADSHOW", adShow);
        sendBroadcast(pIntent);
    }

    @Override
    public void loadGifImageGlide(int id, ImageView v) {
        // Skipped when isDestroy reports this activity destroyed, so Glide is not started for a
        // dead activity.
        if (!isDestroy(this)) {
            Glide.with(this).asGif().load(id).into(v);
        }
    }

    /**
     * Scrolls only when the list is not already at the top, then calls the adapter's onScrollIdle
     * after 400 ms; the adapter is cast to FxcBaseAdapter, so the main list must use one.
     */
    public void smoothScrollToTop() {
        if (mainRecyclerView != null && mainRecyclerView.computeVerticalScrollOffset() != 0) {
            mainRecyclerView.smoothScrollToPosition(0);
            mainRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((FxcBaseAdapter) mainRecyclerView.getAdapter()).onScrollIdle();
                }
            }, 400);
        }
    }

}
