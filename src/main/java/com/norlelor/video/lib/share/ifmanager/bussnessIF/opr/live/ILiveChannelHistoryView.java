/*
 * Declares the contract for a live channel history screen: focus routing, page loading and
 * resuming, a delete mode that can be entered and left, and a clear-all dialog. Its StateListener
 * is how the view reports data, focus and login status changes back.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live;

import android.view.View;

public interface ILiveChannelHistoryView {
    void setIsContentNeedFocus(boolean isContentNeedFocus);

    void setLiveChannelHistoryStateListener(ILiveChannelHistoryView.StateListener stateListener);

    void contentViewRequestFocus();

    void setNextFocusLeftId(int focusId);
    
    boolean isDeleteMode();

    void loadPage();

    void onResume();

    void showClearAllDialog();

    int getFocusableViewId();

    void enterDeleteMode();

    void leaveDeleteMode();

    boolean isEmpty();

    boolean isPHViewFocusable();
    
    interface StateListener {
        boolean isLoginStatusChaned();

        void onDataChanged();

        void onFocusChangeCallback(View view, boolean focused);

        void LoginStatusChangeCallback();
    }
}
