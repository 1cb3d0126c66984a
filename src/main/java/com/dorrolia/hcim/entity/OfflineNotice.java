/*
 * Parses a notice that one of the user's devices went offline. fill stores the whole JSON as the
 * body, tags it with custom type "offline" and reads the device id, platform and name.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONObject;

/**
 * A device of the user went offline.
 */
public class OfflineNotice extends BaseNotice {

    private String deviceId;
    private String platform;
    private String deviceName;

    public OfflineNotice(String body) {
        super(body);
        setCustomType("offline");
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public static OfflineNotice fill(JSONObject jo) {
        // jo must not be null, because toString is called on it at once; missing keys give empty
        // strings.
        OfflineNotice notice = new OfflineNotice(jo.toString());
        notice.deviceId = jo.optString("deviceId");
        notice.platform = jo.optString("platform");
        notice.deviceName = jo.optString("deviceName");
        return notice;
    }
}
