/*
 * Holds the same four fields as AccountRight under its own type, so the device list and the
 * account list of UserRightsList can each change apart. Missing keys leave nulls.
 */
package com.welrirel.fxc.api.login.gson.getloginstatus_v2;

import com.google.gson.annotations.SerializedName;

/** One VIP package entry of the login status; PackageType 1 is the VIP package. */
public class DeviceRight {
    @SerializedName("PackageType")
    private Integer packageType;
    @SerializedName("VIPStatus")
    private Integer vIPStatus;
    @SerializedName("VIPStartTime")
    private Long vIPStartTime;
    /**
     * Unboxing a null expire time into a long throws NullPointerException.
     */
    @SerializedName("VIPExpireTime")
    private Long vIPExpireTime;

    public Integer getPackageType() { return packageType; }
    public Integer getVIPStatus() { return vIPStatus; }
    public Long getVIPStartTime() { return vIPStartTime; }
    public Long getVIPExpireTime() { return vIPExpireTime; }
}
