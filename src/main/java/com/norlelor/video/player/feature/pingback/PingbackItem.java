package com.norlelor.video.player.feature.pingback;

/**
 * One key and its value in a pingback.
 */
public class PingbackItem {
    private final String mKey;
    private final String mValue;

    public PingbackItem(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
