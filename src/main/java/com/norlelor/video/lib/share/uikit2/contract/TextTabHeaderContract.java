/*
 * Pairs an empty header view with a header presenter that builds a text tab adapter for a
 * TabGroupLayout and says whether tabs show.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabGroupLayout;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TextTabAdapter;

public interface TextTabHeaderContract {
    interface Presenter extends HeaderContract.Presenter {

        TextTabAdapter getTabAdapter(TabGroupLayout tabGroupLayout);

        boolean isTabShow();
    }

	interface View extends HeaderContract.View {

    }
}
