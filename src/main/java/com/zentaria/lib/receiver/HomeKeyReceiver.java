/*
 * Turns system-dialog-close broadcasts into home-key events for the one listener given at
 * construction: the home reason reports false, the recent-apps or long-press reason reports true.
 * Any other reason, and any other action, reaches the listener not at all.
 */
package com.zentaria.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentaria.lib.log.LogUtil;

/***
 * Home 键广播接收器: ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" is a home press, reason
 * "recentapps" (or "longpress") a long home press.
 */
public class HomeKeyReceiver extends BroadcastReceiver {
    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    public static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    public static final String SYSTEM_DIALOG_REASON_LONG_PRESS = "longpress";

    private HomeKeyListener mHomeKeyListener;

    /**
     * Implemented by the caller; LongHome is true only for the recent-apps and long-press reasons.
     */
    public interface HomeKeyListener {
        void onHomeKeyPress(boolean LongHome);
    }

    public HomeKeyReceiver(HomeKeyListener listener) {
        mHomeKeyListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            LogUtil.v("reason=" + reason);
            // Without a reason there is nothing to classify, and a null listener has no one to
            // tell, so both stop here.
            if (reason == null || mHomeKeyListener == null) {
                return;
            }
            // Exact, case-sensitive comparison, e.g. reason "homekey" gives onHomeKeyPress(false);
            // an unlisted reason falls through with no call.
            if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                mHomeKeyListener.onHomeKeyPress(false);
            } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS) || reason.equals(SYSTEM_DIALOG_REASON_LONG_PRESS)) {
                mHomeKeyListener.onHomeKeyPress(true);
            }
        }
    }
}
