/*
 * Broadcast receiver with an empty onReceive; it accepts broadcasts but takes no action on any of
 * them.
 */
package com.dorrolia.sdk.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushServiceReceiver extends BroadcastReceiver {

	private static final String TAG = "PushServiceReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
}
