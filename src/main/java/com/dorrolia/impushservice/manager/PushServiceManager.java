/*
 * Connects a push client through the IM socket layer and delivers its messages to the app. init
 * stores the app id, key, package name, version and device id in static fields and preferences,
 * then starts the IM SDK. startWork records the app, hooks a callback into SocketBinder and starts
 * a connect on a worker thread. That thread sends a connect packet and waits up to 10 seconds on
 * RESPONSE_LOCK until onMsgArrived sees a success response; on failure a Timer retries every 5
 * minutes. Incoming frames are acked when qos is 1, deduplicated through MessageFilterManager and
 * dispatched, while dual push messages wait for a confirm response handled by ImPushDualConfirm.
 */
package com.dorrolia.impushservice.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dorrolia.commom.manager.MessageFilterManager;
import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.core.im.HCConfig;
import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.service.SocketBinder;
import com.dorrolia.hcim.utils.HCPrefUtils;
import com.dorrolia.impushservice.data.AppListInfo;
import com.dorrolia.impushservice.dual.ImPushDualConfirm;
import com.dorrolia.impushservice.log.LogUtils;
import com.dorrolia.impushservice.proto.nano.PushPacket;
import com.dorrolia.impushservice.sharepreference.EarthPrefUtils;
import com.dorrolia.impushservice.utils.DataUtil;
import com.dorrolia.impushservice.utils.NetUtils;
import com.dorrolia.impushservice.utils.PushUtils;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PushServiceManager {
    private static final String TAG = "PushServiceManager";

    /**
     * Single eager instance; every static entry point works on it, so its instance fields act as
     * global state shared by callers, the connect thread, the timer thread and socket callbacks.
     */
    private static PushServiceManager mInstance = new PushServiceManager();
    private MqttMessageManager mMqttMessageManager = new MqttMessageManager();
    private static final boolean isDebug = false;

    /**
     * Assigned only through setContext, which ignores null, so nothing in this class clears it
     * once set.
     */
    private static Context mContext = null;
    /**
     * Cached device id: getDeviceId fills it lazily while it is empty, and init overwrites it only
     * when given a non-empty id.
     */
    private static String mDeviceId = null;
    /**
     * -1 marks the value as not yet known; getAppId reloads it from preferences while it is zero
     * or negative.
     */
    private static short mAppId = -1;
    /**
     * Set once a connect response succeeds, and connect returns early while it is true. A changed
     * device id in init, stopWork, and selfStartWork with socketConnected all clear it.
     */
    private static boolean mStart = false;
    private static boolean sNotificationEnable = true;

    private String packageName = null;
    private String appKey = null;
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Adds this app to the AppListInfo kept by AppInfoManager, but only when the context, a
     * positive app id, a device id, the app key and the package name are all present. appKey and
     * packageName come from init; if any value is missing, it only logs.
     */
    private void register() {
        short appId = getAppId(mContext);
        String deviceId = getDeviceId(mContext);
        String appVer = EarthPrefUtils.getAppVer(mContext);

        if ((mContext != null) && appId > 0 && !TextUtils.isEmpty(deviceId) &&
                !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(packageName)) { // 根据业务参数保存信息
            LogUtils.logd(TAG, "register");
            saveInfo(appId, appKey, deviceId, packageName, appVer);
        } else {
            LogUtils.logd(TAG, "register param error appId = " + appId +
                   " appKey = " + appKey + " packageName = " + packageName);
        }
    }

    /**
     * Loads the stored list, adds the entry and writes the list back; if getInfo returns null,
     * nothing is saved.
     */
    private void saveInfo(short appid, String app_key, String deviceId, String packageName, String appVer) {
        AppInfoManager appInfoMgr = AppInfoManager.getInstance(mContext.getApplicationContext());
        AppListInfo info = appInfoMgr.getInfo(mContext.getApplicationContext());
        if (info != null) {
            info.addAppInfo(appid, app_key, deviceId, packageName, appVer);
            appInfoMgr.saveInfo(mContext.getApplicationContext(), info);
        }
    }

    /**
     * Also used by connectMqtt as the longest wait for a connect response.
     */
    private static final int CONNECT_ALLOW_MIN_INTERVAL_MILLISECOND = 10000;  // 10秒
    /*
     * 启动时，短时间内频繁拉起，忽略此次拉起
     */
    private long latestConnectTime = 0;
    /**
     * Skips the call when already started, or when the device id or app id is missing. A
     * self-started call within 10 seconds of the previous attempt is dropped: with
     * latestConnectTime 1,000,000 and now 1,005,000, 1,010,000 > 1,005,000 so it is ignored, while
     * at 1,010,000 it goes ahead. Calls that are not self-started skip this check.
     */
    private void connect(boolean isSelfStart) {
        if (mStart) {
            LogUtils.logd(TAG, "connect mStart true");
            return ;
        }
        String deviceId = getDeviceId(mContext);
        short appId = getAppId(mContext);
        LogUtils.logd(TAG, "connect deviceId = " + deviceId + " appId = " + appId);
        if (!TextUtils.isEmpty(deviceId) && appId > 0) {

            long currentTimeMilliSecond = System.currentTimeMillis();
            LogUtils.logd(TAG, "connect isSelfStart = " + isSelfStart + " latestConnectTime = " +
                    latestConnectTime + " currentTimeMilliSecond = " + currentTimeMilliSecond);
            if (isSelfStart && (latestConnectTime > 0) &&
                    (latestConnectTime + CONNECT_ALLOW_MIN_INTERVAL_MILLISECOND > currentTimeMilliSecond)) {
                LogUtils.logd(TAG, "connect frequently, ignore this");
                return;
            }
            // Recorded before the thread runs, so failed attempts also start the 10-second window.
            latestConnectTime = currentTimeMilliSecond;

            // A separate thread is needed because connectMqtt blocks for up to 10 seconds waiting
            // for the response.
            final Thread connectThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Cancels any retry schedule first, so the timer does not run a second
                    // connectMqtt while this one waits.
                    stopTryConnectTask(); // 停掉重试任务
                    boolean result = connectMqtt();
                    LogUtils.logd(TAG, "connect connectMqtt result = " + result);
                    if (result) {
                        mStart = true;
                        stopTryConnectTask();
                    } else {
                        // needDelay false makes the first retry run at once, then every 5 minutes.
                        startTryConnectTask(false);
                    }
                }
            });
            connectThread.start();
        }
    }

    /**
     * Monitor shared by connectMqtt, which waits on it, and onMsgArrived, which sets mConnect and
     * calls notifyAll on it when the success response arrives.
     */
    private final Object RESPONSE_LOCK = new Object();
    private boolean mConnect = false;
    /**
     * Returns true only if the connect packet was sent and a success response was seen before the
     * wait ended. A failed send returns false without waiting.
     */
    private boolean connectMqtt() {
        // Cleared before sending so a true value left over from an earlier connect cannot be read
        // as this attempt's success.
        mConnect = false;
        boolean result = mInstance.sendMqttConnect();
        LogUtils.logd(TAG, "connectMqtt result = " + result);
        if (result) {
            try {
                synchronized (RESPONSE_LOCK) {
                    // If the response was already handled between the send and this point, the
                    // wait is skipped. Otherwise the thread sleeps until notified or until 10
                    // seconds pass.
                    if (!mConnect) {
                        RESPONSE_LOCK.wait(CONNECT_ALLOW_MIN_INTERVAL_MILLISECOND);
                    }
                }
                LogUtils.logd(TAG, "connectMqtt mConnect = " + mConnect);
                // After a timeout mConnect is still false, so the attempt reports failure.
                result = mConnect;
            } catch (Exception e) {
                LogUtils.logd(TAG, "connectMqtt Exception = " + e);
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    private Timer mConnectTimer = null;
    /**
     * Synchronized with stopTryConnectTask so the timer field is created and cleared by one thread
     * at a time. A call made while a timer exists does nothing, so at most one retry schedule
     * runs.
     */
    private synchronized void startTryConnectTask(boolean needDelay) {
        if (mConnectTimer == null) {
            LogUtils.logd(TAG, "startTryConnectTask");

            TimerTask connectTask = new TimerTask() {
                @Override
                public void run() {
                    String deviceId = getDeviceId(mContext);
                    LogUtils.logd(TAG, "startTryConnectTask run deviceId = " + deviceId);
                    short appId = getAppId(mContext);
                    // Without a device id or app id no attempt can succeed, so the schedule
                    // cancels itself.
                    if (TextUtils.isEmpty(deviceId) || appId  <= 0) { // 停止重试
                        stopTryConnectTask();
                    } else {
                        // Runs on the Timer thread, so each try holds that thread for up to the
                        // 10-second wait.
                        boolean result = connectMqtt();
                        LogUtils.logd(TAG, "startTryConnectTask connectMqtt result = " + result);
                        if (result) {
                            mStart = true;
                            stopTryConnectTask();
                        }
                    }
                }
            };

            mConnectTimer = new Timer();

            long delay = 0;
            if (needDelay) {
                delay = 5 * 60 * 1000;
            }
            // 5 * 60 * 1000 = 300,000 ms between runs. needDelay also delays the first run by the
            // same amount.
            mConnectTimer.schedule(connectTask, delay, 5 * 60 * 1000);
        }
    }

    /**
     * Clearing the field after cancel lets startTryConnectTask create a fresh timer later. Calling
     * it from inside the timer's own task only stops further runs.
     */
    private synchronized void stopTryConnectTask() {
        if (mConnectTimer != null) {
            try {
                LogUtils.logd(TAG, "stopTryConnectTask");
                mConnectTimer.cancel();
            } catch (Exception e) {

            }
            mConnectTimer = null;
        }
    }

    /**
     * Gathers identity, version and network type and hands them to MqttMessageManager. gid is the
     * global message id that dispatchMsg advances, so a reconnect reports the newest one seen.
     * Returns false when there is no context.
     */
    private boolean sendMqttConnect() {
        boolean result = false;
        if (mContext == null) {
            return result;
        }

        String earthDeviceId = EarthPrefUtils.getEarthDeviceId(mContext);
        long gid = EarthPrefUtils.getMsgId(mContext);
        int netType = NetUtils.getNetType(mContext);
        String appVer = EarthPrefUtils.getAppVer(mContext);
        String uid = HCPrefUtils.getUid(mContext);
        result = mMqttMessageManager.sendConnectMessage(
                uid, earthDeviceId, getDeviceId(mContext),
                getAppId(mContext), appVer, 21, netType, gid, null);
        return result;
    }

    /**
     * Created on each connect response, and created lazily when a dual push message or socket
     * close arrives. Pending dual messages are looked up in it by bizContentId.
     */
    private ImPushDualConfirm imPushDualConfirm;
    /**
     * Parses one PushOneMessage and switches on which element is set. Parse errors and any other
     * exception are logged and swallowed, so a bad frame drops only itself.
     */
    private void onMsgArrived(byte[] msg) {
        if (msg == null || msg.length == 0) {
            LogUtils.logd(TAG, "onMsgArrived msg empty");
            return;
        }

        String deviceId = getDeviceId(mContext);
        String devId = EarthPrefUtils.getEarthDeviceId(mContext);
        try {
            PushPacket.PushOneMessage oneMessage = PushPacket.PushOneMessage.parseFrom(msg);
            LogUtils.logd(TAG, "onMsgArrived oneMessage = " + oneMessage.toString());

            switch (oneMessage.getElementCase()) {
                case PushPacket.PushOneMessage.PUSHCONNECTRESP_FIELD_NUMBER:
                    PushPacket.PushConnectResp connectResp = oneMessage.getPushConnectResp();
                    String code = "";
                    if (connectResp != null) {
                        code = connectResp.code;
                    }
                    // A new instance replaces the reference on every connect response, whatever
                    // the code.
                    imPushDualConfirm = new ImPushDualConfirm(mContext,
                            mMqttMessageManager);
                    // Only code "A00000" counts as success. mConnect is set before notifyAll so
                    // the woken connectMqtt reads true.
                    if (TextUtils.equals("A00000", code)) {
                        mConnect = true;
                        synchronized (RESPONSE_LOCK) {
                            RESPONSE_LOCK.notifyAll();
                        }
                        imPushDualConfirm.onConnectSuccess();
                    }
                    break;

                case PushPacket.PushOneMessage.PUSHMESSAGE_FIELD_NUMBER:
                    PushPacket.PushMessage message = oneMessage.getPushMessage();
                    if (message != null) {
                        int qos = message.qos;
                        long msgId = message.pushid;
                        long createTime = message.createTimestampInSeconds;
                        boolean isIntant = message.isInstant;
                        boolean isHighPriority = message.isHighPriority;
                        // qos 1 is acked before the duplicate check, so a repeated message is
                        // acked again but not dispatched again.
                        if (qos == 1){
                            String uid = HCPrefUtils.getUid(mContext);
                            mMqttMessageManager.sendPushAck(deviceId,
                                    msgId , uid, devId);
                        }
                        // Plain pushes build their key with an empty bizContentId, while dual
                        // pushes use their own bizContentId.
                        String filterKey = PushUtils.getPushMsgId(message.pushid, "");
                        if (!filter(filterKey)) {
                            int appId = message.appid;
                            long netTime = message.ts;
                            String payload = message.payload;
                            dispatchMsg(appId, payload, msgId, netTime, createTime, isIntant, isHighPriority);
                            // Stored only after dispatch, so a later copy with the same key is
                            // filtered.
                            storeMsgId(filterKey);
                        }
                    }
                    break;
                case PushPacket.PushOneMessage.DUALCONFIRMRESP_FIELD_NUMBER:
                    PushPacket.PushDualConfirmResp pushDualConfirmResp = oneMessage.getDualConfirmResp();
                    // With no ImPushDualConfirm there is nothing to match the response against, so
                    // it is dropped.
                    if (pushDualConfirmResp == null || imPushDualConfirm == null) {
                        break;
                    } else {
                        // A valid response dispatches the message kept earlier under that
                        // bizContentId and stores its key. An invalid one only informs
                        // imPushDualConfirm below.
                        if (pushDualConfirmResp.valid) {
                            PushPacket.DualPushMessage pushMsg = imPushDualConfirm.getPushMessage(pushDualConfirmResp.bizContentId);
                            long createTime = pushMsg.createTimestampInSeconds;
                            boolean isIntant = pushMsg.isInstant;
                            boolean isHighPriority = pushMsg.isHighPriority;

                            int appId = pushMsg.appid;
                            long netTime = pushMsg.ts;
                            String payload = pushMsg.payload;
                            dispatchMsg(appId, payload, pushMsg.pushid, netTime, createTime, isIntant, isHighPriority);

                            String filterKey = PushUtils.getPushMsgId(pushMsg.pushid, pushMsg.bizContentId);
                            storeMsgId(filterKey);
                        }
                        // Called for both valid and invalid responses, after any dispatch.
                        imPushDualConfirm.onReceivePushDualResp(pushDualConfirmResp.bizContentId);
                    }
                    break;
                case PushPacket.PushOneMessage.DUALPUSHMESSAGE_FIELD_NUMBER:
                    final PushPacket.DualPushMessage dualPushMessage = oneMessage.getDualPushMessage();
                    if (dualPushMessage != null) {
                        int qos = dualPushMessage.qos;
                        long msgId = dualPushMessage.pushid;
                        // Acked the same way as a plain push; uid stays null when there is no
                        // context.
                        if (qos == 1) {
                            String uid = null;
                            if (mContext != null) {
                                uid = HCPrefUtils.getUid(mContext);
                            }
                            mMqttMessageManager.sendPushAck(deviceId, msgId, uid, devId);
                        }

                        String filterKey = PushUtils.getPushMsgId(dualPushMessage.pushid, dualPushMessage.bizContentId);
                        // A new message is not dispatched here. It goes, with its raw bytes, to
                        // imPushDualConfirm and is delivered when a valid DUALCONFIRMRESP arrives.
                        // Its key is stored only at that point.
                        if (!filter(filterKey)) {
                            if (imPushDualConfirm == null) {
                                imPushDualConfirm = new ImPushDualConfirm(mContext, mMqttMessageManager);
                            }
                            imPushDualConfirm.onReceivePushMessage(dualPushMessage, msg);
                        }
                    }
                    break;
                default:
                    break;
            }

        } catch (InvalidProtocolBufferNanoException e) {
            LogUtils.logd(TAG, "onMsgArrived InvalidProtocolBufferNanoException e = " + e);
        } catch (Exception e){
            LogUtils.logd(TAG, "onMsgArrived Exception e = " + e);
        }
    }

    /**
     * Drops an empty payload. A global message id larger than the stored one replaces it.
     * PushExtManager.processMessage may abort the message; otherwise it is sent to the app only
     * while notifications are enabled.
     */
    private void dispatchMsg(int appId, String message,
                             long msgID, long netTime,
                             long createTimestampInSeconds,
                             boolean isInstant, boolean isHighPriority) {
        boolean notify = sNotificationEnable;
        LogUtils.logd(TAG,
                "dispatchMsg, notify: %s, appId: %s, message: %s, msgId: %s, netTime: %s",
                notify, appId, message, msgID, netTime);

        // Results are discarded; getDeviceId still fills the cached device id if it is empty.
        getDeviceId(mContext);
        EarthPrefUtils.getEarthDeviceId(mContext);

        if (TextUtils.isEmpty(message)) {
            LogUtils.logd(TAG, "dispatchMsg message null");
            return;
        }
        if (PushUtils.isNewGlobalMessage(msgID)) {
            LogUtils.logd(TAG, "dispatchMsg, msgId(%s) is a global message", msgID);
            // 判断是否需要更新全局msgID
            if (msgID > EarthPrefUtils.getMsgId(mContext)) {
                LogUtils.logd(TAG, "update the global msgID in SP");
                EarthPrefUtils.setMsgId(mContext, msgID);
            }
        }
        boolean isAborted = PushExtManager.processMessage(message);
        // The local notify copy is only logged; this line reads the current flag.
        if (!isAborted && sNotificationEnable) {
            PushUtils.sendMessage(mContext, message, appId, msgID,
                    createTimestampInSeconds, isInstant, isHighPriority);
        }
    }


    /**
     * With no context it reports every key as already seen, so messages are dropped rather than
     * dispatched.
     */
    private boolean filter(String key) {
        boolean result = false;

        if (mContext == null) {
            result = true;
            LogUtils.logd(TAG, "filterMessage error appId = " + key);
        } else {
            result = MessageFilterManager.getInstance().filter(mContext, key);
        }

        return result;
    }

    /**
     * With no context it only logs, so the key is not remembered.
     */
    private void storeMsgId(String key) {
        if (mContext == null) {
            LogUtils.logd(TAG, "storeMessage error appId = " + key);
        } else {
            MessageFilterManager.getInstance().storeDispatchedMessage(mContext, key);
        }
    }


    /**
     * Always registers the same imCallback object, which is also what resetPushCallback removes.
     */
    private void setPushCallback() {
        LogUtils.logd(TAG, "setPushCallback");
        SocketBinder.INSTANCE.addCallback(getImPushCallBack());
    }

    private void resetPushCallback() {
        LogUtils.logd(TAG, "resetPushCallback");
        SocketBinder.INSTANCE.removeCallback(getImPushCallBack());
    }

    /**
     * Null is ignored so a later null argument cannot wipe a context set earlier.
     */
    private static synchronized void setContext(Context context) {
        if (context != null) {
            mContext = context;
        }
    }

    /**
     * Socket hooks for the push business type: data frames go to onMsgArrived, a new socket
     * connection restarts work, and either kind of close is passed to ImPushDualConfirm.
     */
    private SocketBinder.Callback imCallback = new SocketBinder.Callback() {
        @Override
        public int getBiz() {
            return Connector.BIZ_PUSH;
        }

        @Override
        public void onDataReceived(byte[] content) {
            try {
                onMsgArrived(content);
            } catch (Exception e) {
                LogUtils.loge("onPush msg broadcast error = " + e.toString());
            }
        }

        @Override
        public void onSocketConnected() {
            LogUtils.logd(TAG, "onSocketConnected connect");

            // socketConnected true clears mStart so connect is not skipped, and isSelfStart false
            // bypasses the 10-second throttle.
            selfStartWork(HCSDK.INSTANCE.getSDKContext(), true, false);
        }

        @Override
        public void onSocketClosed() {
            // Created here if needed so close handling runs even when no connect response or dual
            // message has arrived.
            if (imPushDualConfirm == null) {
                imPushDualConfirm = new ImPushDualConfirm(
                        mContext, mMqttMessageManager);
            }
            imPushDualConfirm.onConnectClose();
        }

        @Override
        public void onSocketClosedOnError(Throwable t) {
            if (imPushDualConfirm == null) {
                imPushDualConfirm = new ImPushDualConfirm(
                        mContext, mMqttMessageManager);
            }
            imPushDualConfirm.onConnectClose();
        }
    };

    private SocketBinder.Callback getImPushCallBack() {
        return imCallback;
    }

    /**
     * Stores the values in static fields and preferences, then starts the IM service. A different
     * non-empty device id clears mStart so the next startWork reconnects under the new id. An
     * empty id leaves the stored one in place.
     */
    public synchronized static void init(Context context,
                                         short appId, String appKey,
                                         String packageName, String appVer, String deviceId) {
        LogUtils.logd(TAG, "init appId = " + appId +
                " appKey = " + appKey +
                " packageName = " + packageName +
                " appVer = " + appVer +
                " deviceId = " + deviceId);

        setContext(context);
        mInstance.setAppKey(appKey);
        mInstance.setPackageName(packageName);

        mAppId = appId;
        // Preferences are written through mContext, which keeps an earlier context if this call
        // passed null.
        EarthPrefUtils.setAppId(mContext, mAppId);

        EarthPrefUtils.setAppVer(mContext, appVer);

        if (!TextUtils.isEmpty(deviceId)) {
            String currentDeviceId = getDeviceId(mContext);
            if (!TextUtils.equals(deviceId,  currentDeviceId)) {
                LogUtils.logd(TAG, "init deviceId change");
                mStart = false;
            }

            mDeviceId = deviceId;
            EarthPrefUtils.setDeviceId(mContext, mDeviceId);
        }

        initImService(context);
    }

    /**
     * Runs register, then callback registration, then connect, in that order. It returns quietly
     * when there is no context, no device id or no positive app id.
     */
    public synchronized static void startWork(Context context, boolean isSelfStart) {
        LogUtils.logd(TAG, "startWork");

        setContext(context);

        if (mContext == null) {
            LogUtils.logd(TAG, "startWork error mContext = null");
            return;
        }

        String deviceId = getDeviceId(mContext);
        short appId = getAppId(mContext);
        if (TextUtils.isEmpty(deviceId) || appId <= 0) {
            return;
        }

        mInstance.register();
        mInstance.setPushCallback();
        mInstance.connect(isSelfStart);
    }

    /**
     * Only clears mStart and removes the socket callback.
     */
    public synchronized static void stopWork() {
        LogUtils.logd(TAG, "stopWork");

        mStart = false;
        mInstance.resetPushCallback();
    }

    public synchronized static void enableNotification(boolean enable) {
        sNotificationEnable = enable;
    }

    /**
     * Returns false whatever the argument.
     */
    public synchronized static boolean enableDebugMode(boolean debugEnabled) {
        LogUtils.logi(TAG, "enableDebugMode debugEnabled = " + debugEnabled);

        LogUtils.setDebug(debugEnabled);
        return false;
    }

    /**
     * @return  返回设备ID
     */
    public static String getDeviceId(Context context) {
        // Loads from PushUtils only when the cache is empty, then passes the value through
        // DataUtil.getNotNullString.
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = PushUtils.getDeviceID(context);
        }

        return DataUtil.getNotNullString(mDeviceId);
    }

    public static short getAppId(Context context) {
        // The cast truncates to 16 bits: a stored 40000 becomes -25536, which counts as missing
        // because it is not positive.
        if (mAppId <= 0) {
            mAppId = (short)EarthPrefUtils.getAppId(context);
        }

        return mAppId;
    }

    /**
     * Wraps startWork and catches any Throwable, logging it. socketConnected clears mStart first
     * so a restart reconnects even after an earlier success.
     */
    public synchronized static void selfStartWork(Context context,
                                                  boolean socketConnected,
                                                  boolean isSelfStart) {
        try {
            setContext(context);
            if (mContext == null) {
                LogUtils.logd(TAG, "selfStartWork error mContext = null");
                return;
            }

            LogUtils.logd(TAG, "selfStartWork mStart = " + mStart +
            " socketConnected = " + socketConnected +
            " isSelfStart = " + isSelfStart);


            // socket连上后重置状态，重新连接推送
            if (socketConnected) {
                mStart = false;
            }
            startWork(mContext, isSelfStart);

        } catch (Throwable e) {
            LogUtils.logd("selfStartWork e = " + e);
        }
    }


    /**
     * Initializes the SDK push service with the configuration built by config.
     */
    public synchronized static void initImService(Context context) {
        if (context == null) {
            LogUtils.logd(TAG, "initImService context == null");
            return;
        }
        HCSDK.INSTANCE.initPush(context, config(context));
    }

    /**
     * Reuses the SDK's existing config when there is one, so these setters change that shared
     * object. It turns the debugger off, keeps the connection alive and loads the host map from
     * preferences.
     */
    private static HCConfig config(Context context) {
        HCConfig config;
        if (HCSDK.INSTANCE.getConfig() != null) {
            config = HCSDK.INSTANCE.getConfig();
        } else {
            config = new HCConfig();
        }

        config.setDebuggerEnable(isDebug);
        config.setAlwaysKeepAlive(true);
        Map<String, String> host = HCPrefUtils.getHost(context);
        config.setHostMap(host);
        return config;
    }

    /**
     * Returns the same callback object that setPushCallback registers.
     */
    public static SocketBinder.Callback getPushCallBack() {
        return mInstance.getImPushCallBack();
    }


}
