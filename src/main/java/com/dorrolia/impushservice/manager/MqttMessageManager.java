/*
 * Builds push protocol messages as PushPacket objects, wraps each in a fresh PushOneMessage with
 * version 1, serializes it, and hands the bytes to Connector.INSTANCE under BIZ_PUSH. Each public
 * sender checks its required inputs, passes optional strings through DataUtil.getNotNullString,
 * logs the message and returns whether the bytes were handed off. No state is kept between calls;
 * the only fields are constants. A false result means a rejected input, empty bytes, or an
 * exception from sendData. True means only that sendData returned without throwing.
 */
package com.dorrolia.impushservice.manager;

import android.text.TextUtils;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.impushservice.log.LogUtils;
import com.dorrolia.impushservice.proto.nano.PushPacket;
import com.dorrolia.impushservice.utils.DataUtil;

public class MqttMessageManager {
    private static final boolean isDebug = false;
    private static final String TAG = "MqttMessageManager";

    /**
     * Returns false without sending for null or zero-length data, and false when sendData throws;
     * the exception is logged and printed, not rethrown.
     */
    private boolean sendMessage(byte[] data) {
        boolean isSend = false;

        if (null == data || 0 == data.length) {
            LogUtils.logd(TAG, "sendMessage data = null");
        } else {
            try {
                Connector.INSTANCE.sendData(Connector.BIZ_PUSH, data);
                isSend = true;
            } catch (Exception e) {
                LogUtils.logd(TAG, "sendMessage Exception e = " + e);
                e.printStackTrace();
            }
        }
        return isSend;
    }

    public boolean sendPushAck(String token, long pushID, String uid, String deviceID) {
        boolean isSend = false;

        // Needs a non-empty token and a pushID of zero or more; pushID 0 is sent, while -1 only
        // logs. A null uid or deviceID does not block the send.
        if (!TextUtils.isEmpty(token) && pushID >= 0) {
            PushPacket.PushACK push = new PushPacket.PushACK();
            push.iPushToken = token;
            push.pushid = pushID;
            push.uid = DataUtil.getNotNullString(uid);
            push.deviceid = DataUtil.getNotNullString(deviceID);

            PushPacket.PushOneMessage pushOneMessage = getNewPushOneMessage();
            pushOneMessage.setPushACK(push);

            LogUtils.logd(TAG, "sendPushAck oneMessage = " + pushOneMessage.toString());

            isSend = sendMessage(PushPacket.PushOneMessage.toByteArray(pushOneMessage));
        } else {
            LogUtils.logd(TAG, "sendPushAck pushToken empty");
        }

        return isSend;
    }

    public boolean sendConnectMessage(String userID, String deviceID, String pushToken, int appID, String appVer, int platform, int network, long userKey, String channel) {
        boolean isSend = false;

        // Both deviceID and pushToken are required; appVer, channel and userID go through
        // DataUtil.getNotNullString, so null values there still allow the send.
        if (TextUtils.isEmpty(deviceID) || TextUtils.isEmpty(pushToken)) {
            LogUtils.logd(TAG, "sendConnectMessage deviceId empty");
        } else {
            PushPacket.PushConnect connectData = new PushPacket.PushConnect();
            connectData.iPushToken = pushToken;
            connectData.deviceid = deviceID;
            connectData.appid = appID;
            connectData.appVersion = DataUtil.getNotNullString(appVer);
            connectData.platform = platform;
            connectData.network = network;
            connectData.channel = DataUtil.getNotNullString(channel);
            connectData.uid = DataUtil.getNotNullString(userID);
            // Every connect message carries an empty extra and dual set to true.
            connectData.extra = "";
            connectData.dual = true;

            PushPacket.PushOneMessage pushOneMessage = getNewPushOneMessage();
            pushOneMessage.setPushConnect(connectData);

            LogUtils.logd(TAG, "sendConnectMessage oneMessage = " + pushOneMessage.toString());

            isSend = sendMessage(PushPacket.PushOneMessage.toByteArray(pushOneMessage));
        }
        return isSend;
    }

    /**
     * Every outgoing message starts here, so the protocol version is set in one place.
     */
    private PushPacket.PushOneMessage getNewPushOneMessage() {
        PushPacket.PushOneMessage oneMessage = new PushPacket.PushOneMessage();
        oneMessage.version = 1;
        return oneMessage;
    }

    public boolean sendPushDualConfirmReq(String deviceID, String bizContentId, long appId) {
        boolean isSend = false;

        // Only deviceID is checked; bizContentId and appId are copied as given.
        if (TextUtils.isEmpty(deviceID)) {
            LogUtils.logd(TAG, "sendConnectMessage deviceId empty");
        } else {
            PushPacket.PushDualConfirmReq pushDualConfirmReq = new PushPacket.PushDualConfirmReq();
            pushDualConfirmReq.appId = appId;
            pushDualConfirmReq.bizContentId = bizContentId;
            pushDualConfirmReq.deviceId = deviceID;

            PushPacket.PushOneMessage pushOneMessage = getNewPushOneMessage();
            pushOneMessage.setDualConfirmReq(pushDualConfirmReq);

            LogUtils.logd(TAG, "sendPushDualConfirmReq oneMessage = " + pushOneMessage.toString());
            isSend = sendMessage(PushPacket.PushOneMessage.toByteArray(pushOneMessage));
        }
        return isSend;
    }

    /**
     * Takes a prebuilt request; the only check is for null, so the caller is responsible for its
     * fields.
     */
    public boolean sendPushDualConfirmReq(PushPacket.PushDualConfirmReq req) {
        boolean isSend = false;

        if (req == null) {
            LogUtils.logd(TAG, "sendConnectMessage param is null.");
        } else {
            PushPacket.PushOneMessage pushOneMessage = getNewPushOneMessage();
            pushOneMessage.setDualConfirmReq(req);
            LogUtils.logd(TAG, "sendPushDualConfirmReq oneMessage = " + pushOneMessage.toString());
            isSend = sendMessage(PushPacket.PushOneMessage.toByteArray(pushOneMessage));
        }
        return isSend;
    }
}
