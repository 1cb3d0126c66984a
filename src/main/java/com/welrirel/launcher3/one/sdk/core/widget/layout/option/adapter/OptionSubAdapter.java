/*
 * Supplies the sub-menu rows of the option menu. Each OptionSubMenuItem is shown in a single
 * layout through an OptionSubHolder, which is given the activity, owning recycler and this
 * adapter.
 */
package com.welrirel.launcher3.one.sdk.core.widget.layout.option.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.holder.OptionSubHolder;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.item.OptionSubMenuItem;

import java.util.List;

public class OptionSubAdapter extends FxcBaseAdapter<OptionSubMenuItem, OptionSubHolder> {

    public OptionSubAdapter(FxcFragmentActivity iLauncher, FxcRecyclerView iOwnerRecycler, List<OptionSubMenuItem> iData) {
        super(iLauncher, iOwnerRecycler, iData);
    }

    @Override
    public OptionSubHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this layout, since the adapter never reports more than one view type.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_layout_option_sub_menu_item, parent, false);
        return new OptionSubHolder(itemView, mLauncher, mOwnerRecycler, this);
    }

    @Override
    public void onBindViewHolder(OptionSubHolder holder, int position) {
        // The item is set first because initHolder reads itemData to decide caption and icon
        // visibility.
        holder.setItemData(data.get(position));
        holder.initHolder();
    }
}
