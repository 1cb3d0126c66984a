package com.norlelor.tvapi.tv3;

import android.content.Context;

/**
 * Settings of the tv3 API: the device and account values that requests carry and the server
 * choice. The app sets them at start; the defaults serve the production hosts.
 */
public final class TVApiConfig {
    private static final TVApiConfig instance = new TVApiConfig();

    private Context context;
    private String server = "";
    private String domain = "vendor.example";
    private boolean https = false;
    private String haJson = "";
    private String mac = "";
    private String passportId = "";
    private String anonymity = "";
    private String src = "";
    private String platform = "";
    private String agenttype = "";
    private String fingerPrintString = "";

    private TVApiConfig() {
    }

    public static TVApiConfig get() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** "staging" or "test" in the server name selects the matching test servers. */
    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server == null ? "" : server;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public String getHAJson() {
        return haJson;
    }

    public void setHAJson(String haJson) {
        this.haJson = haJson;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getAnonymity() {
        return anonymity;
    }

    public void setAnonymity(String anonymity) {
        this.anonymity = anonymity;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAgenttype() {
        return agenttype;
    }

    public void setAgenttype(String agenttype) {
        this.agenttype = agenttype;
    }

    public String getFingerPrintString() {
        return fingerPrintString;
    }

    public void setFingerPrintString(String fingerPrintString) {
        this.fingerPrintString = fingerPrintString;
    }
}
