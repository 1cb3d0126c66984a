package com.welrirel.fxc.api.login.gson.querydevicerights;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Gson model of the DeviceRights object: the rights bound to the device itself. */
public class DeviceRights {
    @SerializedName("CDRights")
    @Expose
    private List<CDRight> cDRights = null;
    @SerializedName("VipRights")
    @Expose
    private List<VipRight> vipRights = null;

    public List<CDRight> getCDRights() {
        return cDRights;
    }

    public List<VipRight> getVipRights() {
        return vipRights;
    }
}
