package com.norlelor.video.lib.share.uikit2.contract;

/**
 * The logo row at the bottom of a page.
 */
public interface ButtomQiyiLogoContract {
    interface Presenter extends ItemContract.Presenter {
        boolean isVipTab();
    }
}
