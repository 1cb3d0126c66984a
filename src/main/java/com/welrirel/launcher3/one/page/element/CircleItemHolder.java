/*
 * Holder for circular cells that differs from CustomItemHolder only in caption setup. The title is
 * written only when the item's show-title flag is set, and the caption view is animated 9 pixels
 * down.
 */
package com.welrirel.launcher3.one.page.element;

import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.item.Section;

public class CircleItemHolder extends CustomItemHolder  {

    public CircleItemHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, pTopCategoryItem);
    }

    @Override
    protected void initCaption(CustomItemHolder holder) {
        if (holder.mCaption != null) {
            if( holder.itemData.getLastItemImg().isShowTitle()) {
                holder.mCaption.setText(holder.itemData.getLastItemImg().getTitle());
            }
            // translationY targets an absolute offset, so rebinding the same view does not push
            // the caption further down.
            holder.mCaption.animate().translationY(9).start();
        }
    }
}
