package com.norlelor.video.lib.share.appstore.bean;

import java.io.Serializable;

/** An app of the app store as the server describes it (JSON "data" of the app detail API). */
public class AppDetail implements Serializable {
    /** The app's basic facts. */
    public static class Basic implements Serializable {
        public String app_id;
        public String app_name;
        public String app_package_name;
        public String app_version_name;
        public int app_version_code;
        public String app_download_url;
        public String app_logo;
    }

    public Basic basic;
}
