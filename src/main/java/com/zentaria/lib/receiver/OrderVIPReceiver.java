/*
 * Reports the outcome of a VIP purchase to the one callback given at construction: the matching
 * broadcast calls success() when payment_status is true and fail() otherwise.
 */
package com.zentaria.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/***
 * VIP 购买结果广播接收器: "com.welrirel.fxc.broadcast.intent.action.OrderVIP" with the boolean
 * extra "payment_status" (absent counts as failed).
 */
public class OrderVIPReceiver extends BroadcastReceiver {
    public static final String ACTION_ORDER_VIP = "com.welrirel.fxc.broadcast.intent.action.OrderVIP";

    private OrderVIPListenerCallback mCallback;

    public interface OrderVIPListenerCallback {
        void success();

        void fail();
    }

    public OrderVIPReceiver(OrderVIPListenerCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and a null callback are ignored, so registering this under a wider filter
        // sends nothing extra.
        if (ACTION_ORDER_VIP.equals(intent.getAction()) && mCallback != null) {
            if (intent.getBooleanExtra("payment_status", false)) {
                mCallback.success();
            } else {
                mCallback.fail();
            }
        }
    }
}
