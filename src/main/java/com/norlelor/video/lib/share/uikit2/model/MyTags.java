/*
 * String-keyed bag of arbitrary objects attached to an item model; setTag replaces any earlier
 * value for the same key.
 */
package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MyTags implements Serializable {
    private static final long serialVersionUID = -8758996247138431444L;

    public static final String KEY_MARKETING_DATA = "marketing_data";
    public static final String KEY_INACTIVEUSER_POS = "inactiveuser_pos";

    private Map<String, Object> myTag = new HashMap<String, Object>();

    /**
     * Also true for a key stored with a null value, which getTag cannot tell apart from a missing
     * key.
     */
    public boolean containTag(String tagKey) {
        return myTag.containsKey(tagKey);
    }

    public Object getTag(String tagKey) {
        return myTag.get(tagKey);
    }

    public void setTag(String tagKey, Object myTag) {
        this.myTag.put(tagKey, myTag);
    }
}
