/*
 * Builds read-receipt data from a JSON reply. fill reads the "receipts" object into a map from
 * store id to read count, and the "read" and "unread" arrays into member lists. A part that is
 * absent leaves its collection empty. The getters hand out the live collections, so changes a
 * caller makes show in the object.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read receipts of stored messages: per store id, how many members read it, and (for one message)
 * who did.
 */
public class HistoryReceipt {

    private Map<Long, Long> readCounts = new HashMap<>();
    private List<String> readMembers = new ArrayList<>();
    private List<String> unreadMembers = new ArrayList<>();

    public Map<Long, Long> getReadCounts() {
        return readCounts;
    }

    public List<String> getReadMembers() {
        return readMembers;
    }

    public List<String> getUnreadMembers() {
        return unreadMembers;
    }

    public static HistoryReceipt fill(JSONObject jo) {
        HistoryReceipt o = new HistoryReceipt();
        JSONObject counts = jo.optJSONObject("receipts");
        if (counts != null) {
            java.util.Iterator<String> it = counts.keys();
            while (it.hasNext()) {
                String k = it.next();
                try {
                    // Keys are store ids as text. A key that is not a decimal long, such as "abc",
                    // is dropped. A value that is not a number is stored as 0 through optLong.
                    o.readCounts.put(Long.parseLong(k), counts.optLong(k));
                } catch (NumberFormatException e) {
                    // skip
                }
            }
        }
        JSONArray read = jo.optJSONArray("read");
        // Each entry is added as text through optString, so a number 7 becomes "7".
        if (read != null) for (int i = 0; i < read.length(); i++) o.readMembers.add(read.optString(i));
        JSONArray unread = jo.optJSONArray("unread");
        if (unread != null) for (int i = 0; i < unread.length(); i++) o.unreadMembers.add(unread.optString(i));
        return o;
    }
}
