/*
 * Holds a user's push settings. fill reads the on/off flag, defaulting to on, and the lowercase
 * "muteusers" and "mutegroups" arrays into lists. toJson writes them back, turning bare ids into
 * addresses of the given domain. The getters return the live lists, so callers add or remove muted
 * ids on them directly.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Push settings of a user: whether push is on and which users and groups are muted.
 */
public class PushUserMeta {

    private boolean pushEnable = true;
    private List<String> muteUsers = new ArrayList<>();
    private List<String> muteGroups = new ArrayList<>();

    public boolean isPushEnable() {
        return pushEnable;
    }

    public PushUserMeta setPushEnable(boolean pushEnable) {
        this.pushEnable = pushEnable;
        return this;
    }

    public List<String> getMuteUsers() {
        return muteUsers;
    }

    public List<String> getMuteGroups() {
        return muteGroups;
    }

    public static PushUserMeta fill(JSONObject jo) {
        PushUserMeta o = new PushUserMeta();
        // A missing flag keeps push on.
        o.pushEnable = jo.optBoolean("pushEnable", true);
        o.muteUsers = toList(jo.optJSONArray("muteusers"));
        o.muteGroups = toList(jo.optJSONArray("mutegroups"));
        return o;
    }

    private static List<String> toList(JSONArray ja) {
        List<String> list = new ArrayList<>();
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) list.add(ja.optString(i));
        }
        return list;
    }

    /**
     * Muted users and groups are written as jids of the domain ("u@domain", "g@muc.domain").
     */
    public String toJson(String domain) {
        JSONObject jo = new JSONObject();
        try {
            JSONArray users = new JSONArray();
            // An id that already contains "@" passes unchanged. For example, with domain "d", "42"
            // becomes "42@d", while "42@x" stays as it is. Entries must not be null, since
            // contains is called on each one.
            for (String u : muteUsers) users.put(u.contains("@") ? u : u + "@" + domain);
            JSONArray groups = new JSONArray();
            for (String g : muteGroups) groups.put(g.contains("@") ? g : g + "@muc." + domain);
            jo.put("pushEnable", pushEnable).put("muteusers", users).put("mutegroups", groups);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
