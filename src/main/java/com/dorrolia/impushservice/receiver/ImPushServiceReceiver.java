package com.dorrolia.impushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrolia.impushservice.log.LogRecoder;
import com.dorrolia.impushservice.log.LogUtils;
import com.dorrolia.impushservice.manager.PushServiceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles incoming broadcasts on a single background thread and starts the push service.
 */

public class ImPushServiceReceiver extends BroadcastReceiver {
    private static final String TAG = "ImPushServiceReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logd("ImPushServiceReceiver onReceive");
        // Work is handed off so onReceive returns at once; the task keeps the Context and Intent
        // it was given, and goAsync keeps the broadcast open until the task finishes it.
        getExecutor().execute(new ProcessBroadcastTask(context, intent, goAsync()));
    }

    private ExecutorService getExecutor() {
        return SingleExecutor.INSTANCE;
    }

    private static class SingleExecutor {
        /**
         * Holder class: the executor is created on first use, and its one thread runs broadcasts
         * one at a time in arrival order.
         */
        static final ExecutorService INSTANCE = Executors.newSingleThreadExecutor();
    }

    private static class ProcessBroadcastTask implements Runnable {
        private Context mContext;
        private Intent mIntent;
        private PendingResult mResult;

        private ProcessBroadcastTask(Context context, Intent intent, PendingResult result) {
            mContext = context;
            mIntent = intent;
            mResult = result;
        }

        public void run() {
            try {
                if (null != mIntent) {
                    String action = mIntent.getAction();
                    // A broadcast with no action is ignored, so nothing is initialised for it.
                    if (!TextUtils.isEmpty(action)) {
                        //任何回调都必须初始化log
                        LogRecoder.getInstanse(mContext);
                        // Both steps run in this order on the executor thread, never on the caller's
                        // thread.
                        PushServiceManager.initImService(mContext);
                        PushServiceManager.selfStartWork(mContext, false, true);
                    }
                }
            } finally {
                mResult.finish();
            }
        }
    }
}
