/*
 * Lays out a horizontal row whose cards come from PlayFrameRowAdapter, keeping the base row's
 * layout, divider and key handling but replacing its focus behaviour. Focus only toggles the
 * selected state, so cards in this row are never scaled, snapped or scrolled to the top like
 * ordinary rows. The two getters expose the player frame and info holders that the adapter tracks,
 * and return null until initHolder has built the adapter.
 */
package com.welrirel.launcher3.one.sdk.video.holder.row;

import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.iface.OnItemFocusListener;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.one.sdk.video.adapter.PlayFrameRowAdapter;
import com.welrirel.launcher3.one.sdk.video.holder.column.player.PlayFrameHolder;
import com.welrirel.launcher3.one.sdk.video.holder.column.player.PlayInfoHolder;

public class PlayerFrameListHolder extends RowListHolder {

    public PlayerFrameListHolder(final View itemView, final FxcFragmentActivity pActivity, final FxcRecyclerView mOwnerRecycler, final FxcBaseAdapter mFxcBaseAdapter, final MediaInfoPage mediaInfoPage) {
        super(itemView,pActivity,mOwnerRecycler,mFxcBaseAdapter ,mediaInfoPage);
    }

    @Override
    protected void initOnItemFocusListener() {

        // Unlike the base listener, there is no loading-dialog check, no snap change and no scroll
        // to the top page here.
        rowAdapter.setOnItemFocusListener(new OnItemFocusListener() {
            @Override
            public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter,
                                View v, int position, boolean hasFocus, FxcBaseHolder holder) {
                holder.setSelected(hasFocus);
            }
        });
    }

    @Override
    protected void initAdpater() {
        // The adapter is created only once per holder, so rebinding keeps the existing adapter and
        // its content list instead of rebuilding it from the new itemData.
        if(rowAdapter == null) {
            rowAdapter = new PlayFrameRowAdapter(mediaBaseActivity, childRecyclerView, itemData.getContentList(), mediaInfoPage);
        }
    }

    public PlayFrameHolder getPlayFrameHolder(){
        if(rowAdapter != null) {
            return rowAdapter.getPlayFrameHolder();
        }
        return null;
    }

    public PlayInfoHolder getPlayInfoHolder(){
        if(rowAdapter != null) {
            return rowAdapter.getPlayInfoHolder();
        }
        return null;
    }

}
