/*
 * Holds one device registered for offline push of a user: its name, platform, push token and push
 * count. fill reads these from a JSON object, and toJson writes them back under the same keys.
 * Setters return this for chaining.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device registered for offline push of a user.
 */
public class PushUserDevice {

    private String deviceName;
    private String platform;
    private String pushToken;
    private int pushCount;

    public String getDeviceName() {
        return deviceName;
    }

    public PushUserDevice setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public PushUserDevice setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getPushToken() {
        return pushToken;
    }

    public PushUserDevice setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    public int getPushCount() {
        return pushCount;
    }

    public PushUserDevice setPushCount(int pushCount) {
        this.pushCount = pushCount;
        return this;
    }

    public static PushUserDevice fill(JSONObject jo) {
        PushUserDevice o = new PushUserDevice();
        o.deviceName = jo.optString("deviceName");
        o.platform = jo.optString("platform");
        o.pushToken = jo.optString("pushToken");
        // pushCount is 0 when missing or not numeric, and the text fields become empty strings, so
        // no field is null after fill.
        o.pushCount = jo.optInt("pushCount");
        return o;
    }

    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            // A null text field can only come from a setter, and put drops it. pushCount is always
            // written, 0 included.
            jo.put("deviceName", deviceName).put("platform", platform)
                    .put("pushToken", pushToken).put("pushCount", pushCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
