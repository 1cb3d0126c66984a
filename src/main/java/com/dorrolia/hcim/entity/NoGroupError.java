/*
 * Builds the error for a group that does not exist, keeping the raw error text and the group id
 * read from it.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONObject;

/**
 * The addressed group does not exist.
 */
public class NoGroupError extends BaseError {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public static NoGroupError parse(String errorInfo) {
        NoGroupError error = new NoGroupError();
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
