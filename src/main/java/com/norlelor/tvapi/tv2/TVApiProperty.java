/*
 * Holds mutable device and product settings in plain fields with getters and setters, and
 * TVApi.getTVApiProperty() shares one instance of it. The string fields start empty rather than
 * null, except osVersion, which starts as the device's Android release. showLive and showVip start
 * true and supportTennis starts false. The passport id is not stored here; it is read from the tv3
 * config on each call.
 */
package com.norlelor.tvapi.tv2;

import com.norlelor.tvapi.tv3.TVApiConfig;

/**
 * Device and product properties, set by the app at start.
 */
public final class TVApiProperty {
    private String passportDeviceId = "";
    /**
     * Build.VERSION.RELEASE is read once, when the instance is created, and setOSVersion can
     * replace it.
     */
    private String osVersion = android.os.Build.VERSION.RELEASE;
    private String version = "";
    private String apiKey = "";
    private String authId = "";
    private String ipAddress = "";
    private String uuid = "";
    private boolean showLive = true;
    private boolean showVip = true;
    private boolean supportTennis = false;

    public String getPassportDeviceId() {
        return passportDeviceId;
    }

    public void setPassportDeviceId(String passportDeviceId) {
        this.passportDeviceId = passportDeviceId;
    }

    /** The passport id of the tv3 config. */
    public String getPassportId() {
        // Because the value is read on every call, a later change to the config shows here without
        // any setter.
        return TVApiConfig.get().getPassportId();
    }

    public String getOSVersion() {
        return osVersion;
    }

    public void setOSVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public boolean isShowLive() {
        return showLive;
    }

    public void setShowLive(boolean showLive) {
        this.showLive = showLive;
    }

    public boolean isShowVip() {
        return showVip;
    }

    public void setShowVip(boolean showVip) {
        this.showVip = showVip;
    }

    /**
     * Returns the value that setSupportTennis stores, under this spelling.
     */
    public boolean isSuppotTennis() {
        return supportTennis;
    }

    public void setSupportTennis(boolean supportTennis) {
        this.supportTennis = supportTennis;
    }
}
