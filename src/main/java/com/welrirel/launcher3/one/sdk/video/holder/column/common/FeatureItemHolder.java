/*
 * Row holder for feature entries. On top of the shared caption and flag setup, it loads the item
 * picture and shows the duration text when the item has one.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column.common;

import android.text.TextUtils;
import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;

public class FeatureItemHolder extends FxcContentHolder {

    public FeatureItemHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, MediaInfoPage mediaInfoPage) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter, mediaInfoPage);
    }

    @Override
    public void initHolder() {
        super.initHolder();

        if (posterImg != null) {
            // No options are passed, so the image loader's configured defaults apply, unlike the
            // actor rows.
            ImageLoader.getInstance().displayImage(itemData.getPic(), posterImg);
        }

        // The time view is only ever made visible here, never hidden, and is left untouched when
        // the duration name is null or empty.
        if (videoTimeText != null && !TextUtils.isEmpty(itemData.getVideoTimeName())) {
            videoTimeText.setText(itemData.getVideoTimeName());
            videoTimeText.setVisibility(View.VISIBLE);
        }
    }
}
