/*
 * Holds one synced conversation: its chat id and type, read position, highest store id, business
 * type, last session time and recent messages. fill parses it from a JSONObject, reading the
 * scalar keys itself and handing the "message" array to fillList, which builds one HistoryMessage
 * per element with the given protocol.
 */
package com.dorrolia.hcim.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Conversation {

    /**
     * chatId : xxxx
     * chatType : chat
     * viewedId : 1122233
     * max_store_id : 123456
     * businessType : trans
     * lastSessionTime : 11122377777
     * message : [{"to": "xxx","body": "xxx"},{"to": "xxx","body": "xxx"}]
     */

    private long chatId;
    private String chatType;
    private long viewedId;
    private long max_store_id;
    private String businessType;
    private long lastSessionTime;
    private List<HistoryMessage> message;

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public long getViewedId() {
        return viewedId;
    }

    public void setViewedId(long viewedId) {
        this.viewedId = viewedId;
    }

    public long getMax_store_id() {
        return max_store_id;
    }

    public void setMax_store_id(long max_store_id) {
        this.max_store_id = max_store_id;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public long getLastSessionTime() {
        return lastSessionTime;
    }

    public void setLastSessionTime(long lastSessionTime) {
        this.lastSessionTime = lastSessionTime;
    }

    public List<HistoryMessage> getMessage() {
        return message;
    }

    public void setMessage(List<HistoryMessage> message) {
        this.message = message;
    }

    /**
     * Keys that are missing or JSON null leave the field at 0 or null. optLong gives 0 for a value
     * that is not a number and also accepts numeric strings; for example, "1122" gives 1122.
     */
    public static Conversation fill(JSONObject jo, String protocol) {
        Conversation o = new Conversation();
        if (!jo.isNull("chatId")) {
            o.setChatId(jo.optLong("chatId"));
        }
        if (!jo.isNull("chatType")) {
            o.setChatType(jo.optString("chatType"));
        }
        if (!jo.isNull("viewedId")) {
            o.setViewedId(jo.optLong("viewedId"));
        }
        if (!jo.isNull("max_store_id")) {
            o.setMax_store_id(jo.optLong("max_store_id"));
        }
        if (!jo.isNull("businessType")) {
            o.setBusinessType(jo.optString("businessType"));
        }
        if (!jo.isNull("lastSessionTime")) {
            o.setLastSessionTime(jo.optLong("lastSessionTime"));
        }
        if (!jo.isNull("message")) {
            JSONArray messageJsonArr = jo.optJSONArray("message");
            o.setMessage(fillList(messageJsonArr, protocol));
        }
        return o;
    }

    /**
     * Returns null, not an empty list, for a null or empty array, so getMessage can be null even
     * when "message" was present. An empty or null protocol becomes "xmpp" before any element is
     * read. Any element that is not an object reaches HistoryMessage.fill as null, because
     * optJSONObject returns null for it.
     */
    public static List<HistoryMessage> fillList(JSONArray ja, String protocol) {
        List<HistoryMessage> sqs = null;
        if (ja != null && ja.length() != 0) {
            sqs = new ArrayList<>();
            protocol = TextUtils.isEmpty(protocol) ? "xmpp" : protocol;
            for (int i = 0; i < ja.length(); i++) {
                sqs.add(HistoryMessage.fill(ja.optJSONObject(i), protocol, null));
            }
        }
        return sqs;
    }
}
