/*
 * Row adapter that takes its view-type mapping, holder creation and binding unchanged from
 * RowAdapter. Its only addition is an attach hook. The hook first runs the inherited attach
 * handling, then compares the attached holder's column type with the frame-player and frame-info
 * tags.
 */
package com.welrirel.launcher3.one.sdk.video.adapter;

import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.one.sdk.core.MediaBaseActivity;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;

import java.util.List;

public class PlayFrameRowAdapter extends RowAdapter {

    public PlayFrameRowAdapter(MediaBaseActivity pLauncher, FxcRecyclerView recyclerView, List<ContentListItem> data, MediaInfoPage mediaInfoPage) {
        super(pLauncher, recyclerView, data, mediaInfoPage);
    }

    @Override
    public void onViewAttachedToWindow(FxcContentHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_PLAYER.tag.equals(holder.itemData.getColumnType())) {
        } else {
            if (FxcContentHolder.ContentType.CONTENT_ITEM_FRAME_INFO.tag.equals(holder.itemData.getColumnType())) {

            }
        }
    }

}
