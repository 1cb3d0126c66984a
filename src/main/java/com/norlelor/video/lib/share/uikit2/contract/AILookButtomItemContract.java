package com.norlelor.video.lib.share.uikit2.contract;

/**
 * The bottom bar of the AI-look card; a click on one of its buttons goes to the item.
 */
public interface AILookButtomItemContract {
    interface Presenter extends ItemContract.Presenter {
        void onClick(android.view.View view);
    }
}
