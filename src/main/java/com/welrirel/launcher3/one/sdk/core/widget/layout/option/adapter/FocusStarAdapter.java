/*
 * Supplies a recycler list of IStarValuePoint entries in which row 0 is inflated from a separate
 * full-video layout and every later row from the star item layout. Both row kinds use
 * FocusStarHolder, so one holder class must cope with either view tree.
 */
package com.welrirel.launcher3.one.sdk.core.widget.layout.option.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.norlelor.sdk.player.IStarValuePoint;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.holder.FocusStarHolder;

import java.util.List;

public class FocusStarAdapter extends FxcBaseAdapter<IStarValuePoint, FocusStarHolder> {

    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder to choose
     * the layout.
     */
    private static final int FOCUS_FULL = 0;
    private static final int FOCUS_STAR = 1;

    public FocusStarAdapter(FxcFragmentActivity iLauncher, FxcRecyclerView iOwnerRecycler, List<IStarValuePoint> iData) {
        super(iLauncher, iOwnerRecycler, iData);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the adapter position decides the type, not the item's content, so whatever entry
        // sits first gets the full layout.
        if (position == 0) {
            return FOCUS_FULL;
        } else {
            return FOCUS_STAR;
        }
    }

    @Override
    public FocusStarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == FOCUS_FULL) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_layout_focus_star_full, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_layout_focus_star_item, parent, false);
        }
        return new FocusStarHolder(itemView, mLauncher, mOwnerRecycler, this);
    }

    @Override
    public void onBindViewHolder(FocusStarHolder holder, int position) {
        // The item must be set before initHolder runs, because initHolder reads itemData to fill
        // the views.
        holder.setItemData(data.get(position));
        holder.initHolder();
    }
}
