/*
 * Tracks each dual push message from receipt until the server acknowledges it, resending a confirm
 * request on a timer that slows down as the message ages. On receipt, the message id and start
 * time are appended to a key list persisted in preferences, the raw bytes are written to storage,
 * and a repeating task is scheduled. An acknowledgement cancels the task and removes both the key
 * and the file. Closing the connection only cancels tasks, while a new connection reloads the
 * persisted list and restarts one task per entry using its original start time. The key list, the
 * task map and the thread pool are static, so every instance shares them.
 */
package com.dorrolia.impushservice.dual;

import android.content.Context;
import android.text.TextUtils;

import com.dorrolia.hcim.utils.L;
import com.dorrolia.impushservice.log.LogUtils;
import com.dorrolia.impushservice.manager.MqttMessageManager;
import com.dorrolia.impushservice.proto.nano.PushPacket;
import com.dorrolia.impushservice.sharepreference.EarthPrefUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ImPushDualConfirm {
    private static String TAG = ImPushDualConfirm.class.getSimpleName();
    private WeakReference<Context> context;
    private MqttMessageManager imPushMessageManager;
    private ImPushDualMessageStorage messageStorage;
    /**
     * In-memory copy of the persisted key chain. Each entry has the form id&startMillis, and every
     * change to it or to the stored string happens while holding the class lock.
     */
    private static CopyOnWriteArrayList<String> pushMsgTimeChain = new CopyOnWriteArrayList<>();
    /**
     * Maps a message id to its live schedule. Starting a task first cancels any existing one for
     * that id, so at most one repeating task per id is kept.
     */
    private static ConcurrentHashMap<String, ImPushDualScheduledFuture> concurrentHashMap = new ConcurrentHashMap<>();
    private static final String KEY_PUSH_MESSAGE_SPLIT_TAG = "&@&@&@";
    private static final String KEY_SEPARATE = "&";
    /**
     * Shared pool of eight threads that runs both the reconnect restore and all the repeating
     * confirm tasks.
     */
    private static ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(8, new ThreadFactory() {

        private final AtomicInteger THREAD_NUMBER = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            String name = "dual-scheduled-" + THREAD_NUMBER.getAndIncrement();
            L.d("dual scheduled: " + name);
            return new Thread(r, name);
        }
    });

    public ImPushDualConfirm(Context c, MqttMessageManager messageManager) {
        // Holds the application context only weakly. Methods read it through get() and either skip
        // work or pass null once it has been cleared.
        context = new WeakReference<>(c.getApplicationContext());
        imPushMessageManager = messageManager;
        messageStorage = new ImPushDualMessageStorage();
    }

    public void onConnectSuccess() {
        LogUtils.logd(TAG, "onSocketConnectSuccess");
        if(context.get() != null) {
            scheduledThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Reloads the list from preferences first, so entries added before a process
                    // restart are restored.
                    ImPushDualConfirm.this.getKeyChain(context.get());
                    for (String item : pushMsgTimeChain) {
                        if (!TextUtils.isEmpty(item)) {
                            // An entry whose id itself contains "&" splits into more than two
                            // parts and is skipped.
                            String[] infos = item.split(KEY_SEPARATE);
                            if (infos.length == 2) {
                                String bizContentId = infos[0];
                                // Reuses the original receipt time, so the restored task resumes
                                // the same backoff stage instead of starting over.
                                long startTime = Long.valueOf(infos[1]);
                                PushPacket.DualPushMessage msg = messageStorage.getPushMessage(context.get(), bizContentId);
                                PushPacket.PushDualConfirmReq req = new PushPacket.PushDualConfirmReq();
                                req.appId = msg.appid;
                                req.bizContentId = msg.bizContentId;
                                req.deviceId = EarthPrefUtils.getEarthDeviceId(context.get());
                                startDualReqScheduledTask(bizContentId, req, startTime);
                            }
                        }
                    }
                }
            });
        }
    }

    public void onConnectClose() {
        LogUtils.logd(TAG, "onSocketConnectClose");
        // Only cancels the schedules. Keys and stored files are kept so the next onConnectSuccess
        // can restart them.
        for(String bizContentId: concurrentHashMap.keySet()) {
            stopDualReqScheduledTask(bizContentId);
        }
    }

    public void onReceivePushMessage(PushPacket.DualPushMessage pushMessage, byte[] msgBytes) {
        LogUtils.logd(TAG, "onReceivePushMessage：" + pushMessage.bizContentId);
        if (!TextUtils.isEmpty(pushMessage.bizContentId) && msgBytes.length != 0) {
            PushPacket.PushDualConfirmReq req = new PushPacket.PushDualConfirmReq();
            req.deviceId = EarthPrefUtils.getEarthDeviceId(context.get());
            req.bizContentId = pushMessage.bizContentId;
            req.appId = pushMessage.appid;
            long startTime = System.currentTimeMillis();
            // addKey returns false when the id is already tracked, so a repeated delivery neither
            // overwrites the stored bytes nor restarts the timer.
            if(addKey(context.get(), pushMessage.bizContentId, startTime)) {
                messageStorage.savePushMessage(context.get(), pushMessage, msgBytes);
                startDualReqScheduledTask(pushMessage.bizContentId, req, startTime);
            }
        }
    }

    /**
     * 收到消息回执
     *
     * @param bizContentId
     */
    public void onReceivePushDualResp(String bizContentId) {
        LogUtils.logd(TAG, "onReceivePushDualResp：" + bizContentId);
        // An acknowledgement ends the whole cycle for this id: the task is cancelled, the key is
        // dropped and the stored message is deleted.
        endTask(bizContentId);
    }

    public PushPacket.DualPushMessage getPushMessage(String bizContentId) {
        if (context.get() != null && messageStorage != null) {
            return messageStorage.getPushMessage(context.get(), bizContentId);
        }
        return null;
    }

    private void startDualReqScheduledTask(String bizContentId, PushPacket.PushDualConfirmReq req, long startTime) {
        // Cancels any earlier task for this id so two timers never send for the same message.
        if(concurrentHashMap.containsKey(bizContentId)) {
            stopDualReqScheduledTask(bizContentId);
        }
        PushDualMsgReqTask task = new PushDualMsgReqTask(context.get(), req);
        if (task != null) {
            ImPushDualScheduledFuture dualScheduledFuture = new ImPushDualScheduledFuture(startTime);
            int period = dualScheduledFuture.getState().period();
            // The first send runs after one second, then repeats every period minutes expressed in
            // seconds; from INIT, a period of 5 gives a send every 300 seconds.
            ScheduledFuture<?> sf = scheduledThreadPool.scheduleAtFixedRate(task, 1, period * 60, TimeUnit.SECONDS);
            if (sf != null) {
                dualScheduledFuture.setScheduledFuture(sf);
                concurrentHashMap.put(bizContentId, dualScheduledFuture);
                LogUtils.logd(TAG, "start dual req task：" + bizContentId + ", and period:" + period);
            }
        }
    }

    private void stopDualReqScheduledTask(String bizContentId) {
        if(!TextUtils.isEmpty(bizContentId)) {
            ImPushDualScheduledFuture scheduledFuture = concurrentHashMap.get(bizContentId);
            if (scheduledFuture != null) {
                if (scheduledThreadPool != null) {
                    // Uses cancel(false) so a send already in progress can finish.
                    scheduledFuture.getScheduledFuture().cancel(false);
                }
            }
            concurrentHashMap.remove(bizContentId);
            LogUtils.logd(TAG, "stop dual req task：" + bizContentId);
        }
    }

    private void resetScheduledPeriod(ImPushDualScheduledFuture scheduledFuture, PushDualMsgReqTask run) {
        if (scheduledFuture != null) {
            if (run != null && scheduledThreadPool != null) {
                // This is called from inside the task's own run when the stage changes. The old
                // schedule is cancelled and the same runnable is scheduled again.
                scheduledFuture.getScheduledFuture().cancel(true);
                int period = scheduledFuture.getState().period();
                // The new period serves as both the initial delay and the interval; for example,
                // after entering OVER_TWO_HOURS the next send comes 60 minutes later and then
                // hourly.
                ScheduledFuture<?> sf = scheduledThreadPool.scheduleAtFixedRate(run, period, period, TimeUnit.MINUTES);
                if (sf == null) {
                    concurrentHashMap.remove(scheduledFuture);
                } else {
                    scheduledFuture.setScheduledFuture(sf);
                    LogUtils.logd(TAG, "reset dual req task：" + run.dualConfirmReq.bizContentId + ", and period:" + period);
                }
            } else {
                concurrentHashMap.remove(scheduledFuture);
            }
        }
    }

    private void endTask(String bizContentId) {
        // Cancelling happens even if the context is gone, but the key and file are only removed
        // while a context is available.
        stopDualReqScheduledTask(bizContentId);
        if(context.get() != null) {
            removeKey(context.get(), bizContentId);
            messageStorage.deletePushMessage(context.get(), bizContentId);
            LogUtils.logd(TAG, "end req task：" + bizContentId);
        }
    }

    private String getKey(String bizContentId, long startTime) {
        // Yields "" for an empty id, which addKey treats as nothing to add.
        return TextUtils.isEmpty(bizContentId) ? "" : bizContentId + KEY_SEPARATE + startTime;
    }

    private boolean addKey(Context context, String bizContentId, long startTime) {
        String key = getKey(bizContentId, startTime);
        synchronized (ImPushDualConfirm.class) {
            if(!TextUtils.isEmpty(key)) {
                for(String item: pushMsgTimeChain) {
                    // Only an entry whose id part equals the id counts as already present.
                    if(item.startsWith(bizContentId + KEY_SEPARATE)) {
                        return false;
                    }
                }
                // Adds the key to the in-memory list and appends it to the stored string under the
                // same lock, so the two stay in step.
                pushMsgTimeChain.add(key);
                String keyChain = EarthPrefUtils.getKeyChain(context);
                if(TextUtils.isEmpty(keyChain)) {
                    keyChain = key;
                } else {
                    keyChain = keyChain + KEY_PUSH_MESSAGE_SPLIT_TAG + key;
                }
                EarthPrefUtils.setKeyChain(context, keyChain);
                return true;
            }
            return false;
        }
    }

    private void getKeyChain(Context context) {
        synchronized (ImPushDualConfirm.class) {
            String keyChain = EarthPrefUtils.getKeyChain(context);
            // An empty stored string yields a single empty entry, which onConnectSuccess skips.
            // The list object is replaced, not refilled.
            String[] keys = keyChain.split(KEY_PUSH_MESSAGE_SPLIT_TAG);
            pushMsgTimeChain = new CopyOnWriteArrayList<>(keys);
        }
    }

    private void removeKey(Context context, String bizContentId) {
        synchronized (ImPushDualConfirm.class) {
            int exist = -1;
            StringBuffer sb = new StringBuffer();
            // Rebuilds the stored string from every entry that does not match, placing the
            // separator only between kept entries; for "a&1", "b&2", "c&3" with b removed, the
            // result is "a&1&@&@&@c&3".
            for(int i = 0; i < pushMsgTimeChain.size(); i++) {
                if(pushMsgTimeChain.get(i).startsWith(bizContentId + KEY_SEPARATE)) {
                    exist = i;
                } else {
                    if(i > 0 && sb.length() != 0) {
                        sb.append(KEY_PUSH_MESSAGE_SPLIT_TAG);
                    }
                    sb.append(pushMsgTimeChain.get(i));
                }
            }
            // Preferences are rewritten only when a match was found, and only the last matching
            // index leaves the list. The prefix check in addKey keeps at most one entry per id.
            if(exist != -1) {
                pushMsgTimeChain.remove(exist);
                if(context != null) {
                    EarthPrefUtils.setKeyChain(context, sb.toString());
                }
            }
        }
    }

    /**
     * Repeating runnable that sends one confirm request per run for a single message id.
     */
    private class PushDualMsgReqTask implements Runnable {

        private WeakReference<Context> contextWeakReference;

        private PushPacket.PushDualConfirmReq dualConfirmReq;

        public PushDualMsgReqTask(Context context, PushPacket.PushDualConfirmReq req) {
            contextWeakReference = new WeakReference<>(context);
            this.dualConfirmReq = req;
        }

        @Override
        public void run() {
            if (dualConfirmReq != null) {
                String bizContentId = dualConfirmReq.bizContentId;
                // A missing map entry means the task was cancelled, and this run then does
                // nothing.
                ImPushDualScheduledFuture scheduledFuture = concurrentHashMap.get(bizContentId);
                if (scheduledFuture != null) {
                    long time = System.currentTimeMillis();
                    // Updates the elapsed-time stage before sending, so the stage check below
                    // reflects this run.
                    scheduledFuture.setCurrentTime(time);
                    ImPushDualScheduledFuture.ScheduledState state = scheduledFuture.getState();
                    LogUtils.logd(TAG, "send dualConfirmReq state:" + state.name());
                    // Sending stops once a day has passed or the stored message file is gone.
                    // Either case ends the task and clears its key and file.
                    if (!state.equals(ImPushDualScheduledFuture.ScheduledState.END) && messageStorage.isPushMessageExist(contextWeakReference.get(), dualConfirmReq.bizContentId)) {
                        if (imPushMessageManager == null) {
                            // Falls back to a new manager when none was passed to the constructor.
                            imPushMessageManager = new MqttMessageManager();
                        }
                        imPushMessageManager.sendPushDualConfirmReq(dualConfirmReq.deviceId, dualConfirmReq.bizContentId, dualConfirmReq.appId);
                        LogUtils.logd(TAG, "send dualConfirmReq bizContentId:" + dualConfirmReq.bizContentId);
                        // Only a stage change triggers rescheduling, so the interval changes at 30
                        // minutes and again at two hours after receipt.
                        if (scheduledFuture.isChangedPeriod()) {
                            resetScheduledPeriod(scheduledFuture, this);
                        }
                    } else {
                        endTask(bizContentId);
                    }
                }
            }
        }
    }

}
