package com.norlelor.tvapi.tools;

import com.norlelor.tvapi.tv3.PlatformManager;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.tvapi.type.PayMarkType;

/**
 * Helpers shared by the API url builders and the album data.
 */
public class TVApiTool {
    /** Channel whose videos are all counted as feature films. */
    private static final int CHANNEL_FEATURE_ONLY = 1;

    /**
     * Puts the licensed domain into a url template: on the TW platform "vendor.example" becomes
     * the configured domain; elsewhere the template is kept.
     */
    public static String parseLicenceUrl(String url) {
        if (url == null) {
            return "";
        }
        if (PlatformManager.isTWPlatform()) {
            return url.replace("vendor.example", TVApiConfig.get().getDomain());
        }
        return url;
    }

    public static ContentType getContentType(int contentType, int chnId) {
        if (chnId == CHANNEL_FEATURE_ONLY && contentType <= 0) {
            return ContentType.FEATURE_FILM;
        }
        return ContentType.get(contentType);
    }

    public static PayMarkType getPayMarkType(int payMark) {
        for (PayMarkType t : PayMarkType.values()) {
            if (t.getValue() == payMark) {
                return t;
            }
        }
        return PayMarkType.NONE_MARK;
    }
}
