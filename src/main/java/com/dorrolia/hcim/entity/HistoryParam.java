package com.dorrolia.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A history request for one chat: messages below startId (0: newest), at most count of them.
 * toString gives the JSON object the history service takes.
 */
public class HistoryParam {

    private final long chatId;
    private final long startId;
    private final int count;

    public HistoryParam(long chatId, long startId, int count) {
        this.chatId = chatId;
        this.startId = startId;
        this.count = count;
    }

    public long getChatId() {
        return chatId;
    }

    public long getStartId() {
        return startId;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", chatId).put("storeId", startId).put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
