/*
 * Row adapter that adds nothing to RowAdapter. Its one constructor forwards every argument, so
 * view types, holder creation and binding behave exactly as in RowAdapter.
 */
package com.welrirel.launcher3.one.sdk.video.adapter;

import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.one.sdk.core.MediaBaseActivity;

import java.util.List;

public class SeriesRowAdapter extends RowAdapter {

    public SeriesRowAdapter(MediaBaseActivity pLauncher, FxcRecyclerView recyclerView, List<ContentListItem> data, MediaInfoPage mediaInfoPage) {
        super(pLauncher, recyclerView, data, mediaInfoPage);
    }

}
