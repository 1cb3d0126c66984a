/*
 * Declares a presenter for a VipInfoItemView with separate initUI and updateUI steps plus an
 * index-based click handler.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.uikit2.view.widget.userinfo.VipInfoItemView;

public class VipInfoContract {
    public static interface Presenter extends ItemContract.Presenter {
        void updateUI(VipInfoItemView view);
        void initUI(VipInfoItemView view);
        void onClick(int index);;
    }
}
