package com.norlelor.video.lib.share.uikit2.loader.data;

import java.io.Serializable;

/**
 * One app entry of an app card. app_type is the item type it becomes (UIKitConfig
 * ITEM_TYPE_LOCAL_APP 2001, ALL_APPS 2002, APP_STORE 2003, APP_SERVER 242).
 */
public class AppStore implements Serializable {
    private static final long serialVersionUID = 1L;
    public int app_type;
    public String app_id;
    public String app_name;
    public String app_package_name;
    public String app_image_url;
    public String app_download_url;
}
