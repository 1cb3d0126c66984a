/*
 * Pairs a header presenter, which supplies a tab adapter and a multi-tab flag, with an empty
 * header view.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.uikit2.view.widget.tab.BaseHeaderTabAdapter;

public interface CommonHeaderContract {
	interface Presenter extends HeaderContract.Presenter {

        BaseHeaderTabAdapter getTabAdapter();

        boolean isMulitTabShow();
    }

	interface View extends HeaderContract.View {
    }
}
