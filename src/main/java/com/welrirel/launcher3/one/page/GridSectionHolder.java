/*
 * Turns the list section into a vertical grid of spanCount columns with centre snapping. It keeps
 * the base class's horizontal divider, adds a vertical divider built from the same category
 * spacing, and narrows key handling to centre/enter and page up/down. The base initHolder calls
 * these overrides, which installs the grid manager and the reduced key listener in place of the
 * linear ones.
 */
package com.welrirel.launcher3.one.page;

import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyGridLayoutManager;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;

public class GridSectionHolder extends ListSectionHolder {

    /**
     * Built fresh on each updateLayoutManager call; the base initHolder replaces it with a linear
     * manager for centre-cycle sections.
     */
    protected SnappyGridLayoutManager snappyGridLayoutManager;
    /**
     * Column count fixed at construction and read only when the layout manager is built.
     */
    protected int spanCount;

    public GridSectionHolder(View itemView, TaitumBaseActivity activity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem mTopCategoryItem, int mSpanCount) {
        super(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem);
        spanCount = mSpanCount;

    }

    /**
     * Created once and reused so that repeated updateDivider calls can remove it before adding it
     * again.
     */
    protected LinearLayoutColorDivider vLinearLayoutColorDivider;


    @Override
    protected void updateLayoutManager() {

        // Orientation 1 is vertical and the layout is not reversed, so spanCount is the number of
        // columns.
        snappyGridLayoutManager = new SnappyGridLayoutManager(mLauncher, spanCount, 1, false);
        snappyGridLayoutManager.setSnapType(SnapType.CENTER);
        childRecyclerView.setLayoutOrientation(1);
        childRecyclerView.setLayoutManager(snappyGridLayoutManager);
    }

    @Override
    protected void updateDivider() {
        // The base call adds the horizontal divider first, so grid rows and columns are both
        // spaced by the category's horizontal spacing.
        super.updateDivider();
        if (vLinearLayoutColorDivider == null) {
            vLinearLayoutColorDivider = new LinearLayoutColorDivider(itemView.getContext(), R.color.transparent, ScreenParameter.calculationSize(topCategoryItem.getSpaceHorizonal()), GridLayoutManager.VERTICAL);
        }
        // Removing before adding keeps one copy of the decoration when updateDivider runs more
        // than once.
        childRecyclerView.removeItemDecoration(vLinearLayoutColorDivider);
        childRecyclerView.addItemDecoration(vLinearLayoutColorDivider);
    }


    /**
     * Overrides the base key listener, which initHolder installs after the adapter exists; a null
     * adapter leaves no listener.
     */
    protected void initOnItemKeyListener() {


        if (pageSectionAdapter != null) {
            pageSectionAdapter.setOnItemKeyListener(new OnItemKeyListener() {
                @Override
                public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {

                    // Arrow keys are not consumed here, unlike in the base class, so up, down,
                    // left and right never reach the overscroll or normalKey paths.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {

                            return onKeyCenter(mRecycler, adapter, v, position, holder);

                        } else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_UP) {

                            LogUtil.v("keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_UP");

                            return pageSectionAdapter.onKeyPageUpDown(mRecycler, adapter, v,keyCode, position);
                        }

                    }

                    // Key-up events and all other keys return false, leaving them unconsumed.
                    return false;
                }
            });
        }
    }


}
