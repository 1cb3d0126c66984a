/*
 * Holds the row that hosts the video player on a media page. Each bind refreshes the play
 * controller's network speed and fullscreen hints and installs focus and key listeners on the chip
 * container. It also starts playback when the SdkPlayer reports a new video, then clears that flag
 * so later binds do not restart it. The listeners drive the controller: focus toggles fullscreen
 * hints and window focus, Enter or centre go fullscreen, and moving down onto a BlockFrame while
 * windowed floats the player. playLink and pauseVideo let callers outside the bind start a link or
 * pause an advert.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column.player;

import android.view.KeyEvent;
import android.view.View;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.fxc.sharelib.widget.BlockFrame;
import com.welrirel.launcher3.one.sdk.SdkPlayer;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;

public class PlayFrameHolder extends FxcContentHolder {


    public PlayFrameHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, MediaInfoPage mediaInfoPage) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter, mediaInfoPage);
    }

    @Override
    public void setItemData(ContentListItem itemData) {
        super.setItemData(itemData);

    }

    @Override
    public void initHolder() {
        super.initHolder();

        // here for refresh speed
        mediaBaseActivity.getSdkPlayer().getPlayController().updateNetworkSpeed();

        // Passes false on every bind; the focus listener below then shows or hides the hints as
        // focus arrives or leaves.
        mediaBaseActivity.getSdkPlayer().getPlayController().getPlayerDisplayLayout().updateFullscreenHints(false);

        // Setting the listener on each bind replaces the one from the previous bind rather than
        // adding another.
        chipMainLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus scrolls the page back to the top. Hints and window focus are
                // turned on only while not fullscreen; they are cleared when focus arrives in
                // fullscreen or when focus leaves.
                if (hasFocus) {
                    LogUtil.v("scrollToTopPage()");
                    scrollToTopPage();
                    if (!mediaBaseActivity.getSdkPlayer().getPlayController().isFullScreen()) {
                        mediaBaseActivity.getSdkPlayer().getPlayController().showFullscreenHints();
                        mediaBaseActivity.getSdkPlayer().getPlayController().setwindowfocus(true);
                    } else {
                        mediaBaseActivity.getSdkPlayer().getPlayController().hideFullscreenHints();
                        mediaBaseActivity.getSdkPlayer().getPlayController().setwindowfocus(false);
                    }
                } else {
                    mediaBaseActivity.getSdkPlayer().getPlayController().hideFullscreenHints();
                    mediaBaseActivity.getSdkPlayer().getPlayController().setwindowfocus(false);
                }
            }
        });

        chipMainLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only key-down events are handled; key-up events fall through to the final return
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Enter and centre are always consumed, even when neither branch changes
                    // anything. An ad switches to fullscreen unconditionally; a video switches
                    // only when ready or playing and in VIDEO_MODE_WINDOW.
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        SdkPlayer sdkPlayer = mediaBaseActivity.getSdkPlayer();
                        LogUtil.v("isFxcAdPlaying()=" + sdkPlayer.getPlayController().isFxcAdPlaying() + ",isVideoReady()=" + sdkPlayer.getPlayController().isVideoReady()
                                + ",isPlaying()=" + sdkPlayer.getPlayController().isPlaying());
                        if (sdkPlayer.getPlayController().isFxcAdPlaying()) {
                            sdkPlayer.getPlayController().actionFxcAdvertVideoFullScreen();
                            Object lock = new Object();
                            synchronized (lock) {
                                sdkPlayer.getPlayController().changeToFullScreen(mediaBaseActivity.getMainFrameLayout());
                            }
                        } else if (sdkPlayer.getPlayController().isVideoReady() || sdkPlayer.getPlayController().isPlaying()) {
                            Object lock = new Object();
                            synchronized (lock) {
                                if (mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_WINDOW) {
                                    sdkPlayer.getPlayController().changeToFullScreen(mediaBaseActivity.getMainFrameLayout());
                                }
                            }
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // focusSearch asks the framework which view would take focus next
                        // downward. If that view is a BlockFrame and the player is windowed, the
                        // player switches to float mode; the key is still not consumed, so normal
                        // focus handling follows.
                        View nextView = view.focusSearch(View.FOCUS_DOWN);
                        LogUtil.v("DPAD_DOWN playframe nextView:" + nextView);
                        if (nextView != null) {
                            if (mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_WINDOW && nextView instanceof BlockFrame) {
                                LogUtil.v("DPAD_DOWN playframe changeToFloat");
                                SdkPlayer sdkPlayer = mediaBaseActivity.getSdkPlayer();
                                sdkPlayer.getPlayController().changeToFloat();
                            }
                        }
                    }
                }
                // Returning false lets down presses and every key other than Enter and centre
                // continue to default handling.
                return false;
            }
        });

        LogUtil.v("mediaBaseActivity.getSdkPlayer().isNewVideo()=" + mediaBaseActivity.getSdkPlayer().isNewVideo());
        // The flag is cleared right after starting, so a later initHolder for the same video skips
        // playVideo.
        if (mediaBaseActivity.getSdkPlayer().isNewVideo()) {
            LogUtil.v("mediaBaseActivity.getVideoModel().playVideo()");
            mediaBaseActivity.getVideoModel().playVideo();
            mediaBaseActivity.getSdkPlayer().setNewVideo(false);
        }
    }

    public void initVideoWindoLayout() {

    }

    /**
     * Requests focus on the chip container so the focus listener runs its hint handling, then
     * forwards the link, seek position and advert category together with the controller's
     * getAfterPlayLink result. Nothing happens when no SdkPlayer is available.
     */
    public void playLink(boolean isVip, String link, int seekPosition, int FxcAdvertCategory) {
        LogUtil.v("isVip=" + isVip + ",link=" + link + ",seekPosition=" + seekPosition);
        SdkPlayer sdkPlayer = mediaBaseActivity.getSdkPlayer();
        if (sdkPlayer != null) {
            chipMainLayout.requestFocusFromTouch();
            sdkPlayer.playLink(isVip, link, seekPosition, sdkPlayer.getPlayController().getAfterPlayLink(), FxcAdvertCategory);
        }
    }

    /**
     * Returns the main list's vertical scroll offset, or 0 without an SdkPlayer. A playing advert
     * is paused only when the offset is below 100; a regular video is only logged, and at larger
     * offsets nothing happens. For example, an offset of 40 with an ad playing pauses the ad and
     * returns 40.
     */
    protected int pauseVideo() {
        if (mediaBaseActivity.getSdkPlayer() != null) {
            int computeVerticalScrollOffset = mediaBaseActivity.getMainRecyclerView().computeVerticalScrollOffset();
            LogUtil.v("computeVerticalScrollOffset=" + computeVerticalScrollOffset);
            if (computeVerticalScrollOffset < 100) {
                if (mediaBaseActivity.getSdkPlayer().getPlayController().isFxcAdPlaying()) {
                    mediaBaseActivity.getSdkPlayer().getPlayController().FxcAdvertPause();
                } else {
                    LogUtil.v("onViewHolderSleep");
                }
            }
            return computeVerticalScrollOffset;
        }
        return 0;
    }

}
