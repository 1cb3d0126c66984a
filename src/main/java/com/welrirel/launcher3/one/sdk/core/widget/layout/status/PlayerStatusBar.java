/*
 * Shows a playback status overlay over a video run by the FxcPlayController, with the title, a
 * current/total time text and a progress bar. It lets the user seek by remote keys, either in
 * fixed steps without pictures or through a horizontal strip of thumbnail previews. All timing
 * goes through one Handler. Showing the bar starts a one-second ticker and a delayed preview load.
 * Step seeks build up an offset that is committed 500 ms after the last press, and a focused
 * thumbnail is seeked to after 4 s. The preview list is built lazily from the controller's preview
 * image URL and total time. Seek-session fields are shared between the public methods and the
 * handler and are reset when the bar hides. The controller must be set before seeking or
 * previewing, since those paths use it without a null check.
 */
package com.welrirel.launcher3.one.sdk.core.widget.layout.status;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.DateTimeTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.zentaria.lib.widget.iface.OnItemHolderFocusListener;
import com.zentaria.lib.widget.iface.OnItemHolderKeyListener;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.MultiBaseActivity;
import com.welrirel.launcher3.one.sdk.MediaInfoConstants;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.iqy.widget.preview.PreviewAdapter;
import com.welrirel.launcher3.one.sdk.iqy.widget.preview.PreviewHolder;
import com.welrirel.launcher3.one.sdk.iqy.widget.preview.PreviewItem;
import com.welrirel.launcher3.one.sdk.iqy.widget.preview.PreviewUrlItem;

import java.util.ArrayList;

public class PlayerStatusBar extends RelativeLayout {

    private RelativeLayout statusLayout;

    public PartProgressBar getStatusProgressBar() {
        return statusProgressBar;
    }

    private PartProgressBar statusProgressBar;
    private ImageView statusIcon;
    private ImageView funcIcon;
    private TextView statusTimeText;
    private TextView videoTextName;
    private TextView funcTextName;
    private FxcRecyclerView statusRecyclerView;

    /**
     * Source of time, title, preview URL and seeking. When it is null, setVisibility(VISIBLE) only
     * shows the view and starts no ticker or preview load.
     */
    private FxcPlayController playController;
    /**
     * Used only to ask the player controller whether an ad is playing, both in key dispatch and in
     * seekPreview. It is set by the activity constructor or by the setter.
     */
    private MultiBaseActivity multiBaseActivity;
    private RecyclerView.OnScrollListener onRecyclerViewScrollListener;

    private PreviewAdapter previewAdapter;
    private SnappyLinearLayoutManager previewSnappyLinearLayoutManager;
    private LinearLayoutColorDivider previewDivider;
    /**
     * An empty value means the thumbnail list has not been built yet. updatePreviewStatus fetches
     * a new URL from the controller only in that case, and the failure path, showPreview without
     * an adapter and clearPreviewAdapter all empty it again.
     */
    private String previewImageUrl;
    /**
     * Total time in milliseconds, read from the controller when the list is built. Pages and items
     * are derived from it.
     */
    private int previewDuration;
    /**
     * Set by the first failed preview load while the bar is visible, so only one retry and one
     * auto-hide get scheduled. The SEEK_POSITION_NO_PREVIEW handler clears it.
     */
    private boolean mNoPreviewData = false;

    private static final int PREVIEW_UPDATE = 100;
    private static final int PREVIEW_SHOW = 200;
    private static final int UPDATE_STATUS_BAR = 300;
    private static final int FOCUS_CURRENT_PREVIEW_ITEM = 400;
    private static final int FOCUS_CURRENT_SEEKING = 500;
    /**
     * A delay in milliseconds, not a message code. A thumbnail that keeps focus this long is
     * seeked to.
     */
    private static final int FOCUS_CURRENT_SEEKING_DELAY = 4000;
    private static final int SEEK_POSITION_NO_PREVIEW = 600;

    public ImageView getStatusIcon() {
        return statusIcon;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    /**
     * True from the first failed preview load until the no-preview message has been handled.
     */
    public boolean getNoPreviewData() {
        return mNoPreviewData;
    }

    public void setMultiBaseActivity(MultiBaseActivity multiBaseActivity) {
        this.multiBaseActivity = multiBaseActivity;
    }

    public FxcPlayController getPlayController() {
        return playController;
    }

    /**
     * In event mode the function icon and its text are hidden, otherwise both are shown. A null
     * controller is stored but leaves both views as they are.
     */
    public void setPlayController(FxcPlayController playController) {
        this.playController = playController;
        if (playController != null) {
            if (playController.getEventMode()) {
                if (funcIcon != null) {
                    funcIcon.setVisibility(GONE);
                }
                if (funcTextName != null) {
                    funcTextName.setVisibility(GONE);
                }
            } else {
                if (funcIcon != null) {
                    funcIcon.setVisibility(VISIBLE);
                }
                if (funcTextName != null) {
                    funcTextName.setVisibility(VISIBLE);
                }
            }
        }
    }

    public PlayerStatusBar(Context context) {
        this(context, null);
    }

    /**
     * Also keeps the activity, which the ad checks in key dispatch and seekPreview need.
     */
    public PlayerStatusBar(MultiBaseActivity activity) {
        this(activity, null);
        this.multiBaseActivity = activity;
    }

    public PlayerStatusBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. It inflates the layout into this view and caches the child
     * views. Clipping is turned off so thumbnails scaled up on focus can draw beyond the strip's
     * bounds.
     */
    public PlayerStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.media_layout_player_status_bar, this);
        statusLayout = (RelativeLayout) this.findViewById(R.id.fxc_player_status_bar_layout);
        statusProgressBar = (PartProgressBar) this.findViewById(R.id.fxc_player_status_bar_progress);
        statusIcon = (ImageView) this.findViewById(R.id.fxc_player_status_bar_icon);
        funcIcon = (ImageView) this.findViewById(R.id.fxc_player_status_bar_func_icon);
        statusTimeText = (TextView) this.findViewById(R.id.fxc_player_status_bar_time_text);
        videoTextName = (TextView) this.findViewById(R.id.fxc_player_status_bar_name_text);
        funcTextName = (TextView) this.findViewById(R.id.fxc_player_status_bar_func_text);
        statusRecyclerView = (FxcRecyclerView) this.findViewById(R.id.fxc_player_status_bar_recyclerview);
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Same test as isShowPreview, but it returns false instead of failing when the list view is
     * missing.
     */
    public boolean isShowingSeekPreivew() {
        if (statusRecyclerView == null) {
            return false;
        }
        return statusRecyclerView.getVisibility() == View.VISIBLE;
    }

    /**
     * seekDuration is the pending offset in seconds from tempCurrentTime, a millisecond snapshot
     * where -1 means no step-seek session is running. seekCount counts the presses within the
     * session.
     */
    private int seekDuration = 0;
    private int tempCurrentTime = -1;
    private int seekCount = 0;
    private int focusCurrentPreviewItemRetry = 0;

    /**
     * Each call moves the pending offset by 10 s, or by 20 s once a session has passed 70 presses,
     * and clamps it at the start or end. It then reposts a single SEEK_POSITION_NO_PREVIEW message
     * 500 ms ahead, so the seek is committed only after presses stop. For example, at 60,000 ms
     * three forward presses give seekDuration 30, and the bar shows 90,000 ms.
     */
    public void preSeekPosition(boolean isForward) {
        // Making the bar visible queues PREVIEW_UPDATE through setVisibility. Removing it here
        // keeps a step seek from starting a thumbnail load.
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
            mHandler.removeMessages(PREVIEW_UPDATE);
        }
        int seekStep = 10;
        mHandler.removeMessages(SEEK_POSITION_NO_PREVIEW);
        Message m = new Message();
        m.what = SEEK_POSITION_NO_PREVIEW;
        // The first press of a session snapshots the play time. The handler and hiding both end
        // the session by resetting the snapshot to -1.
        if (tempCurrentTime == -1) {
            tempCurrentTime = playController.getCurrentTime();
            seekCount = 0;
        }
        if (seekCount > 70) {
            seekStep = 20;
        }
        if (isForward) {
            // If the next step would pass the end, the offset becomes the whole seconds left
            // instead. Example: snapshot 3,595,000 of 3,600,000 with offset 0 gives 3,605,000,
            // which is past the end, so seekDuration becomes 5.
            if (tempCurrentTime + (seekDuration + seekStep) * 1000 > playController.getTotalTime()) {
                seekDuration = (playController.getTotalTime() - tempCurrentTime) / 1000;
            } else {
                seekDuration += seekStep;
            }
        } else {
            // Past the start, the offset is taken from the live current time minus one second.
            // Example: current 5,000 gives (-5000 - 1000) / 1000 = -6. The display and the handler
            // then clamp the target to 0.
            if (tempCurrentTime + (seekDuration - seekStep) * 1000 <= 0) {
                seekDuration = (playController.getCurrentTime() * (-1) - 1 * 1000) / 1000;
            } else {
                seekDuration -= seekStep;
            }
        }
        seekCount++;
        // arg1 carries the offset in seconds. arg2 = 1 asks the handler to really seek, while the
        // failure path in updatePreviewStatus posts arg2 = 0 to only hide the bar.
        m.arg1 = seekDuration;
        m.arg2 = 1;
        mHandler.sendMessageDelayed(m, 500);
        // Shows the target time without seeking yet. It also cancels the ticker so the live time
        // does not overwrite the preview.
        updatePreSeekStatusBar(seekDuration);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (statusRecyclerView.getVisibility() == VISIBLE) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // There is no break here, so center and enter go through the same ad check
                        // and forwarding as the arrow keys.
                        LogUtil.v("KeyEvent.KEYCODE_DPAD_CENTER");
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // While either kind of ad plays, the key is consumed but not forwarded, so
                        // thumbnails can be neither moved nor chosen.
                        if (multiBaseActivity.getSdkPlayer()
                                .getPlayController().isFxcAdPlaying() || multiBaseActivity.getSdkPlayer()
                                .getPlayController().isAdPlaying()) {
                        } else {
                            result = statusRecyclerView.dispatchKeyEvent(event);
                        }
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        this.setVisibility(GONE);
                        break;
                }
            } else {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        this.setVisibility(GONE);
                        break;
                    default:
                        result = super.dispatchKeyEvent(event);
                        break;
                }
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (playController != null) {
                if (videoTextName != null) {
                    videoTextName.setText(playController.getVideoSourceInfo().getTitle());
                    videoTextName.setSelected(true);
                }
                updateStatusBar();
                mHandler.sendEmptyMessageDelayed(PREVIEW_UPDATE, 500);
            }
        } else {
            // Hiding cancels the ticker, pending loads, no-preview seeks, auto-seeks and focus
            // retries, ends the seek session, and closes the thumbnail list.
            mHandler.removeMessages(UPDATE_STATUS_BAR);
            mHandler.removeMessages(PREVIEW_UPDATE);
            mHandler.removeMessages(SEEK_POSITION_NO_PREVIEW);
            mHandler.removeMessages(FOCUS_CURRENT_PREVIEW_ITEM);
            mHandler.removeMessages(FOCUS_CURRENT_SEEKING);
            seekDuration = 0;
            tempCurrentTime = -1;
            statusRecyclerView.setVisibility(GONE);
        }
    }

    /**
     * Progress is the current/total ratio scaled to the bar's maximum. Example: 90,000 of
     * 3,600,000 with a maximum of 1000 gives 25. It schedules itself again after one second until
     * it is cancelled by hiding or by a step seek.
     */
    private void updateStatusBar() {
        if (statusTimeText != null) {
            String playTime = DateTimeTools.getPlaybackTimeString(playController.getCurrentTime());
            playTime += " / ";
            playTime += DateTimeTools.getPlaybackTimeString(playController.getTotalTime());
            statusTimeText.setText(playTime);
        }
        if (statusProgressBar != null) {
            int progress = Math.round(((float) playController.getCurrentTime() / (float) playController.getTotalTime()) * statusProgressBar.getMax());
            statusProgressBar.setProgress(progress);
        }
        mHandler.sendEmptyMessageDelayed(UPDATE_STATUS_BAR, 1000);
    }

    /**
     * The target is the snapshot plus the offset seconds, clamped to between 0 and the total.
     * Example: snapshot 5,000 with offset -6 gives -1,000, which is shown as 0.
     */
    private void updatePreSeekStatusBar(int currentDurattion) {
        int prePlayTime = tempCurrentTime + currentDurattion * 1000;
        if (prePlayTime > playController.getTotalTime()) {
            prePlayTime = playController.getTotalTime();
        } else if (prePlayTime < 0) {
            prePlayTime = 0;
        }
        if (statusTimeText != null) {
            String playTime = DateTimeTools.getPlaybackTimeString(prePlayTime);
            playTime += " / ";
            playTime += DateTimeTools.getPlaybackTimeString(playController.getTotalTime());
            statusTimeText.setText(playTime);
        }
        if (statusProgressBar != null) {
            int progress = Math.round(((float) prePlayTime / (float) playController.getTotalTime()) * statusProgressBar.getMax());
            statusProgressBar.setProgress(progress);
        }
        mHandler.removeMessages(UPDATE_STATUS_BAR);
    }

    /**
     * Builds the thumbnail adapter only while no URL is cached. It returns true only when a list
     * was built in this call, and returns false without work when a URL is already cached.
     * HandlerWhat decides whether the list is shown at once (PREVIEW_SHOW) and which message a
     * failed load retries.
     */
    private boolean updatePreviewStatus(int HandlerWhat) {
        LogUtil.v("previewImageUrl = " + previewImageUrl);
        if (TextUtils.isEmpty(previewImageUrl)) {
            previewImageUrl = playController.getPreviewImageUrl();
            LogUtil.v("previewImageUrl = " + previewImageUrl);
            previewDuration = playController.getTotalTime();
            LogUtil.v("previewDuration = " + previewDuration);
            if (!TextUtils.isEmpty(previewImageUrl) && previewDuration > 0) {
                // One page covers 300 s, and the count is rounded up. Example: 650,000 ms gives
                // 650 / 300 = 2, and 600,000 < 650,000 adds a third page.
                int pageCount = previewDuration / 1000 / 300;
                if (pageCount * 300 * 1000 < previewDuration) {
                    pageCount++;
                }
                LogUtil.v("setPreViewData,Page count =" + pageCount);
                ArrayList<PreviewUrlItem> previewList = new ArrayList<>();
                ArrayList<PreviewItem> previewItems = new ArrayList<>();
                for (int pageSize = 0; pageSize < pageCount; pageSize++) {
                    // Each page URL inserts "_220_124_" and the 1-based page number before ".jpg".
                    // String.replace changes every occurrence of ".jpg".
                    previewList.add(new PreviewUrlItem(previewImageUrl.replace(".jpg", "_220_124_" + (pageSize + 1) + ".jpg")));
                    int totalSize;
                    if (pageSize != pageCount - 1) {
                        totalSize = 30;
                        for (int i = 0; i < totalSize; i++) {
                            // An item holds its time in seconds (page × 300 + i × 10), its page
                            // and its slot on that page.
                            previewItems.add(new PreviewItem(pageSize * 300 + i * 10, pageSize, i));
                        }
                    } else {
                        totalSize = 30;
                        for (int i = 0; i < totalSize; i++) {
                            // On the last page, only slots before the duration are kept. In the
                            // 650 s example, the third page keeps 600 to 640 s, giving 65 items in
                            // all.
                            if (pageSize * 300 + i * 10 < previewDuration / 1000) {
                                previewItems.add(new PreviewItem(pageSize * 300 + i * 10, pageSize, i));
                            }
                        }
                    }
                }
                previewAdapter = new PreviewAdapter(getPlayController().getMultiBaseActivity(), statusRecyclerView, previewItems);
                // The arrows set the direction icon. A move is consumed (return true) when there
                // is no neighbour or when the neighbour's child index falls outside 1 to 8.
                // Positions 0 and 1 return false and are left to the default handling. Enter or
                // center cancels the pending auto-seek, seeks to the item's seconds × 1000,
                // resumes if paused and hides the bar.
                previewAdapter.setItemHolderKeyListener(new OnItemHolderKeyListener<PreviewHolder>() {
                    @Override
                    public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, PreviewHolder holder) {
                        boolean back = false;
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                    statusIcon.setBackground(getResources().getDrawable(R.drawable.preview_left));
                                } else {
                                    statusIcon.setBackground(getResources().getDrawable(R.drawable.preview_right));
                                }
                                View nextView;
                                nextView = mRecycler.focusSearch(v, keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
                                if (nextView == null) {
                                    LogUtil.v("nextView == null");
                                    return true;
                                }
                                if (position <= 1) {
                                    return false;
                                }
                                if (mRecycler.indexOfChild(nextView) < 1) {
                                    return true;
                                }
                                if (mRecycler.indexOfChild(nextView) > 8) {
                                    return true;
                                }
                                back = false;
                                break;
                            case KeyEvent.KEYCODE_ENTER:
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                back = true;
                                mHandler.removeMessages(FOCUS_CURRENT_SEEKING);
                                getPlayController().seekTo(holder.itemData.durationSec * 1000);
                                LogUtil.v("holder.itemData.durationSec=" + holder.itemData.durationSec);
                                if (getPlayController().isPaused()) {
                                    getPlayController().resume();
                                }
                                setVisibility(GONE);
                                break;
                        }
                        return back;
                    }
                });
                // A negative position hides the bar. Gaining focus scrolls the item into place,
                // restarts the 4-second auto-seek timer and enlarges the item with an overshoot.
                // Losing focus shrinks it back to normal size.
                previewAdapter.setItemHolderFocusListener(new OnItemHolderFocusListener<PreviewHolder>() {
                    @Override
                    public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean hasFocus, PreviewHolder holder) {
                        if (position < 0) {
                            LogUtil.v("wrong position:" + position + ". Don't execute focus action.");
                            mHandler.removeMessages(FOCUS_CURRENT_SEEKING);
                            setVisibility(GONE);
                        } else {
                            holder.setSelected(hasFocus);
                            if (hasFocus) {
                                mRecycler.smoothScrollToPosition(position);
                                mHandler.removeMessages(FOCUS_CURRENT_SEEKING);
                                seekPreview(holder, FOCUS_CURRENT_SEEKING_DELAY);
                                v.animate().scaleX(MediaInfoConstants.enlargeRatio).scaleY(MediaInfoConstants.enlargeRatio).setDuration(500).setInterpolator(new OvershootInterpolator(5.5f)).start();
                            } else {
                                v.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                            }
                        }
                    }
                });
                previewAdapter.setUrlImageList(previewList);
                if (HandlerWhat == PREVIEW_SHOW) {
                    showPreview();
                }
                return true;
            } else {
                // On failure the URL is cleared so the next call asks the controller again. The
                // first failure while visible re-posts the same message after 500 ms and, if
                // playback is running, posts a hide-only message after 2.3 s. mNoPreviewData keeps
                // this from repeating.
                previewImageUrl = null;
                if (getVisibility() == VISIBLE && !mNoPreviewData) {
                    mNoPreviewData = true;
                    mHandler.sendEmptyMessageDelayed(HandlerWhat, 500);
                    if (!getPlayController().isPaused()) {
                        Message m = new Message();
                        m.what = SEEK_POSITION_NO_PREVIEW;
                        m.arg1 = 0;
                        m.arg2 = 0;
                        mHandler.sendMessageDelayed(m, 2300);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Posts FOCUS_CURRENT_SEEKING with the item's seconds after the given delay, and does nothing
     * while an ad plays. The instanceof test also turns away a null holder.
     */
    private void seekPreview(PreviewHolder previewHolder, int time) {
        if (previewHolder instanceof PreviewHolder) {
            if (multiBaseActivity.getSdkPlayer()
                    .getPlayController().isAdPlaying() || multiBaseActivity.getSdkPlayer()
                    .getPlayController().isFxcAdPlaying()) {
                return;
            }
            Message m = new Message();
            m.what = FOCUS_CURRENT_SEEKING;
            m.arg1 = previewHolder.itemData.durationSec;
            mHandler.sendMessageDelayed(m, time);
        }
    }

    public boolean isShowPreview() {
        return statusRecyclerView.getVisibility() == VISIBLE;
    }

    /**
     * Hides only the list and its pending auto-seek. The bar, the adapter and the cached URL stay
     * as they are.
     */
    public void cancelPreview() {
        mHandler.removeMessages(FOCUS_CURRENT_SEEKING);
        statusRecyclerView.setVisibility(GONE);
    }

    /**
     * With no adapter yet, it empties the URL to force a rebuild and builds with PREVIEW_SHOW,
     * which calls back here once the adapter exists. Otherwise it configures the list while it is
     * INVISIBLE and creates the snapping layout manager and the divider only once.
     */
    public void showPreview() {
        LogUtil.v("showPreview");
        if (previewAdapter == null) {
            previewImageUrl = null;
            LogUtil.v("PREVIEW_SHOW");
            updatePreviewStatus(PREVIEW_SHOW);
        } else {
            mHandler.removeMessages(PREVIEW_SHOW);
            LogUtil.v("showPreview");
            statusRecyclerView.setVisibility(INVISIBLE);
            statusRecyclerView.clearOnScrollListeners();
            if (previewSnappyLinearLayoutManager == null) {
                previewSnappyLinearLayoutManager = new SnappyLinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false);
                previewSnappyLinearLayoutManager.setSnapType(SnapType.CENTER);
                statusRecyclerView.setLayoutManager(previewSnappyLinearLayoutManager);
            }
            if (previewDivider == null) {
                previewDivider = new LinearLayoutColorDivider(getContext(), R.color.transparent, ScreenParameter.calculationSize(10), LinearLayoutManager.HORIZONTAL);
            }
            // The divider is removed before it is added, so repeated calls do not stack gaps.
            statusRecyclerView.removeItemDecoration(previewDivider);
            statusRecyclerView.addItemDecoration(previewDivider);
            statusRecyclerView.setAdapter(previewAdapter);
            statusRecyclerView.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            // Items are 10 s apart, so the position in milliseconds divided by 10,000 is the item
            // index. Example: 125,000 ms gives index 12.
            int currentPosition = getPlayController().getCurrentPosition() / 10000;
            mHandler.removeMessages(FOCUS_CURRENT_PREVIEW_ITEM);
            statusRecyclerView.scrollToPosition(currentPosition);
            Message m2 = new Message();
            m2.what = FOCUS_CURRENT_PREVIEW_ITEM;
            m2.arg1 = getPlayController().getCurrentPosition() / 10000;
            // Focus is given 200 ms later so the jump above can be laid out first.
            mHandler.sendMessageDelayed(m2, 200);
            statusRecyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Built with the constructing thread's looper, so every message and the state it touches run
     * on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int seek;
            switch (msg.what) {
                // Builds the list in the background of a visible bar but does not show it.
                case PREVIEW_UPDATE:
                    LogUtil.v("PREVIEW_UPDATE");
                    mHandler.removeMessages(PREVIEW_UPDATE);
                    updatePreviewStatus(PREVIEW_UPDATE);
                    break;
                case PREVIEW_SHOW:
                    LogUtil.v("PREVIEW_SHOW");
                    mHandler.removeMessages(PREVIEW_SHOW);
                    if (previewAdapter == null) {
                        if (updatePreviewStatus(PREVIEW_SHOW)) {
                            showPreview();
                        }
                    } else {
                        showPreview();
                    }
                    break;
                case UPDATE_STATUS_BAR:
                    mHandler.removeMessages(UPDATE_STATUS_BAR);
                    updateStatusBar();
                    break;
                // Once the item view exists, the handler scrolls to it, calls its focus listener
                // by hand, which starts the auto-seek timer, and requests focus.
                case FOCUS_CURRENT_PREVIEW_ITEM:
                    mHandler.removeMessages(FOCUS_CURRENT_PREVIEW_ITEM);
                    int currentIndex = msg.arg1;
                    if (statusRecyclerView == null || statusRecyclerView.getLayoutManager() == null) {
                        return;
                    }
                    LogUtil.v("FOCUS_CURRENT_PREVIEW_ITEM currentIndex:" + currentIndex);
                    LogUtil.v("FOCUS_CURRENT_PREVIEW_ITEM itemCount:" + statusRecyclerView.getAdapter().getItemCount());
                    View child = statusRecyclerView.getLayoutManager().findViewByPosition(currentIndex);
                    if (child != null) {
                        LogUtil.v("statusRecyclerView.smoothScrollToPosition(currentIndex);");
                        statusRecyclerView.smoothScrollToPosition(currentIndex);
                        LogUtil.v("FOCUS_CURRENT_PREVIEW_ITEM,child !=null");
                        child.getOnFocusChangeListener().onFocusChange(child, true);
                        child.invalidate();
                        child.requestFocusFromTouch();
                    } else {
                        //TODO: 缺陷　这是异步行为　可能需要添加计数来获取焦点．
                        LogUtil.v("FOCUS_CURRENT_PREVIEW_ITEM,child ==null");
                        // Retries every 200 ms, limited to the last item, until the view for that
                        // position is laid out.
                        Message m2 = new Message();
                        m2.what = FOCUS_CURRENT_PREVIEW_ITEM;
                        m2.arg1 = Math.min(currentIndex, statusRecyclerView.getAdapter().getItemCount() - 1);
                        mHandler.sendMessageDelayed(m2, 200);
                    }
                    break;
                // arg1 holds seconds. The handler seeks to that many milliseconds, resumes a
                // paused player and hides the bar.
                case FOCUS_CURRENT_SEEKING:
                    mHandler.removeMessages(FOCUS_CURRENT_SEEKING);
                    seek = msg.arg1;
                    getPlayController().seekTo(seek * 1000);
                    if (getPlayController().isPaused()) {
                        getPlayController().resume();
                    }
                    setVisibility(GONE);
                    break;
                // With arg2 == 1 the offset is clamped: a target at or before 0 becomes minus the
                // current position in seconds, and a target past the end becomes the seconds left.
                // The value is passed to seek in milliseconds. In every case the bar hides and the
                // step-seek session and the no-preview flag are reset.
                case SEEK_POSITION_NO_PREVIEW:
                    seek = msg.arg1;
                    if (msg.arg2 == 1) {
                        if (tempCurrentTime + seek * 1000 <= 0) {
                            seek = playController.getCurrentPosition() * (-1) / 1000;
                        } else if (tempCurrentTime + seek * 1000 > playController.getTotalTime()) {
                            seek = (playController.getTotalTime() - playController.getCurrentPosition()) / 1000;
                        }
                        playController.seek(seek * 1000);
                        updateStatusBar();
                    }
                    setVisibility(GONE);
                    mNoPreviewData = false;
                    seekDuration = 0;
                    tempCurrentTime = -1;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drops the adapter and the cached URL so that the next preview rebuilds from the controller.
     * It does nothing when no adapter exists.
     */
    public void clearPreviewAdapter() {
        if (previewAdapter != null) {
            previewAdapter.clear();
            previewAdapter = null;
            previewImageUrl = null;
        }
    }
}
