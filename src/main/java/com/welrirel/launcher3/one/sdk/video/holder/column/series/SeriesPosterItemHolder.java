/*
 * Binds a poster card for one video in a series. On top of the common poster binding, it fills the
 * duration and subtitle texts when the data has them, loads the poster image, and marks the card
 * with an animated flag when it is the one playing. initHolder sets the texts and then calls
 * onScrollIdle, which loads the image and checks what is playing. Both steps therefore run again
 * each time scrolling stops.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column.series;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.video.holder.column.common.VideoPosterItemHolder;

/**
 * 影片集
 *
 */
public class SeriesPosterItemHolder extends VideoPosterItemHolder {
    public ImageView playingFlag;

    public SeriesPosterItemHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, MediaInfoPage mediaInfoPage) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter, mediaInfoPage);
        playingFlag = itemView.findViewById(R.id.fxc_media_chip_playing_flag);
    }

    @Override
    public void initHolder() {
        super.initHolder();

        // Time and subtitle views are set only when the view exists and the text is non-empty;
        // otherwise their visibility is left as the base binding set it.
        if (videoTimeText != null && !TextUtils.isEmpty(itemData.getVideoTimeName())) {
            videoTimeText.setText(itemData.getVideoTimeName());
            videoTimeText.setVisibility(View.VISIBLE);
        }

        LogUtil.v("itemData.getSubtitle()=" + itemData.getSubtitle());
        if (textSubtitle != null && !TextUtils.isEmpty(itemData.getSubtitle())) {
            textSubtitle.setText(itemData.getSubtitle());
            textSubtitle.setVisibility(View.VISIBLE);
        }

        onScrollIdle();

    }

    @Override
    public void onScrollIdle() {
        // The flag is hidden first so a reused card shows it only if this item matches.
        playingFlag.setVisibility(View.GONE);
        if (posterImg != null) {
            ImageLoader.getInstance().displayImage(itemData.getPic(), posterImg);
        }
        // With a volume item, the match compares the current source link with the link of the
        // item's first url, so the url list must hold at least one entry. Without a volume item it
        // falls back to the title parsed as an episode index, and a non-numeric title is only
        // logged.
        if (itemData.getVideoVolumeDataItem() != null) {
            if (mediaBaseActivity.getSdkPlayer().getPlayController().getVideoSourceInfo().getLink()
                    .equals(itemData.getVideoVolumeDataItem().getUrls().get(0).getLink())
            ) {
                mediaBaseActivity.loadGifImageGlide(R.raw.audio_wave_w, playingFlag);
                playingFlag.setVisibility(View.VISIBLE);
            }
        } else {
            try {
                if (mediaBaseActivity.getSdkPlayer().getPlayController().getVideoSourceInfo().getIdx()
                        == Integer.valueOf(itemData.getTitle())) {
                    mediaBaseActivity.loadGifImageGlide(R.raw.audio_wave_w, playingFlag);
                    playingFlag.setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                LogUtil.v("title is not an episode number: " + itemData.getTitle());
            }
        }
    }

}
