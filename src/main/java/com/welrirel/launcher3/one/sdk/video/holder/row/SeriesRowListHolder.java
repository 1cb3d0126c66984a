/*
 * Registers a callback on the activity's shared play controller when constructed, so that after a
 * link starts playing this row's adapter receives onScrollIdle. The constructor needs the activity
 * and its SDK player to be present, and the feature-item branch in RowListHolder reuses this same
 * callback.
 */
package com.welrirel.launcher3.one.sdk.video.holder.row;

import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterPlayLink;

public class SeriesRowListHolder extends RowListHolder {

    public SeriesRowListHolder(final View itemView, final FxcFragmentActivity pActivity, final FxcRecyclerView recyclerView, final FxcBaseAdapter mFxcBaseAdapter, final MediaInfoPage mediaInfoPage) {
        super(itemView,pActivity, recyclerView,mFxcBaseAdapter ,mediaInfoPage);

        mediaBaseActivity.getSdkPlayer().getPlayController().setAfterPlayLink(new IfaceAfterPlayLink(){
            @Override
            public void afterPlay() {
                onScrollIdle();
            }
        });
    }
}
