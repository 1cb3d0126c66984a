/*
 * Holds one recent chat partner, fixed at construction: an id, whether it is a group, and the time
 * of the last exchange. toJson writes these as one JSON object.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recent chat partner: a user or a group, with the time of the last exchange.
 */
public class RecentRoster {

    private String uid;
    private boolean group;
    private long timestamp;

    public RecentRoster(String uid, boolean group, long timestamp) {
        this.uid = uid;
        this.group = group;
        this.timestamp = timestamp;
    }

    public String getUid() {
        return uid;
    }

    public boolean isGroup() {
        return group;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            // The boolean is written as the text "group" or "user" under "type". For example,
            // ("5", true, 100) gives uid "5", type "group" and timestamp 100. A null uid is left
            // out by put.
            jo.put("uid", uid).put("type", group ? "group" : "user").put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
