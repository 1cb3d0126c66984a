/*
 * Carries what a click needs to open another app: a download address, package name, app id, intent
 * action and data URI. Each is a plain string left null until the caller sets it. It is
 * Serializable, so it can travel as an Intent or Bundle extra.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

import java.io.Serializable;

public class AppJumpData implements Serializable {
    /**
     * A fixed UID keeps earlier serialized copies readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private String downloadUrl;
    private String packageName;
    private String appId;
    private String action;
    private String dataUri;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDataUri() {
        return dataUri;
    }

    public void setDataUri(String dataUri) {
        this.dataUri = dataUri;
    }
}
