/*
 * Backs the video page's vertical list, in which each row item becomes one row holder chosen by
 * the item's row type string. onCreateViewHolder inflates a layout per view type and stores the
 * newest player, status and series-more holders in fields, so callers can reach them through the
 * getters and updateLoginStatus. The scroll callbacks move the activity's player controller
 * between window and float modes based on the vertical scroll offset. onRuntimeScrolling hides the
 * window views while the list moves, and onScrollIdle then restores the window at the top or
 * resumes in the float layout elsewhere.
 */
package com.welrirel.launcher3.one.sdk.video.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.fxc.lib.cms.api.parser.model.RowListItem;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.core.MediaBaseActivity;
import com.welrirel.launcher3.one.sdk.video.holder.row.PlayerFrameListHolder;
import com.welrirel.launcher3.one.sdk.video.holder.row.RowListHolder;
import com.welrirel.launcher3.one.sdk.video.holder.row.SeriesMoreRowListHolder;
import com.welrirel.launcher3.one.sdk.video.holder.row.SeriesRowListHolder;
import com.welrirel.launcher3.one.sdk.video.holder.row.StatusRowHolder;
import com.welrirel.launcher3.one.sdk.video.holder.row.TextTitleRowHolder;

import java.util.List;

public class VideoPageAdapter extends VideoBaseAdapter<RowListItem, RowListHolder> {

    /**
     * Static, so one lock is shared by every instance of this class and its subclasses; in this
     * class it only guards the GONE visibility changes in onRuntimeScrolling.
     */
    protected static Object syncObject = new Object();
    protected SeriesMoreRowListHolder seriesMoreRowListHolder;
    protected PlayerFrameListHolder playerFrameListHolder;
    protected StatusRowHolder statusRowHolder;

    public StatusRowHolder getStatusRowHolder() {
        return statusRowHolder;
    }

    public SeriesMoreRowListHolder getSeriesMoreRowListHolder() {
        return seriesMoreRowListHolder;
    }

    /**
     * Forwards to the most recently created status row; if no status row has been created yet, or
     * the field was never set, the call only logs.
     */
    public void updateLoginStatus() {
        LogUtil.v("updateLoginStatus");
        if (statusRowHolder != null) {
            statusRowHolder.updateLoginStatus();
        } else {
            LogUtil.v("statusRowHolder is null");
        }
    }

    public PlayerFrameListHolder getPlayerFrameListHolder() {
        return playerFrameListHolder;
    }

    public VideoPageAdapter(MediaBaseActivity activity,
                            FxcRecyclerView mOwnerRecycler,
                            List<RowListItem> data, MediaInfoPage mediaInfoPage) {
        super(activity, mOwnerRecycler, data, mediaInfoPage);
    }

    /**
     * Compares the item's row type case-insensitively with each RowType tag in declaration order,
     * and the first match wins. A position beyond the data, a null item, an empty or null type, or
     * an unknown tag all fall back to ROW_TYPE_NONE. For example, a type string that differs from
     * a tag only in letter case still maps to that tag's view type.
     */
    @Override
    public int getItemViewType(int position) {
        if (data != null && data.size() > position && data.get(position) != null &&
                !TextUtils.isEmpty(data.get(position).getRowType())) {
            for (RowListHolder.RowType dir : RowListHolder.RowType.values()) {
                if (dir.tag.equalsIgnoreCase(data.get(position).getRowType())) {
                    return dir.viewType;
                }
            }
        }
        return RowListHolder.RowType.ROW_TYPE_NONE.viewType;
    }

    @Override
    public RowListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the final else branch keeps this inflation, for any view type not matched below;
        // every matched branch replaces view with its own inflation.
        View view
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_layout_video_page_child_recyclerview,
                        parent, false);
        RowListHolder holder;
        if (viewType == RowListHolder.RowType.ROW_TYPE_TITLE.viewType) {
            view
                    = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_layout_video_page_text_title,
                            parent, false);
            holder = new TextTitleRowHolder(view,
                    mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
        } else if (viewType == RowListHolder.RowType.ROW_TYPE_PLAYER.viewType) {
            view
                    = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_layout_video_page_child_recyclerview,
                            parent, false);
            // A new PlayerFrameListHolder is built on every creation, so getPlayerFrameListHolder
            // returns the most recently created player row.
            playerFrameListHolder = new PlayerFrameListHolder(view,
                        mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
            holder = playerFrameListHolder;
        } else if (viewType == RowListHolder.RowType.ROW_TYPE_STATUS.viewType) {
            view
                    = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_layout_video_page_status_bar,
                            parent, false);
            // Same rule as the player row. updateLoginStatus relies on this field.
            statusRowHolder = new StatusRowHolder(view,
                        mediaBaseActivity, mOwnerRecycler, this);
            holder = statusRowHolder;
        } else if (viewType == RowListHolder.RowType.ROW_TYPE_SERIES_IMAGE.viewType) {
            view
                    = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_layout_video_page_child_recyclerview,
                            parent, false);
            holder = new SeriesRowListHolder(view,
                    mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
        } else if (viewType == RowListHolder.RowType.ROW_TYPE_SERIES_MORE.viewType) {
            view
                    = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_layout_video_page_child_series_more,
                            parent, false);
            // Like the player and status rows, this is replaced on every creation, so the getter
            // returns the most recently created series-more row.
            seriesMoreRowListHolder = new SeriesMoreRowListHolder(view,
                    mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
            holder = seriesMoreRowListHolder;
        } else if (viewType == RowListHolder.RowType.ROW_TYPE_FEATURE_LIST.viewType) {
            // Feature lists use the plain RowListHolder, the same class as the fallback, but
            // inflate their own copy of the child recycler layout.
            view
                    = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_layout_video_page_child_recyclerview,
                            parent, false);
            holder = new RowListHolder(view,
                    mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
        } else
            holder = new RowListHolder(view,
                    mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
        return holder;
    }

    @Override
    public void onBindViewHolder(RowListHolder holder, int position) {
        // setItemData must come first, because initHolder sizes the row, sets its margins and
        // configures snapping from the item data it reads.
        holder.setItemData(data.get(position));
        holder.initHolder();
    }

    @Override
    public void onBindViewHolder(RowListHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The payload bind only swaps in the item data and does not call initHolder, so size,
        // margins and snap settings stay as set by the last full bind.
        holder.setItemData(data.get(position));
    }

    @Override
    public void onScrollIdle() {
        super.onScrollIdle();
        LogUtil.v("onScrollIdle,mOwnerRecycler.computeVerticalScrollOffset()=" + mOwnerRecycler.computeVerticalScrollOffset());
        // With no player attached there is no mode to adjust, so only the offset is logged.
        if (mediaBaseActivity.getSdkPlayer() == null) {
            return;
        }
        LogUtil.v("onScrollIdle,mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode()=" + mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode());
        // An offset of zero means the list rests at its very top, where the player belongs in the
        // window layout; any other resting offset moves window-mode playback into the float
        // layout.
        if (mOwnerRecycler.computeVerticalScrollOffset() == 0) {
            // Example: the list is scrolled back to offset 0 while the player is floating.
            // changeToWindowed(false, null) runs, then playback resumes in the window layout.
            if (mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_FLOAT) {
                LogUtil.v("onScrollIdle,mediaBaseActivity.getSdkPlayer().getPlayController().changeToWindowed(false,null)");
                mediaBaseActivity.getSdkPlayer().getPlayController().changeToWindowed(false, null);
                // VIDEO_MODE_FLOAT switches to windowed and resumes in the window layout.
                mediaBaseActivity.getSdkPlayer().getPlayController().onScrollIdleResume(mediaBaseActivity.getSdkPlayer().getPlayController().getWindowLayout());
            } else if (mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_WINDOW) {
                // In VIDEO_MODE_WINDOW, the window is only restored if the controller is sleeping. Mode is
                // set to 2 again before resuming.
                if (mediaBaseActivity.getSdkPlayer().getPlayController().isSleeping()) {
                    // The window layout and overlay are shown again here because
                    // onRuntimeScrolling set them to GONE during the scroll.
                    mediaBaseActivity.getSdkPlayer().getPlayController().getWindowLayout().setVisibility(View.VISIBLE);
                    mediaBaseActivity.getSdkPlayer().getPlayController().getVideoOverlayWindow().setVisibility(View.VISIBLE);
                    mediaBaseActivity.getSdkPlayer().getPlayController().setCurrentVideoMode(FxcPlayController.VIDEO_MODE_WINDOW);
                    mediaBaseActivity.getSdkPlayer().getPlayController().onScrollIdleResume(mediaBaseActivity.getSdkPlayer().getPlayController().getWindowLayout());
                }
            }
        } else {
            LogUtil.v("onScrollIdle");
            // Away from the top, only VIDEO_MODE_WINDOW reacts: the window is hidden and playback resumes in
            // the float layout.
            if (mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_WINDOW) {
                LogUtil.v("onScrollIdle,mediaBaseActivity.getSdkPlayer().getPlayController().changeToFloatWindowCheckPlaying()");
                // INVISIBLE keeps the window views' layout space, unlike the GONE used while
                // scrolling.
                mediaBaseActivity.getSdkPlayer().getPlayController().getWindowLayout().setVisibility(View.INVISIBLE);
                mediaBaseActivity.getSdkPlayer().getPlayController().getVideoOverlayWindow().setVisibility(View.INVISIBLE);
                mediaBaseActivity.getSdkPlayer().getPlayController().changeToFloat();
                mediaBaseActivity.getSdkPlayer().getPlayController().onScrollIdleResume(mediaBaseActivity.getSdkPlayer().getPlayController().getFloatLayout());
            }
        }
    }

    @Override
    public void onRuntimeScrolling(int dx, int dy) {
        // Purely horizontal movement (dy == 0) changes nothing here.
        if (dy != 0) {
            LogUtil.v("dy=" + dy);
            // Scroll handling is skipped while an advert or the player itself is full screen, so
            // those views are not hidden or switched mid-scroll.
            if (mediaBaseActivity.getSdkPlayer() != null && !mediaBaseActivity.getSdkPlayer().getPlayController().isFxcAdvertFullScreen()
                    && !mediaBaseActivity.getSdkPlayer().getPlayController().isFullScreen()) {
                // The offset comes from the activity's main recycler view, not from mOwnerRecycler
                // as in onScrollIdle.
                int computeVerticalScrollOffset = mediaBaseActivity.getMainRecyclerView().computeVerticalScrollOffset();
                LogUtil.v("computeVerticalScrollOffset=" + computeVerticalScrollOffset);

                if (computeVerticalScrollOffset != 0) {
                    // Any movement away from the top hides both window views. Restoring them is
                    // left to onScrollIdle once scrolling stops at offset 0.
                    synchronized (syncObject) {
                        mediaBaseActivity.getSdkPlayer().getPlayController().getWindowLayout().setVisibility(View.GONE);
                        mediaBaseActivity.getSdkPlayer().getPlayController().getVideoOverlayWindow().setVisibility(View.GONE);
                    }
                    // The mode switch only happens in the first 49 pixels of scrolling. For
                    // example, at offset 30 in window mode the player moves to float, while at
                    // offset 120 the views are only hidden.
                    if (computeVerticalScrollOffset < 50) {
                        if (mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_WINDOW) {
                            LogUtil.v("mediaBaseActivity.getSdkPlayer().getPlayController().onViewHolderSleep()");
                            // The last state type is read before hidePlayerUI and written back
                            // after it, so hiding the UI does not leave a different value behind.
                            int tempLastType = mediaBaseActivity.getSdkPlayer().getPlayController().getLastStateType();
                            mediaBaseActivity.getSdkPlayer().getPlayController().hidePlayerUI();
                            mediaBaseActivity.getSdkPlayer().getPlayController().setLastStateType(tempLastType);
                            mediaBaseActivity.getSdkPlayer().getPlayController().changeToFloat();
                        } else if (mediaBaseActivity.getSdkPlayer().getPlayController().getCurrentVideoMode() == FxcPlayController.VIDEO_MODE_FLOAT) {
                            // VIDEO_MODE_FLOAT clears the new-video flag and puts the holder to sleep
                            // instead of switching to float.
                            mediaBaseActivity.getSdkPlayer().setNewVideo(false);
                            LogUtil.v("mediaBaseActivity.getSdkPlayer().getPlayController().onViewHolderSleep()");
                            int tempLastType = mediaBaseActivity.getSdkPlayer().getPlayController().getLastStateType();
                            mediaBaseActivity.getSdkPlayer().getPlayController().hidePlayerUI();
                            mediaBaseActivity.getSdkPlayer().getPlayController().setLastStateType(tempLastType);

                            mediaBaseActivity.getSdkPlayer().getPlayController().onViewHolderSleep();
                        }
                    }
                }
            } else {
                LogUtil.v("drop onScrolling()");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike clearViewTip, a real stop also runs clear() after the base onStop.
        clear();
    }

    public void clearViewTip() {
        // Runs only the base class onStop, without the clear() that onStop adds, so the adapter's
        // data is kept.
        super.onStop();
    }

    /**
     * Visits every adapter position and calls viewRecycled on each holder the recycler currently
     * has for it. Positions without a laid-out holder return null and are skipped. The cast
     * requires every holder in mOwnerRecycler to be a RowListHolder.
     */
    public void recycledAdapter() {
        for (int position = 0; position < getItemCount(); position++) {
            if (mOwnerRecycler.findViewHolderForAdapterPosition(position) != null) {
                RowListHolder holder = (RowListHolder) mOwnerRecycler.
                        findViewHolderForAdapterPosition(position);
                holder.viewRecycled();
            }
        }
    }

}
