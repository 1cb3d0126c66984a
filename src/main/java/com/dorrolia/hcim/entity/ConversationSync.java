/*
 * Holds a sync response made up of a count and a list of conversations. fill parses it from a
 * JSONObject and passes each element of "conversations" to Conversation.fill with the same
 * protocol.
 */
package com.dorrolia.hcim.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConversationSync {

    /**
     * count : 2
     * conversations : [{"chatId":"xxx","chatType":"xxx","viewedId":1122,"max_store_id":123456,"message":[{"to":"xxx","body":"xxx"},{"to":"xxx","body":"xxx"}]},{"chatId":"xxx","chatType":"xxx","viewedId":1122,"max_store_id":123456,"message":[{"to":"xxx","body":"xxx"},{"to":"xxx","body":"xxx"}]}]
     */

    private int count;
    private List<Conversation> conversations;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Conversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    public static ConversationSync fill (JSONObject jo, String protocol) {
        ConversationSync o = new ConversationSync();
        if (!jo.isNull("count")) {
            // count is taken as sent and is not checked against the number of conversations
            // parsed.
            o.setCount(jo.optInt("count"));
        }
        if (!jo.isNull("conversations")) {
            JSONArray messageJsonArr = jo.optJSONArray("conversations");
            o.setConversations(fillList(messageJsonArr, protocol));
        }
        return o;
    }

    /**
     * Returns null for a null or empty array. The protocol is passed on unchanged; an empty one
     * becomes "xmpp" only later, inside Conversation.fillList.
     */
    public static List<Conversation> fillList(JSONArray ja, String protocol) {
        List<Conversation> sqs = null;
        if (ja != null && ja.length() != 0) {
            sqs = new ArrayList<>();
            for (int i = 0; i< ja.length(); i++) {
                sqs.add(Conversation.fill(ja.optJSONObject(i), protocol));
            }
        }
        return sqs;
    }
}
