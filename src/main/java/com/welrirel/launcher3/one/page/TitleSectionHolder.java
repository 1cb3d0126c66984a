/*
 * Shows a text section title. It sets the section's title when one is present, then gives the row
 * a fixed scaled height of 75 design units, full width, and a left padding of the category margin
 * plus 40.
 */
package com.welrirel.launcher3.one.page;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;

public class TitleSectionHolder extends SectionHolder {
    private TextView titleTextView;

    public TitleSectionHolder(View itemView, TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler,
                              FxcBaseAdapter pFxcBaseAdapter, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, pFxcBaseAdapter, pTopCategoryItem);
        titleTextView = (TextView) itemView.findViewById(R.id.fxc_section_title);
    }

    @Override
    public void initHolder() {
        // A null or empty title leaves whatever text the view already holds, so the previous text
        // stays visible.
        if(titleTextView != null && !TextUtils.isEmpty(itemData.getTitle())){
            titleTextView.setText(itemData.getTitle());
        }
        itemView.setLayoutParams(updateLayoutParam(this));
        // The padding is scaled from margin plus 40. For example, a margin of 0 gives
        // calculationSize(40).
        itemView.setPadding(ScreenParameter.calculationSize(topCategoryItem.getMarginLeft()+40),0,0,0);
        
    }

    /**
     * Height is a constant 75 design units after scaling, independent of the section data. Width
     * always fills the parent.
     */
    protected RecyclerView.LayoutParams updateLayoutParam(SectionHolder holder) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = ScreenParameter.calculationSize(75);
        layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
        return layoutParams;
    }
}
