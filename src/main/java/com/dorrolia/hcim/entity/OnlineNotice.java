/*
 * Parses a notice that one of the user's devices went online. fill stores the whole JSON as the
 * body, tags it with custom type "online" and reads the device id, platform and name.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONObject;

/**
 * A device of the user went online.
 */
public class OnlineNotice extends BaseNotice {

    private String deviceId;
    private String platform;
    private String deviceName;

    public OnlineNotice(String body) {
        super(body);
        setCustomType("online");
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

    public static OnlineNotice fill(JSONObject jo) {
        // jo must not be null, because toString is called on it at once; missing keys give empty
        // strings.
        OnlineNotice notice = new OnlineNotice(jo.toString());
        notice.deviceId = jo.optString("deviceId");
        notice.platform = jo.optString("platform");
        notice.deviceName = jo.optString("deviceName");
        return notice;
    }
}
