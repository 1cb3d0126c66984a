/*
 * Poster row holder that adds an optional subtitle, an optional mark, the poster image and an
 * optional duration text to the shared caption and flag setup. Each text is filled and shown only
 * when its view exists in the layout and the item supplies a non-empty value.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;

public class VideoPosterItemHolder extends FxcContentHolder {

    protected TextView textSubtitle;
    protected TextView textMark;

    public VideoPosterItemHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, MediaInfoPage mediaInfoPage) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter, mediaInfoPage);
        // These ids are looked up here rather than in the base class, so only poster layouts need
        // them; either field may be null.
        textSubtitle = (TextView) itemView.findViewById(R.id.fxc_player_video_subtitle);
        textMark = (TextView) itemView.findViewById(R.id.fxc_player_video_mark);
    }

    @Override
    public void initHolder() {
        super.initHolder();

        // TextUtils.isEmpty treats null and the empty string alike, so a missing subtitle leaves
        // the view's current text and visibility unchanged.
        if (textSubtitle != null && !TextUtils.isEmpty(itemData.getSubtitle())) {
            textSubtitle.setText(itemData.getSubtitle());
            textSubtitle.setVisibility(View.VISIBLE);
        }

        if (textMark != null && !TextUtils.isEmpty(itemData.getMark())) {
            textMark.setText(itemData.getMark());
            textMark.setVisibility(View.VISIBLE);
        }

        if (posterImg != null) {
            // Loaded with the image loader's default options, as in the feature rows.
            ImageLoader.getInstance().displayImage(itemData.getPic(), posterImg);
        }

        if (videoTimeText != null && !TextUtils.isEmpty(itemData.getVideoTimeName())) {
            videoTimeText.setText(itemData.getVideoTimeName());
            videoTimeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollIdle() {
        super.onScrollIdle();
    }
}
