package com.dorrolia.hcim.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Revokes an earlier message, named by its message id. On the wire the body is
 * {"itype":"revoke","revoke":{"messageId":..,"from":..,"groupId"|"userId":..}}.
 */
public class RevokeCommand extends BaseCommand {

    private String revokeMessageId;

    public RevokeCommand(String revokeMessageId) {
        super("");
        this.revokeMessageId = revokeMessageId;
        setType(Type.CUSTOM.setCustomType("revoke"));
    }

    public String getRevokeMessageId() {
        return revokeMessageId;
    }

    public RevokeCommand setRevokeMessageId(String revokeMessageId) {
        this.revokeMessageId = revokeMessageId;
        return this;
    }

    /**
     * Reads a command content: either the revoke object itself or the wrapper holding it under
     * "revoke". Null when no message id is given.
     */
    public static RevokeCommand fill(JSONObject jo) {
        if (jo == null) return null;
        JSONObject revoke = jo.optJSONObject("revoke");
        if (revoke == null) revoke = jo;
        String messageId = revoke.optString("messageId");
        if (TextUtils.isEmpty(messageId)) return null;
        RevokeCommand cmd = new RevokeCommand(messageId);
        cmd.setBody(jo.toString());
        if (!revoke.isNull("groupId")) {
            cmd.setGroupId(String.valueOf(revoke.optLong("groupId")));
        }
        return cmd;
    }
}
