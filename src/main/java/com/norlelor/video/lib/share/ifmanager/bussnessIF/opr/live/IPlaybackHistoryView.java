/*
 * Declares the contract for a playback history screen: focus handling, loading and resuming the
 * page, a delete mode, a clear-all dialog and an emptiness check. Its StateListener receives the
 * view's data, focus and login status callbacks.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live;

import android.view.View;

public interface IPlaybackHistoryView {
    void setIsContentNeedFocus(boolean isContentNeedFocus);

    void setPlaybackHistoryStateListener(StateListener stateListener);

    void contentViewRequestFocus();

    void setNextFocusLeftId(int focusId);

    void loadPage();

    void onResume();

    void showClearAllDialog();

    int getFocusableViewId();

    void enterDeleteMode();

    void leaveDeleteMode();

    boolean isEmpty();

    boolean isPHViewFocusable();

    boolean isDeleteMode();

    interface StateListener {
        boolean isLoginStatusChaned();

        void onDataChanged();

        void onFocusChangeCallback(View view, boolean focused);

        void LoginStatusChangeCallback();
    }
}
