/*
 * Holds one process-wide set of tv3 request settings, reached through get(). These are the device
 * and account values that RegisterBodyBuilder puts in the register body, the HTTPS switch that
 * SlotApiGroup reads when it builds its group, and the Android context. Every string field starts
 * at a fixed default, mostly the empty string, so a getter called before any setter returns that
 * default rather than null. getContext is the exception and returns null until setContext has been
 * called.
 */
package com.norlelor.tvapi.tv3;

import android.content.Context;

/**
 * Settings of the tv3 API: the device and account values that requests carry and the server
 * choice. The defaults serve the production hosts.
 */
public final class TVApiConfig {
    /**
     * Created eagerly when the class loads, so get() needs no locking and always returns the same
     * object.
     */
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
        // Keeps only the application context, so the process-wide singleton never holds on to an
        // Activity or other short-lived context; passing null clears it.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** "staging" or "test" in the server name selects the matching test servers. */
    public String getServer() {
        return server;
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

    public String getHAJson() {
        return haJson;
    }

    public void setHAJson(String haJson) {
        this.haJson = haJson;
    }

    public String getMac() {
        return mac;
    }

    public String getPassportId() {
        return passportId;
    }

    public String getAnonymity() {
        return anonymity;
    }

    public String getSrc() {
        return src;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAgenttype() {
        return agenttype;
    }

    public String getFingerPrintString() {
        return fingerPrintString;
    }

    public void setFingerPrintString(String fingerPrintString) {
        this.fingerPrintString = fingerPrintString;
    }
}
