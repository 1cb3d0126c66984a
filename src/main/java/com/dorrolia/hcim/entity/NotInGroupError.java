/*
 * Builds the error for a user outside the addressed group, keeping the raw error text and the
 * group id read from it.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONObject;

/**
 * The user is not a member of the addressed group.
 */
public class NotInGroupError extends BaseError {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public static NotInGroupError parse(String errorInfo) {
        NotInGroupError error = new NotInGroupError();
        error.setErrorInfo(errorInfo);
        try {
            // If the text cannot be parsed as a JSON object, groupId is null; valid JSON without
            // the key gives the empty string.
            error.groupId = new JSONObject(errorInfo).optString("groupId");
        } catch (Exception e) {
            error.groupId = null;
        }
        return error;
    }
}
