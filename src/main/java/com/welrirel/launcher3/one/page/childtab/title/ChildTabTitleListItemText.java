/*
 * Renders a child-tab title cell as text. The constructor looks up a highlight frame in the item
 * view, and initHolder draws the cell right away, which matters because showHolder does nothing
 * here. setSelected and unfocusSelect are opposite states: selecting marks the caption selected
 * and hides the frame, and unfocusing deselects the caption and shows the frame again.
 */
package com.welrirel.launcher3.one.page.childtab.title;

import android.view.View;
import android.widget.RelativeLayout;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

public class ChildTabTitleListItemText extends CustomItemHolder {

    private RelativeLayout frame;

    public ChildTabTitleListItemText(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler,
                                     FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, pTopCategoryItem);
        // The frame may be absent from some layouts, so every later use checks it for null.
        frame = (RelativeLayout) itemView.findViewById(R.id.fxc_id_grid_hight_light);
    }

    @Override
    public void initHolder() {
        super.initHolder();
        displayImage();
    }

    @Override
    public void showHolder() {
      
    }

    @Override
    protected void initCaption(CustomItemHolder holder) {
        if (holder.mCaption != null) {
            // The title is set whether or not the item's show-title flag is on, unlike
            // CircleItemHolder.
            holder.mCaption.setText(holder.itemData.getLastItemImg().getTitle());
        }
        if (itemData != null && itemData.getLastItemImg() != null) {
            // Clears the item's check-extra-and-param flag each time the caption is initialized,
            // as FixedElement does for its static tiles.
            itemData.getLastItemImg().setCheckExtraAndParam(false);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if(mCaption != null){
            mCaption.setSelected(selected);
        }
        if(frame != null){
            frame.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void unfocusSelect() {
        LogUtil.v("unfocusSelect");
        if(mCaption != null){
            LogUtil.v("unfocusSelect");
            mCaption.setSelected(false);
        }
        if(frame != null){
            frame.setVisibility(View.VISIBLE);
        }
    }
}
