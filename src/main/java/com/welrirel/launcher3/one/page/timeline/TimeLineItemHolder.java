/*
 * Builds the view holder for one timeline cell. The constructor looks up a caption and a marker
 * point inside the item layout. setSelected copies the selected state onto both. initCaption fills
 * the caption with the cell picture's timeline title. ScaleUp and ScaleDown animate the mFrame
 * view, so focus handlers can zoom the cell and then restore it.
 */
package com.welrirel.launcher3.one.page.timeline;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

public class TimeLineItemHolder extends CustomItemHolder {

    protected TextView timeLineCaption;
    protected View timeLinePoint;

    public TimeLineItemHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, pTopCategoryItem);

        // Either view may be missing from the inflated layout, so every later use of these fields
        // checks for null first.
        timeLineCaption = (TextView) itemView.findViewById(R.id.fxc_id_timeline_cpation);
        timeLinePoint = itemView.findViewById(R.id.fxc_id_timeline_point);
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Passing the state on lets state-dependent backgrounds on the caption and point change
        // together with the cell.
        super.setSelected(isSelected);
        if (timeLineCaption != null)
            timeLineCaption.setSelected(isSelected);

        if (timeLinePoint != null)
            timeLinePoint.setSelected(isSelected);
    }

    @Override
    protected void initCaption(CustomItemHolder holder) {
        super.initCaption(holder);

        if (timeLineCaption != null) {
            // The getter chain has no null checks, so itemData must already hold a last item image
            // with a cell picture when captions are set up.
            timeLineCaption.setText(itemData.getLastItemImg().getCellPic().getTimeLineTitle());
        }
    }

    public void ScaleUp(float scaleSize) {
        // OvershootInterpolator with tension 5.5 lets the frame grow past scaleSize and settle
        // back over 400 ms, which gives a springy zoom.
        if (mFrame != null)
            mFrame.animate().scaleX(scaleSize)
                    .scaleY(scaleSize)
                    .setInterpolator(new OvershootInterpolator(5.5f))
                    .setDuration(400)
                    .start();
    }

    public void ScaleDown() {
        // Returns to scale 1 over 200 ms with no overshoot, so the zoom from ScaleUp is undone
        // quickly.
        if (mFrame != null)
            mFrame.animate().scaleX((float) 1)
                    .scaleY((float) 1)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setDuration(200)
                    .start();
    }

}
