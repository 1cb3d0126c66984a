/*
 * Base row holder for content list items. The constructor finds the poster, flag, duration text
 * and chip container views in the item layout. initHolder sets the caption to the item title and
 * picks a flag icon from the item's prevue code. Subclasses call super.initHolder() first, then
 * add their own image loading and text, using the view fields found here; any of them is null when
 * a layout lacks the id. ContentType pairs each row kind with a numeric view type and a string
 * tag, and viewRecycled passes the chip container to the adapter to release its drawables.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.video.holder.VideoBaseHolder;

public class FxcContentHolder extends VideoBaseHolder<ContentListItem> {

    protected Intent mIntent;

    public ImageView posterImg;
    public ImageView flagImg;
    public TextView videoTimeText;

    /**
     * Root chip container; PlayFrameHolder attaches its focus and key listeners to it, and it is
     * the view handed to the adapter's unbindDrawables on recycling.
     */
    public RelativeLayout chipMainLayout;

    /**
     * 影視節目標籤類型
     * tag : 方便設備顯示對應的view
     */
    public enum ContentType {
        CONTENT_ITEM_NONE(-1, "NONE"),
        CONTENT_ITEM_TITLE_TEXT(0, "titleText"),
        CONTENT_ITEM_TITLE_IMG(1, "titleImg"),
        CONTENT_ITEM_TITLE_GIF(2, "titleGif"),
        CONTENT_ITEM_STATUS_SEARCH(3, "statusSearch"),
        CONTENT_ITEM_STATUS_VIP(4, "statusVIP"),
        CONTENT_ITEM_FRAME_PLAYER(5, "framePlayer"),
        CONTENT_ITEM_FRAME_INFO(6, "frameInfo"),
        CONTENT_ITEM_FRAME_SERIES_TAB(7, "frameSeriesTab"),
        CONTENT_ITEM_FRAME_ACTOR_ITEM(8, "frameActorItem"),
        CONTENT_ITEM_FRAME_POSTER_ITEM(9, "framePoster"),
        CONTENT_ITEM_VERTICAL_FRAME(10, "verticalFrame"),
        CONTENT_ITEM_CHILD_FRAME(11, "childFrame"),
        CONTENT_ITEM_TIME_LINE(12, "timeLine"),
        CONTENT_ITEM_FRAME_SERIES_ITEM(13, "frameSeriesItem"),
        CONTENT_ITEM_FRAME_FEATURE_ITEM(14, "frameFeatureItem"),
        CONTENT_ITEM_STATUS_ACCOUNT_ITEM(15, "statusAccountItem"),
        CONTENT_ITEM_FRAME_SERIES_POSTER_ITEM(16, "frameSeriesPosterItem");

        /**
         * Values run from -1 for NONE up to 16 with no gaps or repeats, one per constant.
         */
        public int viewType;
        public String tag;

        ContentType(int viewType, String tag) {
            this.viewType = viewType;
            this.tag = tag;
        }
    }

    public FxcContentHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, MediaInfoPage mediaInfoPage) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter, mediaInfoPage);

        // findViewById returns null when a layout lacks the id, so layouts may omit some of these
        // views; initHolder here and in the subclasses checks the flag, poster and time views for
        // null before using them.
        chipMainLayout = (RelativeLayout) itemView.findViewById(R.id.fxc_media_chip_main);

        flagImg = (ImageView) itemView.findViewById(R.id.fxc_player_flag_img);
        posterImg = (ImageView) itemView.findViewById(R.id.fxc_player_poster_img);
        videoTimeText = (TextView) itemView.findViewById(R.id.fxc_player_video_time_text);

    }

    @Override
    public void initHolder() {
        super.initHolder();

        if (captionTextView != null) {
            captionTextView.setText(itemData.getTitle());
        }

        if (flagImg != null) {
            // A prevue of zero or below hides the flag. Codes 5 and 6 share one icon, as do 3 and
            // 4, so prevue 4 shows the VIP icon. A positive code outside 1 to 6 sets no drawable
            // here but still makes the flag visible.
            if (itemData.getPrevue() > 0) {
                switch (itemData.getPrevue()) {
                    case 5:
                    case 6:
                        flagImg.setImageResource(R.drawable.media_icon_order);
                        break;
                    case 1:
                        flagImg.setImageResource(R.drawable.media_icon_official);
                        break;
                    case 2:
                        flagImg.setImageResource(R.drawable.media_icon_teaser);
                        break;
                    case 3:
                    case 4:
                        flagImg.setImageResource(R.drawable.media_icon_vip);
                        break;
                }
                flagImg.setVisibility(View.VISIBLE);
            } else {
                flagImg.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onScrollIdle() {
        super.onScrollIdle();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Mirrors the row's selection onto the caption, so the caption's selected-state appearance
        // follows the holder.
        if (captionTextView != null) {
            captionTextView.setSelected(selected);
        }
    }

    @Override
    public void viewRecycled() {
        // Releases images under the chip container through the shared adapter when the row is
        // recycled; no superclass recycling is invoked here.
        fxcBaseAdapter.unbindDrawables(chipMainLayout);
    }

}
