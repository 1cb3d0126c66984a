/*
 * Gson model for the data payload of the device-rights query, pairing the device and account
 * rights objects with three identifier strings. The JSON key "Device2AccountUUID" is mapped to the
 * field read through getDeviceToAccountUUID, so renaming the field is harmless but changing the
 * annotation value breaks parsing. Every field is @Expose-marked, so it is still read by a Gson
 * instance that excludes unannotated fields. Missing keys leave the fields null.
 */
package com.welrirel.fxc.api.login.gson.querydevicerights;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("DeviceRights")
    @Expose
    private DeviceRights deviceRights;
    @SerializedName("AccountRights")
    @Expose
    private AccountRights accountRights;
    @SerializedName("AccountUUID")
    @Expose
    private String accountUUID;
    @SerializedName("DeviceUUID")
    @Expose
    private String deviceUUID;
    @SerializedName("Device2AccountUUID")
    @Expose
    private String DeviceToAccountUUID;

    public DeviceRights getDeviceRights() {
        return deviceRights;
    }

    public void setDeviceRights(DeviceRights deviceRights) {
        this.deviceRights = deviceRights;
    }

    public AccountRights getAccountRights() {
        return accountRights;
    }

    public void setAccountRights(AccountRights accountRights) {
        this.accountRights = accountRights;
    }

    public String getAccountUUID() {
        return accountUUID;
    }

    public void setAccountUUID(String accountUUID) {
        this.accountUUID = accountUUID;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getDeviceToAccountUUID() {
        return DeviceToAccountUUID;
    }

    public void setDeviceToAccountUUID(String DeviceToAccountUUID) {
        this.DeviceToAccountUUID = DeviceToAccountUUID;
    }

}
