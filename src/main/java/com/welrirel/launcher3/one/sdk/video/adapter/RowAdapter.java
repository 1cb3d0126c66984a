/*
 * Maps content rows to view holders for a RecyclerView page. getItemViewType turns each item's
 * column-type string into the viewType of a matching FxcContentHolder.ContentType.
 * onCreateViewHolder inflates the layout and builds the holder class for that viewType.
 * onBindViewHolder hands the item at the position to the holder and initialises it. The
 * frame-player and frame-info holders are kept in fields so callers can reach them through the
 * getters, and a kept one that is detached is handed out again instead of a new holder.
 */
package com.welrirel.launcher3.one.sdk.video.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.core.MediaBaseActivity;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.common.ActorItemHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.common.FeatureItemHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.common.VideoPosterItemHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.player.PlayFrameHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.player.PlayInfoHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.series.SeriesItemHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.series.SeriesPosterItemHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.series.SeriesTabHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.status.StatusAccountHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.status.StatusSearchHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.status.StatusVipHolder;
import com.welrirel.launcher3.one.sdk.video.holder.row.RowListHolder;

import java.util.List;

public class RowAdapter extends VideoBaseAdapter<ContentListItem, FxcContentHolder> {
    /**
     * Last frame-player holder built or returned by onCreateViewHolder; null until the first
     * create call for that type. It is protected so subclasses can read it.
     */
    protected PlayFrameHolder playFrameHolder;

    /**
     * Returns the kept frame-player holder, which may be null or may belong to a view that is no
     * longer attached.
     */
    public PlayFrameHolder getPlayFrameHolder() {
        return playFrameHolder;
    }

    /**
     * Same as getPlayFrameHolder, for the frame-info holder.
     */
    public PlayInfoHolder getPlayInfoHolder() {
        return playInfoHolder;
    }

    /**
     * Frame-info holder, kept and reused by onCreateViewHolder under the same rule as
     * playFrameHolder.
     */
    private PlayInfoHolder playInfoHolder;

    /**
     * Arguments go unchanged to VideoBaseAdapter. The recycler is then also set as owner, and the
     * holders built later receive mOwnerRecycler.
     */
    public RowAdapter(MediaBaseActivity pLauncher, FxcRecyclerView recyclerView, List<ContentListItem> data, MediaInfoPage mediaInfoPage) {
        super(pLauncher, recyclerView, data, mediaInfoPage);
        setOwnerRecycler(recyclerView);
    }

    /**
     * Returns the viewType of the first ContentType, in declaration order, whose tag equals the
     * item's column type ignoring case. A column type that matches no tag gives ROW_TYPE_NONE's
     * viewType, as do a null item, an empty column type and a position at or past data.size().
     * onCreateViewHolder turns that into a poster holder unless it equals one of the handled
     * content viewTypes.
     */
    @Override
    public int getItemViewType(int position) {
        if (data != null && data.size() > position && data.get(position) != null && !TextUtils.isEmpty(data.get(position).getColumnType())) {
            for (FxcContentHolder.ContentType dir : FxcContentHolder.ContentType.values()) {
                if (dir.tag.equalsIgnoreCase(data.get(position).getColumnType())) {
                    return dir.viewType;
                }
            }
        }
        // The fallback type comes from RowListHolder.RowType, not from ContentType.
        return RowListHolder.RowType.ROW_TYPE_NONE.viewType;
    }

    /**
     * Chooses layout and holder class by comparing viewType with each handled ContentType in turn.
     * Any viewType that matches none of them gets a VideoPosterItemHolder on the poster layout.
     */
    @Override
    public FxcContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FxcContentHolder holder;
        // The poster layout is inflated up front as the default view. Every matched branch
        // replaces it with its own layout, so only the final fallback uses it.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.media_layout_video_page_content_poster_item, parent, false);
        // The status search, VIP and account holders are built without the MediaInfoPage; every
        // other holder here receives it.
        if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_STATUS_SEARCH.viewType) {
            view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.media_layout_video_page_content_status_item, parent, false);
            // A new search holder is built on each call, and no reference to it is kept.
            holder = new StatusSearchHolder(view, mediaBaseActivity, mOwnerRecycler, this);
        } else {
            if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_STATUS_VIP.viewType) {
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.media_layout_video_page_content_status_item, parent, false);
                holder = new StatusVipHolder(view, mediaBaseActivity, mOwnerRecycler, this);
            } else {
                if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_STATUS_ACCOUNT_ITEM.viewType) {
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.media_layout_video_page_content_status_account, parent, false);
                    holder = new StatusAccountHolder(view, mediaBaseActivity, mOwnerRecycler, this);
                } else {
                    if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_PLAYER.viewType) {
                        view = LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.media_layout_video_page_content_play_frame, parent, false);
                        // The adapter keeps one PlayFrameHolder while it is detached. A later create
                        // call for this type returns it, and the view inflated just above is not
                        // used; an attached one is replaced. getPlayFrameHolder returns the kept one.
                        if (playFrameHolder == null || playFrameHolder.itemView.getParent() != null) {
                            playFrameHolder = new PlayFrameHolder(view, mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
                        }
                        holder = playFrameHolder;
                    } else {
                        if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_INFO.viewType) {
                            view = LayoutInflater
                                    .from(parent.getContext())
                                    .inflate(R.layout.media_layout_video_page_content_play_info, parent, false);
                            // Same reuse rule as the frame-player holder: a kept info holder whose
                            // itemView has no parent is returned, and the newly inflated view is
                            // dropped.
                            if (playInfoHolder == null || playInfoHolder.itemView.getParent() != null) {
                                playInfoHolder = new PlayInfoHolder(view, mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
                            }
                            holder = playInfoHolder;
                        } else {
                            if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_SERIES_TAB.viewType) {
                                view = LayoutInflater
                                        .from(parent.getContext())
                                        .inflate(R.layout.media_layout_video_page_content_series_tab, parent, false);
                                holder = new SeriesTabHolder(view, mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
                            } else {
                                if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_SERIES_ITEM.viewType) {
                                    view = LayoutInflater
                                            .from(parent.getContext())
                                            .inflate(R.layout.media_layout_video_page_content_series_item, parent, false);
                                    holder = new SeriesItemHolder(view, mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
                                } else {
                                    if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_FEATURE_ITEM.viewType) {
                                        view = LayoutInflater
                                                .from(parent.getContext())
                                                .inflate(R.layout.media_layout_video_page_content_feature_item, parent, false);
                                        holder = new FeatureItemHolder(view, mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
                                    } else {
                                        if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_ACTOR_ITEM.viewType) {
                                            view = LayoutInflater
                                                    .from(parent.getContext())
                                                    .inflate(R.layout.media_layout_video_page_content_actor_item, parent, false);
                                            holder = new ActorItemHolder(view, mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
                                        } else {
                                            if (viewType == FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_SERIES_POSTER_ITEM.viewType) {
                                                view = LayoutInflater
                                                        .from(parent.getContext())
                                                        .inflate(R.layout.media_layout_video_page_content_series_poster_item, parent, false);
                                                holder = new SeriesPosterItemHolder(view, mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
                                            } else {
                                                // Reached for ROW_TYPE_NONE and any other unhandled
                                                // viewType, using the poster layout inflated at the
                                                // top.
                                                holder = new VideoPosterItemHolder(view, mediaBaseActivity, mOwnerRecycler, this, mediaInfoPage);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return holder;
    }

    /**
     * Expects position to lie within data, since the item is read without a range or null check.
     */
    @Override
    public void onBindViewHolder(FxcContentHolder holder, int position) {
        // The item is set before initHolder runs, and both happen on every bind. So a reused
        // holder, including a kept frame holder, is re-initialised with the item at its new
        // position.
        holder.setItemData(data.get(position));
        holder.initHolder();
    }


}
