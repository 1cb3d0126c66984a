/*
 * Adapts the shared main-list scroll listener to the launcher: the base class gets the launcher's
 * main page adapter, and scrolling shows or hides the launcher's shadow list.
 */
package com.welrirel.launcher3.one.listener;

import android.support.v7.widget.RecyclerView;

import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.TaitumLauncher;
import com.welrirel.launcher3.one.core.widget.listener.MainRecyclerViewOnScrollListener;

public class TaitumMainRecyclerViewOnScrollListener extends MainRecyclerViewOnScrollListener {

    protected TaitumLauncher taitumLauncher;

    public TaitumMainRecyclerViewOnScrollListener(FxcRecyclerView mainRecyclerView, TaitumLauncher pLauncher) {
        super(mainRecyclerView, pLauncher, pLauncher.getMainPageAdapter());

        this.taitumLauncher = pLauncher;
    }

    @Override
    protected void actionShadowRecyclerView(RecyclerView recyclerView) {

        // Near the top the shadow is hidden; once the offset reaches 60 scaled by ScreenParameter,
        // it is shown.
        if (recyclerView.computeVerticalScrollOffset() < ScreenParameter.calculationSize(60)) {
            taitumLauncher.hideShadowRecyclerView();
        } else {
            taitumLauncher.showShadowRecyclerView();
        }

    }

}
