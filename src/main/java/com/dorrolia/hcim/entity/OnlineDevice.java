/*
 * Reads the devices of the signed-in user that are online now. fill builds one device from a JSON
 * object, and fillList walks an array and calls fill for each object entry. toString gives a short
 * line of id, platform and name.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A device of the signed-in user that is online now.
 */
public class OnlineDevice {

    private String deviceId;
    private String platform;
    private String deviceName;
    private long loginTime;

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public static OnlineDevice fill(JSONObject jo) {
        OnlineDevice o = new OnlineDevice();
        o.deviceId = jo.optString("deviceId");
        o.platform = jo.optString("platform");
        o.deviceName = jo.optString("deviceName");
        // loginTime is 0 when absent or not a number; missing text keys give empty strings.
        o.loginTime = jo.optLong("loginTime");
        return o;
    }

    /**
     * Entries that are not JSON objects are skipped.
     */
    public static List<OnlineDevice> fillList(JSONArray ja) {
        List<OnlineDevice> list = new ArrayList<>();
        // A null array gives an empty list, never null.
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);
                if (jo != null) list.add(fill(jo));
            }
        }
        return list;
    }

    @Override
    public String toString() {
        // loginTime is left out of this text.
        return "OnlineDevice{" + deviceId + ", " + platform + ", " + deviceName + "}";
    }
}
