/*
 * Asks the media page to exit when either of two shutdown-type broadcasts arrives; both actions
 * lead to the same exitMedia() call on the callback given at construction, and any other action is
 * only logged.
 */
package com.zentaria.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentaria.lib.log.LogUtil;

/***
 * 系统状态广播接收器: the TV's rapid DC off ("com.welrirel.rapid.dc.off") or a media shutdown
 * request ("com.fxc.mediainfo.shutdown") makes the media page exit.
 */
public class SystemStatusReceiver extends BroadcastReceiver {
    public static final String RAPID_DC_OFF = "com.welrirel.rapid.dc.off";
    public static final String MEDIAINFO_SHUTDOWN = "com.fxc.mediainfo.shutdown";

    private Context mContext;
    private SystemStatusListenerCallback mCallback;

    public interface SystemStatusListenerCallback {
        void exitMedia();
    }

    public SystemStatusReceiver(Context context, SystemStatusListenerCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.v("intent.getAction()=" + intent.getAction());
        // The action is logged first, so unrelated broadcasts still show in the log even though
        // only these two actions reach the callback.
        if ((RAPID_DC_OFF.equals(intent.getAction()) || MEDIAINFO_SHUTDOWN.equals(intent.getAction()))
                && mCallback != null) {
            mCallback.exitMedia();
        }
    }
}
