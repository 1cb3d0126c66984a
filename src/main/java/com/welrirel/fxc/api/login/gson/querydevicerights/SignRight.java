package com.welrirel.fxc.api.login.gson.querydevicerights;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One sign-in (renewal contract) right of the account. */
public class SignRight {
    @SerializedName("PackageType")
    @Expose
    private Integer packageType;

    public Integer getPackageType() {
        return packageType;
    }
}
