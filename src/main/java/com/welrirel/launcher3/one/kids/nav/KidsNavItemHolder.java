/*
 * Holds the icon and caption views of one navigation cell, fills them from a KidsNavItem on bind,
 * and keeps their selected state in step with the cell's.
 */
package com.welrirel.launcher3.one.kids.nav;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;

public class KidsNavItemHolder extends FxcBaseHolder<KidsNavItem> {

    private ImageView icon;
    private TextView caption;

    public KidsNavItemHolder(View itemView, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
        super(itemView, mOwnerRecycler, mFxcBaseAdapter);
        icon = (ImageView) itemView.findViewById(R.id.fxc_id_kids_nav_item_icon);
        caption = (TextView) itemView.findViewById(R.id.fxc_id_kids_nav_item_caption);
    }

    @Override
    public void initHolder() {

    }

    @Override
    public void setItemData(KidsNavItem itemData) {
        super.setItemData(itemData);
        // The exit entry shows only its icon. Both branches set visibility because a recycled cell
        // may have shown the other kind of entry.
        if(itemData.getAction() == KidsNavItem.KidsNavAction.KIDS_EXIT) {
            caption.setVisibility(View.GONE);
        } else {
            caption.setVisibility(View.VISIBLE);
            caption.setText(itemData.getCaption());
        }
        icon.setImageResource(itemData.getDrawableID());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passing selection to both children lets state-based resources on them follow focus.
        caption.setSelected(selected);
        icon.setSelected(selected);
    }
}
