/*
 * Row holder for actor entries. After the shared caption and flag setup, it loads the item picture
 * into the poster view using actor-specific display options.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column.common;

import android.graphics.Bitmap;
import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;

public class ActorItemHolder extends FxcContentHolder {

    /**
     * Built by the first instance and reused by every later one, so all actor rows share the same
     * cache and fallback settings.
     */
    private static DisplayImageOptions actorOptions;

    public ActorItemHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, MediaInfoPage mediaInfoPage) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter, mediaInfoPage);
        if (actorOptions == null) {
            // Caches in memory and on disk and shows the empty-actor drawable when the URI is
            // empty or loading fails. RGB_565 decoding uses two bytes per pixel and no alpha.
            actorOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                    .showImageForEmptyUri(R.drawable.media_actor_empty).showImageOnFail(R.drawable.media_actor_empty)
                    .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
        }
    }

    @Override
    public void initHolder() {
        super.initHolder();

        if (posterImg != null) {
            ImageLoader.getInstance().displayImage(itemData.getPic(), posterImg, actorOptions);
        }
    }
}
