/*
 * Serializable pair of a package name and a web app URL with plain accessors; neither field is
 * checked, so either may be null.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

import java.io.Serializable;

public class OprCustomAppJumpData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String packageName;
    private String webAppUrl;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getWebAppUrl() {
        return webAppUrl;
    }

    public void setWebAppUrl(String webAppUrl) {
        this.webAppUrl = webAppUrl;
    }
}
