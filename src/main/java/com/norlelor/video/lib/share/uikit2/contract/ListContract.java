package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.albumlist.widget.BlocksView;

/**
 * An item that shows a list of its own inside one cell.
 */
public interface ListContract {
    interface Presenter extends ItemContract.Presenter {
        BlocksView.Adapter getAdapter();
    }

    interface View {
    }
}
