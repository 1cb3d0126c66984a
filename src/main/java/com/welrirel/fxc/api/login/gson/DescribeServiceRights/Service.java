package com.welrirel.fxc.api.login.gson.DescribeServiceRights;

import com.google.gson.annotations.SerializedName;

/** One service of DescribeServiceRights; a free service is one not yet occupied. */
public class Service {
    @SerializedName("ServiceId")
    private String serviceId;
    @SerializedName("Occupied")
    private Boolean occupied;

    public String getServiceId() { return serviceId; }
    public Boolean getOccupied() { return occupied; }
}
