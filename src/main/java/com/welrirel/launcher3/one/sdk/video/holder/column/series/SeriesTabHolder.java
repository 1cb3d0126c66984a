/*
 * Binds one tab of the series selector and sizes each tab to fit its title. The caption is
 * measured at its natural size and the item width becomes that width plus 60, with the height
 * taken from the item data; both are scaled by ScreenParameter.calculationSize.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column.series;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;

/**
 * 影片集TAB
 *
 */
public class SeriesTabHolder extends FxcContentHolder {
    public SeriesTabHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, MediaInfoPage mediaInfoPage) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter, mediaInfoPage);
    }

    @Override
    public void initHolder() {
        super.initHolder();
        if (captionTextView != null) {
            captionTextView.setText(itemData.getTitle());
            // measure(0, 0) uses an unspecified measure spec, so getMeasuredWidth gives the
            // caption's natural width for the title just set.
            captionTextView.measure(0, 0);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.height = ScreenParameter.calculationSize(itemData.getHeight());
            params.width = ScreenParameter.calculationSize(captionTextView.getMeasuredWidth() + 60);
            itemView.setLayoutParams(params);
        }

    }


    /**
     * Left empty so the parent class's layout update does not replace the size set in initHolder.
     */
    @Override
    protected void updateLayoutParams() {
    }


    @Override
    public void setSelected(boolean isSelected) {
        // Selection is also passed to the caption so its own selector states follow the tab.
        super.setSelected(isSelected);
        captionTextView.setSelected(isSelected);
    }
}
