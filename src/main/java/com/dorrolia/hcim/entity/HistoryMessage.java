package com.dorrolia.hcim.entity;

import android.text.TextUtils;

import com.dorrolia.hcim.connector.CloudProtoMessageParser;
import com.dorrolia.hcim.core.im.HCReceiver;
import com.dorrolia.nexus.packet.Message;
import com.dorrolia.nexus.util.XmlParserUtils;

import org.json.JSONObject;

/**
 * One stored message of the history service: the stored packet ("msg") in the reply's protocol
 * ("qim": Base64 protobuf, otherwise XMPP XML), with its store id and status.
 */
public class HistoryMessage {

    private long storeId;
    private int storeStatus;
    private String msg;
    private BaseMessage baseMessage;

    public long getStoreId() {
        return storeId;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public String getMsg() {
        return msg;
    }

    public BaseMessage getBaseMessage() {
        return baseMessage;
    }

    /**
     * Null for a null object. owner is the local user, used as recipient of group messages.
     */
    public static HistoryMessage fill(JSONObject jo, String protocol, String owner) {
        if (jo == null) return null;
        HistoryMessage o = new HistoryMessage();
        o.storeId = jo.optLong("storeId");
        o.storeStatus = jo.optInt("storeStatus");
        o.msg = jo.isNull("msg") ? null : jo.optString("msg");
        if (!TextUtils.isEmpty(o.msg)) {
            if ("qim".equals(protocol)) {
                o.baseMessage = CloudProtoMessageParser.parse(o.msg, owner);
            } else {
                Message xml = XmlParserUtils.parseCenter(o.msg);
                if (xml != null) {
                    o.baseMessage = HCReceiver.INSTANCE.parseXmlMessage(xml, true);
                }
            }
        }
        if (o.baseMessage != null) {
            if (o.storeId > 0 && o.baseMessage.getStoreId() <= 0) o.baseMessage.setStoreId(o.storeId);
            o.baseMessage.setStoreStatus(o.storeStatus);
        }
        return o;
    }
}
