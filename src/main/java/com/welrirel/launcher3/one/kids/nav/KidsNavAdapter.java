/*
 * Turns the list of KidsNavItem entries into focusable cells of the kids navigation row. It
 * inflates one layout per cell and hands each cell its item at bind time, while the base adapter
 * keeps the list, the owning recycler and the listeners that KidsNavHolder installs.
 */
package com.welrirel.launcher3.one.kids.nav;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragment;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;

import java.util.List;

public class KidsNavAdapter extends FxcBaseAdapter<KidsNavItem, KidsNavItemHolder> {

    public KidsNavAdapter(
            FxcFragmentActivity pLauncher,
            FxcFragment pFxcFragment,
            boolean isLoop,
            FxcRecyclerView mOwnerRecycler,
            List<KidsNavItem> data
    ) {
        super(pLauncher, pFxcFragment, isLoop, mOwnerRecycler, data);
    }

    @Override
    public KidsNavItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without attaching it, since RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_kids_nav_item, parent, false);
        LogUtil.v("kids");
        KidsNavItemHolder holder = new KidsNavItemHolder(v, mOwnerRecycler, this);
        return holder;
    }

    @Override
    public void onBindViewHolder(KidsNavItemHolder holder, int position) {
        LogUtil.v("kids");
        // Binding reads straight from the base adapter's list, so position must lie within the
        // list given to the constructor.
        holder.setItemData(data.get(position));
    }
}
