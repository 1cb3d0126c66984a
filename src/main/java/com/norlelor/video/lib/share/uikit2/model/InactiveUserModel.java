/*
 * Holds a response made of a code, a message and a map from position key to the activity offered
 * there, each with an id, a url and the strings pic1 and doc1; every field is public and
 * serializable.
 */
package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;
import java.util.Map;

/**
 * The activities offered to users who have not been active, by position key.
 */
public class InactiveUserModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String code;
    public String msg;
    public Map<String, PositionValues> data;

    public static class PositionValues implements Serializable {
        private static final long serialVersionUID = 1L;
        public long activityId;
        public String activityUrl;
        public String pic1;
        public String doc1;

        @Override
        public String toString() {
            // String concatenation prints a null field as the text null, so toString never throws
            // on unset fields.
            return "PositionValues{activityId=" + activityId + ", activityUrl=" + activityUrl + ", pic1=" + pic1
                    + ", doc1=" + doc1 + "}";
        }
    }
}
