/*
 * Row holder that sits at the end of a paged section list: when its view gains focus, it asks the
 * owning FxcRecyclerView's next-page listener, if one is set, to load more data. It consumes every
 * key event, is left non-focusable, and supplies layout params with a fixed scaled height that
 * span the parent's width.
 */
package com.welrirel.launcher3.one.page;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;

public class LoadingMoreSectionHolder extends SectionHolder {

    public LoadingMoreSectionHolder(View itemView, TaitumBaseActivity activity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem mTopCategoryItem) {
        super(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem);
    }

    @Override
    public void initHolder() {
        LogUtil.v("LoadingMoreSectionHolder");
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus is the only paging trigger here: gaining it calls loadNext once per focus
                // gain, and nothing happens when focus is lost or no listener is registered.
                if (hasFocus) {
                    LogUtil.v("LoadingMoreSectionHolder");
                    if (mOwnerRecycler.getOnLoadNextPageDataListener() != null) {
                        mOwnerRecycler.getOnLoadNextPageDataListener().loadNext();
                    }
                }
            }
        });

        // Swallow all key events
        itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true marks every key event as handled, so no key press on this row is
                // passed on.
                return true;
            }
        });


        itemView.setFocusable(false);
    }

    @Override
    public void updateHolder() {

    }

    /**
     * Mutates and returns the holder's existing layout params, so they must already be
     * RecyclerView.LayoutParams; the fixed 108 goes through ScreenParameter.calculationSize like
     * other item sizes.
     */
    protected RecyclerView.LayoutParams updateLayoutParam(SectionHolder holder) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = ScreenParameter.calculationSize(108);
        layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
        return layoutParams;
    }
}
