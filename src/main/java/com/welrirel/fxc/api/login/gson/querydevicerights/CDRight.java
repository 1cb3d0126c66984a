package com.welrirel.fxc.api.login.gson.querydevicerights;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One bought content (CD) right: the content id and its end time. */
public class CDRight {
    @SerializedName("CDId")
    @Expose
    private String cDId;
    @SerializedName("Expire")
    @Expose
    private Long expire;

    public String getCDId() {
        return cDId;
    }

    public Long getExpire() {
        return expire;
    }
}
