package com.welrirel.fxc.lib.advert.bean;

import com.google.gson.annotations.SerializedName;

/** Where the third-party monitor configuration (XML) of this answer is fetched from. */
public class MonitorInfo {
    @SerializedName("conf_url")
    private String confUrl;

    public String getConfUrl() {
        return confUrl;
    }
}
