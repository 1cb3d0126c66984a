package com.dorrolia.impushservice.utils;

import android.content.Context;
import android.content.Intent;

import com.dorrolia.impushservice.log.LogUtils;
import com.dorrolia.impushservice.receiver.PushMessageReceiver;
import com.dorrolia.impushservice.sharepreference.EarthPrefUtils;

public class PushUtils {

    private static final String TAG = "PushUtils";

    /**
     * The push device id (app id followed by the app's device id) that init stored.
     */
    public static String getDeviceID(Context context) {
        return EarthPrefUtils.getDeviceId(context);
    }

    /**
     * The duplicate-filter key of a push: "pushId$$$bizContentId".
     */
    public static String getPushMsgId(long pushId, String bizContentId) {
        return pushId + "$$$" + DataUtil.getNotNullString(bizContentId);
    }

    /**
     * Push ids are the server's global sequence: every positive id counts.
     */
    public static boolean isNewGlobalMessage(long msgId) {
        return msgId > 0;
    }

    /**
     * Hands the message to the app's push receiver (a {@link PushMessageReceiver} subclass
     * registered for {@link PushMessageReceiver#ACTION_MESSAGE}), within this package.
     */
    public static void sendMessage(Context context, String message, int appId, long msgId,
                                   long createTimestampInSeconds, boolean isInstant,
                                   boolean isHighPriority) {
        if (context == null) {
            LogUtils.logd(TAG, "sendMessage context null");
            return;
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, appId);
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        intent.putExtra(PushMessageReceiver.EXTRA_MSG_ID, msgId);
        intent.putExtra(PushMessageReceiver.EXTRA_CREATE_TIME, createTimestampInSeconds);
        intent.putExtra(PushMessageReceiver.EXTRA_INSTANT, isInstant);
        intent.putExtra(PushMessageReceiver.EXTRA_HIGH_PRIORITY, isHighPriority);
        context.sendBroadcast(intent);
    }
}
