/*
 * Draws the on-screen overlay of a video player: the buffering spinner and speed text, a playback
 * progress bar, hint, error, title and expiry texts, and hint images. It inflates one of three
 * layouts and collects the children it finds into a list so they can all be hidden at once. Each
 * show or hide method null-checks its child, because a layout may lack that child. The methods
 * read playback state from an FxcPlayController and use that controller's Handler for delayed
 * hides and a repeating one-second progress-bar message. updateLayoutPosition swaps the layout for
 * a new video mode, finds the children again and replays the last hint. A controller must be set
 * before calling showErrorText, notifyPlayStateChange, updateLayoutPosition or the title and
 * expiry methods, since these use it without a null check.
 */
package com.welrirel.launcher3.one.sdk.core.widget.layout;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.FxcTools;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.MediaInfoConstants;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;

import java.util.ArrayList;

public class PlayerDisplayLayout extends RelativeLayout {
    /**
     * layout控件
     */
    private ProgressBar progressBar;//进度条
    private TextView textNetworkSpeed;//网速文字

    /**
     * Determinate bar showing the playback position in window and float modes;
     * hideWindowsStatusBar makes it INVISIBLE rather than GONE.
     */
    private ProgressBar windowStatusBar;
    protected TextView textHints;//提示文字
    protected TextView textError;//错误提示

    protected TextView textPlaying;//节目
    protected TextView textPlayTitle;//节目名称

    protected TextView textPlayExpire;//过期

    /**
     * Holds the offset animation last started by setImageHintsImageAni; notifyPlayStateChange and
     * hideImageHints clear it from the image.
     */
    private TranslateAnimation translateAnimation;

    protected TextView textAbortFxcAdvert;//abort fxcadvert

    protected ImageView imageHints;//提示图片
    protected ImageView imageMime;//音频底图 未播放时才显示

    protected ImageView imgHintsFullscreen; //是否全屏提示；

    protected FxcPlayController playController;

    /**
     * Posted on the controller's handler for the ad-skip hint. notifyPlayStateChange removes it
     * first, so an older timer cannot hide a newer hint.
     */
    private final Runnable hideAdSkipHint = new Runnable() {
        @Override
        public void run() {
            imageHints.setVisibility(View.GONE);
            playController.setLastStateType(MediaInfoConstants.FXC_NOTICE_HIDE);
        }
    };

    /**
     * Hides the image but leaves the controller's last state type alone, so a later
     * updateLayoutPosition replays the hint.
     */
    private final Runnable hideHint = new Runnable() {
        @Override
        public void run() {
            imageHints.setVisibility(View.GONE);
        }
    };

    /**
     * Needed before most other methods; the constructors that take no controller leave this field
     * null.
     */
    public void setPlayController(FxcPlayController controller) {
        this.playController = controller;
    }

    /**
     * Every child found by the last findChildView, in lookup order; hidePlayerUI walks this list.
     */
    protected ArrayList<View> views;

    /**
     * The delegated constructor inflates and hides the UI before the controller is assigned, so
     * construction never touches the controller.
     */
    public PlayerDisplayLayout(Context context, FxcPlayController controller) {
        this(context, null, 0);
        this.playController = controller;
    }

    public PlayerDisplayLayout(Context context) {
        this(context, null, 0);
    }

    public PlayerDisplayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts with the window layout and every child found made GONE; updateLayoutPosition later
     * replaces the layout for other modes.
     */
    public PlayerDisplayLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.media_layout_player_display_window, this);
        findChildView();
        hidePlayerUI();
    }

    /**
     * Rebuilds the child fields and the list from the current layout. A missing id leaves its
     * field null and keeps it out of the list. This must run after every inflate, because
     * removeAllViews detaches the old children and the fields would still point at them.
     */
    private void findChildView() {
        if (views == null) {
            views = new ArrayList<>();
        }

        views.clear();

        progressBar = (ProgressBar) findViewById(R.id.media_window_progress_bar);
        if (progressBar != null) {
            views.add(progressBar);
        }

        windowStatusBar = (ProgressBar) findViewById(R.id.media_window_status_bar);
        if (windowStatusBar != null) {
            views.add(windowStatusBar);
        }

        textNetworkSpeed = (TextView) findViewById(R.id.media_window_network_speed);
        if (textNetworkSpeed != null) {
            views.add(textNetworkSpeed);
        }

        textHints = (TextView) findViewById(R.id.media_window_hints);
        if (textHints != null) {
            views.add(textHints);
        }

        textError = (TextView) findViewById(R.id.media_window_error_msg);
        if (textError != null) {
            views.add(textError);
        }

        textPlaying = (TextView) findViewById(R.id.media_window_playing);
        if (textPlaying != null) {
            views.add(textPlaying);
        }

        textPlayTitle = (TextView) findViewById(R.id.media_window_play_title);
        if (textPlayTitle != null) {
            views.add(textPlayTitle);
        }

        textPlayExpire = (TextView) findViewById(R.id.media_window_play_expire);
        if (textPlayExpire != null) {
            views.add(textPlayExpire);
        }

        textAbortFxcAdvert = (TextView) findViewById(R.id.media_window_abort_fxcadvert);
        if (textAbortFxcAdvert != null) {
            views.add(textAbortFxcAdvert);
        }

        imageHints = (ImageView) findViewById(R.id.media_window_img_hints);
        if (imageHints != null) {
            views.add(imageHints);
        }

        imageMime = (ImageView) findViewById(R.id.media_window_img_mime);
        if (imageMime != null) {
            views.add(imageMime);
        }

        imgHintsFullscreen = (ImageView) findViewById(R.id.media_window_img_hints_to_full_screen);
        if (imgHintsFullscreen != null) {
            views.add(imgHintsFullscreen);
        }
    }

    /**
     * Makes every listed child GONE, including the progress bar, which other methods only make
     * INVISIBLE.
     */
    public void hidePlayerUI() {
        if (views != null && views.size() > 0) {
            for (View view : views) {
                view.setVisibility(GONE);
            }
        }
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    public void hideNetworkSpeed() {
        if (textNetworkSpeed != null) {
            textNetworkSpeed.setVisibility(GONE);
        }
    }

    /**
     * After hiding the buffering views, re-evaluates the progress bar, which may schedule its next
     * refresh.
     */
    public void hideBuffer() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (textNetworkSpeed != null) {
            textNetworkSpeed.setVisibility(GONE);
        }

        updateWindowsStatusBar();
    }

    /**
     * Removing the pending refresh message ends the one-second loop that updateWindowsStatusBar
     * keeps going; INVISIBLE keeps the bar's layout space.
     */
    public void hideWindowsStatusBar() {
        if (playController != null) {
            playController.getHandler().removeMessages(FxcPlayController.MSG_UPDATE_WINDOWSTATUSBAR);
        }
        if (windowStatusBar != null) {
            windowStatusBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The spinner and speed text appear only while the controller reports buffering; otherwise msg
     * is dropped, but the progress bar is still re-evaluated either way.
     */
    public void updateNetworkSpeed(String msg) {
        if (playController != null && playController.isBuffering()) {
            if (progressBar != null) {
                progressBar.setVisibility(VISIBLE);
            }
            if (textNetworkSpeed != null) {
                textNetworkSpeed.setVisibility(VISIBLE);
                textNetworkSpeed.setText(msg);
            }
        }

        updateWindowsStatusBar();
    }

    /**
     * One tick of the progress loop. It hides and stops the bar when the mode or playback rules
     * fail. Otherwise it sets the bar from the playback position and queues the next tick.
     */
    public void updateWindowsStatusBar() {
        // The progress bar is only kept for VIDEO_MODE_FLOAT and VIDEO_MODE_WINDOW. Any other mode, and no
        // controller, takes the hide path.
        if (playController == null || (playController.getCurrentVideoMode() != FxcPlayController.VIDEO_MODE_WINDOW && playController.getCurrentVideoMode() != FxcPlayController.VIDEO_MODE_FLOAT)) {
            hideWindowsStatusBar();
            return;
        }

        // Stopping the loop when playback halts leaves no refresh message pending until a later
        // call starts it again.
        if (!playController.isPlaying()) {
            hideWindowsStatusBar();
            return;
        }
        // Once playback is known to be on, the audio placeholder image is hidden even when the bar
        // itself is not shown.
        hideImageMime();
        // The bar tracks progress only for on-demand content. Live, event or either kind of ad
        // makes it GONE without queuing a message, which ends the loop.
        if (!playController.isLiveMode() && !playController.isEventMode() && !playController.isAdPlaying() && !playController.isFxcAdPlaying()) {
            if (windowStatusBar != null) {
                // The position is scaled to the bar's max; for example 30000 of 120000 with max
                // 100 gives 0.25 × 100 = 25.
                float progress = ((float) playController.getCurrentTime() / playController.getTotalTime()) * windowStatusBar.getMax();
                int rProgress = Math.round(progress);
                windowStatusBar.setProgress(rProgress);

                windowStatusBar.setVisibility(View.VISIBLE);

                //更新进度条
                playController.getHandler().removeMessages(FxcPlayController.MSG_UPDATE_WINDOWSTATUSBAR);
                // Removing before sending leaves at most one pending refresh, so repeated calls
                // from updateNetworkSpeed or hideBuffer do not stack timers.
                playController.getHandler().sendEmptyMessageDelayed(FxcPlayController.MSG_UPDATE_WINDOWSTATUSBAR, 1000);
            }
        } else if (windowStatusBar != null) {
            windowStatusBar.setVisibility(View.GONE);
        }
    }

    public void hideHints() {
        if (textHints != null) {
            textHints.setVisibility(GONE);
        }
    }

    /**
     * Sets the text after making it visible; an empty msg still shows the view.
     */
    public void showHintsText(String msg) {
        if (textHints != null) {
            textHints.setVisibility(VISIBLE);
            textHints.setText(msg);
        }
    }

    public void hideError() {
        if (textError != null) {
            textError.setVisibility(GONE);
        }
    }

    /**
     * Font size comes from one of two dimension resources, chosen by whether the controller is
     * full screen. The title texts go INVISIBLE so the error stands alone.
     */
    public void showErrorText(String msg) {
        if (textError != null) {
            textError.setText(msg);
            if (playController.isFullScreen()) {
                textError.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.mediainfo_error_font_size));
            } else {
                textError.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.mi_network_speed_font_size));
            }
            textError.setVisibility(VISIBLE);
        }
        if (textPlaying != null) {
            textPlaying.setVisibility(View.INVISIBLE);
        }
        if (textPlayTitle != null) {
            textPlayTitle.setVisibility(View.INVISIBLE);
        }
    }

    public void hidePlayText() {
        if (textPlaying != null) {
            textPlaying.setVisibility(View.INVISIBLE);
        }
        if (textPlayTitle != null) {
            textPlayTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the current source title into the title view while keeping it invisible, so a later
     * showPlayingNext has the text ready.
     */
    public void hidePlayingNext() {
        if (textPlaying != null) {
            textPlaying.setVisibility(View.INVISIBLE);
        }
        if (textPlayTitle != null) {
            if (playController.getVideoSourceInfo() != null) {
                textPlayTitle.setText(playController.getVideoSourceInfo().getTitle());
            }
            textPlayTitle.setVisibility(View.INVISIBLE);
        }

        LogUtil.v("videoSourceInfo=" + playController.getVideoSourceInfo());
    }

    /**
     * Blanks the title without changing its visibility.
     */
    public void clearPlayingTitle() {
        if (textPlayTitle != null) {
            textPlayTitle.setText("");
        }
    }

    /**
     * The title appears only with a non-empty source title outside launcher mode. Otherwise the
     * title is INVISIBLE, but the "playing" label is still shown.
     */
    public void showPlayingNext() {
        LogUtil.v("showPlayingNext()");
        if (textPlaying != null) {
            textPlaying.setVisibility(View.VISIBLE);
        }
        if (textPlayTitle != null && playController.getVideoSourceInfo() != null && !TextUtils.isEmpty(playController.getVideoSourceInfo().getTitle())
                && !playController.isLauncherMode()) {
            textPlayTitle.setText(playController.getVideoSourceInfo().getTitle());

            textPlayTitle.setVisibility(View.VISIBLE);
        } else if (textPlayTitle != null) {
            textPlayTitle.setVisibility(View.INVISIBLE);
        }
    }

    public void showExpireTime() {

        // Launcher mode never shows the expiry text, and this method leaves it as it was.
        if (playController.isLauncherMode()) {
            return;
        }

        // Shown only in VIDEO_MODE_WINDOW with a non-empty expire time. This method never hides the
        // text.
        if (!TextUtils.isEmpty(playController.getExpireTime())
                && textPlayExpire != null && playController.getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_WINDOW) {

            // Joins the localized expiry prefix string with the controller's expiry time text.
            textPlayExpire.setText(getContext().getResources().getString(R.string.t_expire) + playController.getExpireTime());
            textPlayExpire.setVisibility(VISIBLE);
        }
    }

    /**
     * Gives callers the countdown text view so they can change it directly.
     */
    public TextView getTextAbortFxcAdvert() {
        return textAbortFxcAdvert;
    }

    /**
     * Clears the text as well as hiding it, so a later show without new text starts empty.
     */
    public void hideAbortFxcAdvert() {
        if (textAbortFxcAdvert != null) {
            textAbortFxcAdvert.setText("");
            textAbortFxcAdvert.setVisibility(GONE);
        }
    }

    /**
     * BufferType.SPANNABLE keeps the builder's spans, and invalidate forces a redraw with the new
     * spans.
     */
    public void showAbortFxcAdvert(SpannableStringBuilder abortHms) {
        if (textAbortFxcAdvert != null) {
            textAbortFxcAdvert.setText(abortHms, TextView.BufferType.SPANNABLE);
            textAbortFxcAdvert.setVisibility(VISIBLE);
            textAbortFxcAdvert.invalidate();
        }
    }

    /**
     * 根据播放状态显示提示图片
     */
    public void notifyPlayStateChange(int stateType, int hideDelayed) {
        // Cancelling both hide timers and clearing the image and any offset animation gives each
        // call a fresh start; otherwise an earlier delayed hide could remove the hint chosen here.
        if (imageHints != null) {
            playController.getHandler().removeCallbacks(hideAdSkipHint);
            playController.getHandler().removeCallbacks(hideHint);
            imageHints.setImageResource(0);
            imageHints.clearAnimation();
            // Made visible before the switch, so FXC_NOTICE_HIDE hides it again and an unknown type
            // leaves it visible with no image.
            imageHints.setVisibility(VISIBLE);
            switch (stateType) {
                case MediaInfoConstants.FXC_NOTICE_VIP:/*试看提示*/
                    // Each notice picks its full screen or window drawable from the controller's
                    // current full screen state.
                    if (playController.isFullScreen())
                        imageHints.setImageResource(R.drawable.notice_taste_look_full_screen);
                    else
                        imageHints.setImageResource(R.drawable.notice_taste_look_window);
                    break;
                case MediaInfoConstants.FXC_NOTICE_TICKET:
                    if (playController.isFullScreen()) {
                        imageHints.setImageResource(R.drawable.notice_ticket_full_screen);
                    } else {
                        // In window mode the ticket notice reuses the trial-viewing window
                        // drawable.
                        imageHints.setImageResource(R.drawable.notice_taste_look_window);
                    }
                    break;
                case MediaInfoConstants.FXC_NOTICE_SKIP_AD: /*广告跳过提示，5秒后隐藏*/
                    if (playController.isFullScreen()) {
                        imageHints.setImageResource(R.drawable.notice_ad_skip_full_screen);
                    } else {
                        imageHints.setImageResource(R.drawable.notice_ad_skip_window);
                    }

                    // Besides hiding after 5 seconds, this resets the last state type to FXC_NOTICE_HIDE so a
                    // later updateLayoutPosition replays "hide" instead of this hint.
                    playController.getHandler().postDelayed(hideAdSkipHint, 5 * 1000);
                    break;
                case MediaInfoConstants.FXC_NOTICE_PLAY_AD: /*广告播放*/
                    // Live mode takes priority over full screen for the ad-playing image.
                    if (playController.isLiveMode()) {
                        imageHints.setImageResource(R.drawable.notice_ad_play_live);
                    } else if (playController.isFullScreen()) {
                        imageHints.setImageResource(R.drawable.notice_ad_play_full_screen);
                    } else {
                        imageHints.setImageResource(R.drawable.notice_ad_play_window);
                    }
                    break;
                case MediaInfoConstants.FXC_NOTICE_AD_WARNING: /*广告警告*/
                    if (playController.isFullScreen()) {
                        imageHints.setImageResource(R.drawable.notice_ad_warning_full_screen);
                    } else {
                        imageHints.setImageResource(R.drawable.notice_ad_warning_window);
                    }
                    break;
                case MediaInfoConstants.FXC_NOTICE_FXC_ADVERT:
                    // The drawable is the same either way; only full screen, or a full-screen
                    // advert, also shows the abort heading text.
                    if (playController.isFullScreen() || playController.isFxcAdvertFullScreen()) {
                        imageHints.setImageResource(R.drawable.to_mediainfo);
                        if (textAbortFxcAdvert != null) {
                            textAbortFxcAdvert.setText(R.string.player_fxcadvert_abort_head);
                            textAbortFxcAdvert.setVisibility(VISIBLE);
                        }
                    } else {
                        imageHints.setImageResource(R.drawable.to_mediainfo);
                    }
                    break;
                case MediaInfoConstants.FXC_NOTICE_HIDE:
                    imageHints.setVisibility(View.GONE);
                    break;
                default:
            }

            // A positive delay also hides the image later, with any notice type; this timer does
            // not reset the last state type, unlike the ad-skip timer.
            if (hideDelayed > 0) {
                playController.getHandler().postDelayed(hideHint, hideDelayed);
            }
        }

    }

    /**
     * Hides at once without cancelling pending hide timers or changing the controller's last state
     * type.
     */
    public void hideImageHints() {
        if (imageHints != null) {
            imageHints.clearAnimation();
            imageHints.setVisibility(GONE);
        }
    }

    /**
     * Shows rid and, when either offset is non-zero, runs a 1 ms translate with fill-after that
     * moves the image by offsetx and offsety pixels. A (0, 0) call leaves any earlier offset
     * animation on the view. Exceptions are caught and printed, so a bad resource id does not
     * propagate.
     */
    public void setImageHintsImageAni(int rid, int offsetx, int offsety) {
        if (imageHints != null) {
            try {
                imageHints.setVisibility(View.VISIBLE);
                imageHints.setImageResource(rid);

                if (offsetx != 0 || offsety != 0) {
                    translateAnimation = new TranslateAnimation(0, offsetx, 0, offsety);
                    translateAnimation.setDuration(1);
                    translateAnimation.setFillAfter(true);
                    imageHints.startAnimation(translateAnimation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideImageMime() {
        if (imageMime != null) {
            imageMime.setVisibility(GONE);
        }
    }

    public void showImageMime() {
        if (imageMime != null) {
            imageMime.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示全屏提示
     */
    public void showFullscreenHints() {
        if (imgHintsFullscreen != null) {
            imgHintsFullscreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * false gives INVISIBLE, which keeps the hint's layout space, unlike hideFullscreenHints.
     */
    public void updateFullscreenHints(boolean visible) {
        if (imgHintsFullscreen != null) {
            imgHintsFullscreen.setVisibility(visible ? VISIBLE : View.INVISIBLE);
        }
    }

    public void hideFullscreenHints() {
        if (imgHintsFullscreen != null) {
            imgHintsFullscreen.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the overlay for a new video mode. It drops the current children after passing this
     * layout to FxcTools.unbindDrawables, inflates the matching layout, and finds the children
     * again. It then sets each child from the controller's state and replays the last hint.
     */
    public void updateLayoutPosition(int mode) {
        FxcTools.unbindDrawables(this);
        removeAllViews();

        // Any mode other than VIDEO_MODE_FLOAT, VIDEO_MODE_SCREEN or
        // VIDEO_MODE_WINDOW inflates nothing, which leaves every child field null and
        // every show or hide call a no-op.
        if (mode == FxcPlayController.VIDEO_MODE_FLOAT) {
            inflate(getContext(), R.layout.media_layout_player_display_float, this);
        } else if (mode == FxcPlayController.VIDEO_MODE_SCREEN) {
            inflate(getContext(), R.layout.media_layout_player_display_screen, this);
        } else if (mode == FxcPlayController.VIDEO_MODE_WINDOW) {
            inflate(getContext(), R.layout.media_layout_player_display_window, this);
        }

        LogUtil.v("====================================================mode=" + mode);

        // The overlay itself is forced visible whatever its state before the switch.
        setVisibility(View.VISIBLE);

        findChildView();
        hidePlayerUI();

        // The audio placeholder shows only when a player exists and neither content nor either
        // kind of ad is playing.
        if (imageMime != null) {
            boolean showMime = true;
            if (playController.isNullPlayer()) {
                showMime = false;
            } else if (playController.isFxcAdPlaying() || playController.isPlaying() || playController.isAdPlaying()) {
                showMime = false;
            }
            LogUtil.v("imageMime !=null,showMime=" + showMime);
            imageMime.setVisibility(showMime ? View.VISIBLE : View.GONE);
        }

        if (windowStatusBar != null) {

            // Starts INVISIBLE. It is re-evaluated only while playing, using the controller's
            // current mode rather than the mode argument, so the controller should already report
            // the new mode.
            windowStatusBar.setVisibility(View.INVISIBLE);

            if (playController.isPlaying()) {
                if (playController.getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_SCREEN) {
                    LogUtil.v("hideWindowsStatusBar();");
                    hideWindowsStatusBar();
                } else {
                    LogUtil.v("updateWindowsStatusBar();");
                    updateWindowsStatusBar();
                }
            }
        }

        if (textHints != null) {
            textHints.setVisibility(GONE);
        }

        if (textError != null) {
            textError.setVisibility(GONE);
        }

        // The title texts go from GONE to INVISIBLE so they keep their layout space for later show
        // calls.
        if (textPlaying != null) {
            textPlaying.setVisibility(View.INVISIBLE);
        }

        if (textPlayTitle != null) {
            textPlayTitle.setVisibility(View.INVISIBLE);
        }

        if (textPlayExpire != null) {
            textPlayExpire.setVisibility(GONE);
        }

        // Replays the last hint on the new layout. FXC_NOTICE_SKIP_AD gets its 5 second hide again,
        // and every other type stays until hidden.
        if (playController.getLastStateType() == MediaInfoConstants.FXC_NOTICE_SKIP_AD) {
            notifyPlayStateChange(playController.getLastStateType(), 5000);
        } else {
            notifyPlayStateChange(playController.getLastStateType(), 0);
        }

        // In launcher mode the hint keeps the GONE state from hidePlayerUI.
        if (imgHintsFullscreen != null && !playController.isLauncherMode()) {
            // Live and event content never show the full screen hint.
            if (playController.isLiveMode() || playController.isEventMode()) {
                imgHintsFullscreen.setVisibility(View.GONE);
            } else {
                if (playController.getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_WINDOW) {
                    // The full screen hint is shown only in VIDEO_MODE_WINDOW while the window has
                    // focus.
                    if (playController.iswindowfocus()) {
                        imgHintsFullscreen.setVisibility(View.VISIBLE);
                    } else {
                        imgHintsFullscreen.setVisibility(View.GONE);
                    }
                } else {
                    imgHintsFullscreen.setVisibility(View.GONE);
                }
            }
        }
    }
}
