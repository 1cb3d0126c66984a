package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.interf;

public interface PurchaseWindowListener {
    /**
     * EXIT_WINDOW shares 0 with WebWindow.RESULT_CODE_EXIT_WINDOW; JUMP_TO_PURCHASE is a third
     * outcome.
     */
    int EXIT_WINDOW = 0;
    int PURCHASE_RESULT_SUCCESS   = 1;
    int JUMP_TO_PURCHASE          = 2;

    /**
     * call back for cashier result
     * @param result see the constants
     */
    void onPurchaseFinished(int result);
}
