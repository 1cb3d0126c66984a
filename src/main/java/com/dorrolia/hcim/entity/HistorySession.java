/*
 * Turns one chat entry of a history or offline reply into a session holding its messages and
 * commands. fill reads the chat id and type. It then hands each "message" entry to
 * HistoryMessage.fill with the protocol and owner, and each "command" object to
 * HistoryCommand.fill with the protocol. fillList repeats this for an array of chats. Missing
 * arrays leave the lists empty.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored messages (or commands) of one chat: a user or a group.
 */
public class HistorySession {

    private long chatId;
    private String chatType;
    private List<HistoryMessage> historyMessageList = new ArrayList<>();
    private List<HistoryCommand> historyCommandList = new ArrayList<>();

    public long getChatId() {
        return chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public List<HistoryMessage> getHistoryMessageList() {
        return historyMessageList;
    }

    public List<HistoryCommand> getHistoryCommandList() {
        return historyCommandList;
    }

    /**
     * Entries: {"chatId":..,"chatType":..,"message":[..],"command":[..]}. owner is the local user.
     */
    public static HistorySession fill(JSONObject jo, String protocol, String owner) {
        HistorySession o = new HistorySession();
        // A missing chatId becomes 0 and a missing chatType becomes the empty string, so callers
        // cannot tell an absent value from a zero one.
        o.chatId = jo.optLong("chatId");
        o.chatType = jo.optString("chatType");
        JSONArray messages = jo.optJSONArray("message");
        if (messages != null) {
            for (int i = 0; i < messages.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, and that null is
                // passed on as is; only non-null results are kept.
                HistoryMessage m = HistoryMessage.fill(messages.optJSONObject(i), protocol, owner);
                if (m != null) o.historyMessageList.add(m);
            }
        }
        JSONArray commands = jo.optJSONArray("command");
        if (commands != null) {
            for (int i = 0; i < commands.length(); i++) {
                JSONObject c = commands.optJSONObject(i);
                // Here non-object entries are filtered out before HistoryCommand.fill, and its
                // result is added without a null check.
                if (c != null) o.historyCommandList.add(HistoryCommand.fill(c, protocol));
            }
        }
        return o;
    }

    /**
     * A null array gives an empty list. Each object, in order, becomes one session and non-objects
     * are skipped, so the result can be shorter than the array.
     */
    public static List<HistorySession> fillList(JSONArray ja, String protocol, String owner) {
        List<HistorySession> list = new ArrayList<>();
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);
                if (jo != null) list.add(fill(jo, protocol, owner));
            }
        }
        return list;
    }
}
