/*
 * Declares the item presenter for a history entry, which fills a HistoryItemView and handles
 * clicks by index.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.uikit2.view.widget.record.HistoryItemView;

public class HistoryItemContract {
    public static interface Presenter extends ItemContract.Presenter {
        void updateUI(HistoryItemView view);
        void onClick(int index);;
    }
}
