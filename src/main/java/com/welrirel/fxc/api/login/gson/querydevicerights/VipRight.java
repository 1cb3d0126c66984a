package com.welrirel.fxc.api.login.gson.querydevicerights;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One VIP right; PackageType 1 is the VIP package, Expire its end time. */
public class VipRight {
    @SerializedName("PackageType")
    @Expose
    private Integer packageType;
    @SerializedName("Expire")
    @Expose
    private Long expire;

    public Integer getPackageType() {
        return packageType;
    }

    public Long getExpire() {
        return expire;
    }
}
