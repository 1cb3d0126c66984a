/*
 * Binds one chip of the player's episode menu. It shows the item title and highlights the chip,
 * with an animated playing flag, when the item matches the episode the player is on. It also asks
 * the series row holder to parse episode data that the play controller lacks. initHolder does all
 * the work and onScrollIdle reruns it, so a reused chip is rebound whenever scrolling stops.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column.series;

import android.view.View;
import android.widget.ImageView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;

/**
 * 播放頁的集數選單
 *
 */
public class SeriesItemHolder extends FxcContentHolder {
    /**
     * Animated wave icon shown only on the chip of the episode now playing; it is hidden again at
     * the start of every bind.
     */
    public ImageView playingFlag;

    public SeriesItemHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, MediaInfoPage mediaInfoPage) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter, mediaInfoPage);
        playingFlag = (ImageView) itemView.findViewById(R.id.fxc_media_chip_playing_flag);
    }

    @Override
    public void initHolder() {
        super.initHolder();
        captionTextView.setText(itemData.getTitle());
        // Selection and flag are reset first because the holder is reused for other episodes;
        // without this a reused chip would keep the highlight of the item it showed before.
        chipMainLayout.setSelected(false);
        playingFlag.setVisibility(View.GONE);
        // Matching uses the volume item's idx when there is one, otherwise the title read as an
        // integer. For example, title "12" matches when the current source idx is 12.
        if (itemData.getVideoVolumeDataItem() != null) {
            if (mediaBaseActivity.getSdkPlayer().getPlayController().getVideoSourceInfo().getIdx()
                    == itemData.getVideoVolumeDataItem().getIdx()) {
                chipMainLayout.setSelected(true);
                mediaBaseActivity.loadGifImageGlide(R.raw.audio_wave_w, playingFlag);
                playingFlag.setVisibility(View.VISIBLE);
            }
        } else {
            try {
                if (mediaBaseActivity.getSdkPlayer().getPlayController().getVideoSourceInfo().getIdx()
                        == Integer.valueOf(itemData.getTitle())) {
                    chipMainLayout.setSelected(true);
                    mediaBaseActivity.loadGifImageGlide(R.raw.audio_wave_w, playingFlag);
                    playingFlag.setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                LogUtil.v("title is not an episode number: " + itemData.getTitle());
            }
        }
        try {
            // When the title is numeric and the controller's volume map has no key for it, the
            // series more-row holder is asked to parse that episode. A non-numeric title throws
            // NumberFormatException, which is caught, and nothing is requested.
            if (!mediaBaseActivity.getSdkPlayer().getPlayController().getVolumeDataItemHashMap().containsKey(Integer.valueOf(itemData.getTitle()))) {
                int vid = Integer.valueOf(itemData.getTitle());
                // Each link of the chain is null-checked because the video model, page adapter or
                // row holder may not exist yet; in that case no parse is requested.
                if (mediaBaseActivity.getVideoModel() != null && mediaBaseActivity.getVideoModel().getVideoPageAdapter() != null
                        && mediaBaseActivity.getVideoModel().getVideoPageAdapter().getSeriesMoreRowListHolder() != null) {
                    LogUtil.v("mediaBaseActivity.getVideoModel().getVideoPageAdapter().getSeriesMoreRowListHolder() !=null");
                    mediaBaseActivity.getVideoModel().getVideoPageAdapter().getSeriesMoreRowListHolder()
                            .parseVideoVolumeFromIndex(0, vid, false);
                }
            }
        } catch (NumberFormatException e) {
        }

    }

    @Override
    public void onScrollIdle() {
        // Rebinding on idle refreshes the highlight after the playing episode has changed.
        initHolder();
    }

}
