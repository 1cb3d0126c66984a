/*
 * Adds no overrides and so behaves exactly as the base row holder; only its distinct type sets
 * playlist rows apart.
 */
package com.welrirel.launcher3.one.sdk.video.holder.row;

import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;

public class PlaylistRowListHolder extends RowListHolder {

    public PlaylistRowListHolder(final View itemView, final FxcFragmentActivity pActivity, final FxcRecyclerView mOwnerRecycler, final FxcBaseAdapter mFxcBaseAdapter, final MediaInfoPage mediaInfoPage) {
        super(itemView,pActivity,mOwnerRecycler,mFxcBaseAdapter ,mediaInfoPage);
    }
}
