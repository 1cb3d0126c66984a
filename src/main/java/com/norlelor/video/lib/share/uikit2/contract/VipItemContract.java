/*
 * A presenter that adds nothing to the standard item presenter.
 */
package com.norlelor.video.lib.share.uikit2.contract;

public interface VipItemContract {
    interface Presenter extends StandardItemContract.Presenter {
    }
}
