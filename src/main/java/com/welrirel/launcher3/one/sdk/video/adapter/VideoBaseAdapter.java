/*
 * Base adapter that stores the activity and the MediaInfoPage for subclasses and their holders. It
 * passes the activity, recycler and data list on to FxcBaseAdapter.
 */
package com.welrirel.launcher3.one.sdk.video.adapter;

import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.one.sdk.core.MediaBaseActivity;

import java.util.List;

public abstract class VideoBaseAdapter<T, VH extends FxcBaseHolder> extends FxcBaseAdapter<T, VH> {
    protected MediaBaseActivity mediaBaseActivity;
    protected MediaInfoPage mediaInfoPage;

    public VideoBaseAdapter(MediaBaseActivity pLauncher, FxcRecyclerView recyclerView, List<T> data, MediaInfoPage mediaInfoPage) {
        super(pLauncher, null, false, recyclerView, data);
        mediaBaseActivity = pLauncher;
        this.mediaInfoPage = mediaInfoPage;
        // Declares stable ids, so RecyclerView may match items by their ids across data changes.
        setHasStableIds(true);
    }
}
