/*
 * Describes the device that signs in: its id, model, platform, push token, push device id, name
 * and OS. Each field is set through a chained setter that returns this. toJson writes all seven
 * fields into one JSON object under the same names, and toString returns that same text.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device that signs in to IM.
 */
public class ImDevice {

    private String deviceId;
    private String deviceModel;
    private String platform;
    private String pushToken;
    private String pushDeviceId;
    private String deviceName;
    private String os;

    public String getDeviceId() {
        return deviceId;
    }

    public ImDevice setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public ImDevice setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public ImDevice setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getPushToken() {
        return pushToken;
    }

    public ImDevice setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    public String getPushDeviceId() {
        return pushDeviceId;
    }

    public ImDevice setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public ImDevice setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getOs() {
        return os;
    }

    public ImDevice setOs(String os) {
        this.os = os;
        return this;
    }

    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a field that was never set is
            // left out of the output instead of appearing as null.
            jo.put("deviceId", deviceId).put("deviceModel", deviceModel).put("platform", platform)
                    .put("pushToken", pushToken).put("pushDeviceId", pushDeviceId)
                    .put("deviceName", deviceName).put("os", os);
        } catch (JSONException e) {
            // put throws only for non-finite numbers, and every value here is a String, so this
            // branch is not expected to run.
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
