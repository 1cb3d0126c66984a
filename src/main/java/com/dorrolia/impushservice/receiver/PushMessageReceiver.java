/*
 * Turns the in-package message broadcast built by PushUtils.sendMessage into a typed callback:
 * onReceive checks the action, reads each extra by the key constants below and calls the
 * subclass's onMessage. The sender and this receiver use the same constants, so renaming a key on
 * one side only would lose that value.
 */
package com.dorrolia.impushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's push receiver: takes the message broadcast that the push service sends
 * within the app's package and hands its parts to {@link #onMessage}.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.dorrolia.impushservice.action.MESSAGE";
    public static final String EXTRA_APP_ID = "appid";
    public static final String EXTRA_MESSAGE = "msg";
    public static final String EXTRA_MSG_ID = "msgId";
    public static final String EXTRA_CREATE_TIME = "createTime";
    public static final String EXTRA_INSTANT = "isInstant";
    public static final String EXTRA_HIGH_PRIORITY = "isHighPriority";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is dropped here, so a subclass registered for more
        // actions never sees them in onMessage.
        if (intent == null || !ACTION_MESSAGE.equals(intent.getAction())) {
            return;
        }
        // Missing extras arrive as defaults: appid 0, msgId and createTime 0, both flags false and
        // msg null, so onMessage must cope with a null message.
        onMessage(context,
                intent.getIntExtra(EXTRA_APP_ID, 0),
                intent.getStringExtra(EXTRA_MESSAGE),
                intent.getLongExtra(EXTRA_MSG_ID, 0L),
                intent.getLongExtra(EXTRA_CREATE_TIME, 0L),
                intent.getBooleanExtra(EXTRA_INSTANT, false),
                intent.getBooleanExtra(EXTRA_HIGH_PRIORITY, false));
    }

    public abstract void onMessage(Context context, int appid, String msg, long msgID,
                                   long createTime, boolean isInstant, boolean isHighPriority);
}
