/*
 * Parses the reply of the offline services. fill first works out the protocol, using "xmpp" when
 * none is given, and takes the receiver as the owner. It passes both to HistorySession.fillList
 * for the four session arrays and to HistoryMessage.fill for each revoke. It also keeps the date
 * tag to ask from next time. Missing arrays give empty lists.
 */
package com.dorrolia.hcim.entity;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the offline services: private and group sessions of messages or commands, revoked
 * messages, and the date tag to ask from next time.
 */
public class OfflineMessage {

    private String dateTag;
    private List<HistorySession> privateMessages = new ArrayList<>();
    private List<HistorySession> groupMessages = new ArrayList<>();
    private List<HistorySession> privateCommands = new ArrayList<>();
    private List<HistorySession> groupCommands = new ArrayList<>();
    private List<HistoryMessage> historyRevokes = new ArrayList<>();

    public String getDateTag() {
        return dateTag;
    }

    public List<HistorySession> getPrivateMessages() {
        return privateMessages;
    }

    public List<HistorySession> getGroupMessages() {
        return groupMessages;
    }

    public List<HistorySession> getPrivateCommands() {
        return privateCommands;
    }

    public List<HistorySession> getGroupCommands() {
        return groupCommands;
    }

    public List<HistoryMessage> getHistoryRevokes() {
        return historyRevokes;
    }

    public static OfflineMessage fill(JSONObject jo) {
        OfflineMessage o = new OfflineMessage();
        String protocol = jo.optString("protocol");
        // A missing key or empty text falls back to "xmpp". The one protocol chosen here is then
        // used for every session and revoke below.
        if (TextUtils.isEmpty(protocol)) protocol = "xmpp";
        // The receiver is null when absent or JSON null, not the empty string. The same owner is
        // handed to each message parse.
        String owner = jo.isNull("receiver") ? null : jo.optString("receiver");
        o.dateTag = jo.isNull("dateTag") ? null : jo.optString("dateTag");
        // fillList returns a new list even for a missing array. It replaces the initial empty
        // list, so none of these four fields is null after fill.
        o.privateMessages = HistorySession.fillList(jo.optJSONArray("privateMessages"), protocol, owner);
        o.groupMessages = HistorySession.fillList(jo.optJSONArray("groupMessages"), protocol, owner);
        o.privateCommands = HistorySession.fillList(jo.optJSONArray("privateCommands"), protocol, owner);
        o.groupCommands = HistorySession.fillList(jo.optJSONArray("groupCommands"), protocol, owner);
        JSONArray revokes = jo.optJSONArray("revokes");
        if (revokes != null) {
            for (int i = 0; i < revokes.length(); i++) {
                // A revoke entry that is not an object reaches HistoryMessage.fill as null; only
                // non-null results are kept.
                HistoryMessage m = HistoryMessage.fill(revokes.optJSONObject(i), protocol, owner);
                if (m != null) o.historyRevokes.add(m);
            }
        }
        return o;
    }
}
