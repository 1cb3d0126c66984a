package com.dorrolia.hcim.entity;

import org.json.JSONObject;

/**
 * A server query handled inside the SDK (not published to the app).
 */
public class QueryCommand extends BaseCommand {

    private String query;

    public QueryCommand(String body) {
        super(body);
        setType(Type.CUSTOM.setCustomType("query"));
    }

    public String getQuery() {
        return query;
    }

    public static QueryCommand fill(JSONObject jo) {
        if (jo == null) return null;
        QueryCommand cmd = new QueryCommand(jo.toString());
        cmd.query = jo.optString("query");
        return cmd;
    }
}
