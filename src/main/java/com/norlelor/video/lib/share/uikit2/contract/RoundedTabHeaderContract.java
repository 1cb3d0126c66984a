/*
 * Pairs a header presenter with an empty header view. The presenter builds a rounded tab adapter
 * for a TabGroupLayout, reports multi-tab display and gives a focus-down id.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.uikit2.view.widget.tab.RoundedTabAdapter;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabGroupLayout;

public interface RoundedTabHeaderContract {
    interface Presenter extends HeaderContract.Presenter {

        RoundedTabAdapter getTabAdapter(TabGroupLayout tabGroupLayout);

        boolean isMulitTabShow();

        int getTabFocusDownId();
    }

	interface View extends HeaderContract.View {

    }
}
