/*
 * Supplies the main option menu rows. Each OptionMainMenuItem is shown in one layout through an
 * OptionMainHolder. The holder gets the activity, the owning recycler and this adapter, which the
 * base holder keeps.
 */
package com.welrirel.launcher3.one.sdk.core.widget.layout.option.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.holder.OptionMainHolder;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.item.OptionMainMenuItem;

import java.util.List;

public class OptionMainAdapter extends FxcBaseAdapter<OptionMainMenuItem, OptionMainHolder> {

    public OptionMainAdapter(FxcFragmentActivity iLauncher, FxcRecyclerView iOwnerRecycler, List<OptionMainMenuItem> iData) {
        super(iLauncher, iOwnerRecycler, iData);
    }

    @Override
    public OptionMainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is no getItemViewType override, so every row inflates this layout regardless of
        // viewType.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_layout_option_main_menu_item, parent, false);
        return new OptionMainHolder(itemView, mLauncher, mOwnerRecycler, this);
    }

    @Override
    public void onBindViewHolder(OptionMainHolder holder, int position) {
        // A recycled holder is rebound by swapping its item and rerunning initHolder, so
        // initHolder must reset every view it changes.
        holder.setItemData(data.get(position));
        holder.initHolder();
    }

}
