/*
 * Declares the item presenter for a record entry, which fills a RecordItemView and handles clicks
 * by position and flag.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.uikit2.view.widget.record.RecordItemView;

public class RecordItemContract {

    public interface Presenter extends ItemContract.Presenter {
        void updateUI(RecordItemView view);
        void onClick(int position, int flag);
    }
}
