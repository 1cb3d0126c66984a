/*
 * Sends in-process broadcasts through LocalBroadcastManager. Each broadcast is an Intent for the
 * given action with at most one extra, stored under STATUS, TEXT or BUNDLE. The send overloads
 * differ by the type of their second argument, and that type picks the extra key.
 */
package com.dorrolia.hcim.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.dorrolia.hcim.constants.XmppStatus;

public class BroadcastUtils {

    /**
     * Extra keys that receivers read back: STATUS holds an int status code, TEXT a string and
     * BUNDLE a Bundle.
     */
    public static final String STATUS = "state_code";
    public static final String TEXT = "text";
    public static final String BUNDLE = "bundle";

    /**
     * 发送带 {@link XmppStatus#OK} 状态码的广播
     *
     * @param context context
     * @param action  action
     */
    @Deprecated
    public static void send(Context context, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(STATUS, XmppStatus.OK);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends the action with no extras. A null context makes it return without sending, and any
     * exception from sending is caught, not thrown.
     */
    public static void sendTo(Context context, String action) {
        L.d("Broadcast sendTo: " + action);
        Intent intent = new Intent(action);
        if (context == null) {
            return;
        }
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            L.e("Broadcast sendTo: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Unlike sendTo, this and the other send overloads do not check the context for null.
     */
    public static void send(Context context, int xmppStatus, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(STATUS, xmppStatus);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void send(Context context, String text, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(TEXT, text);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void send(Context context, Bundle bundle, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(BUNDLE, bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
