/*
 * Rewrites picture urls by inserting one of four fixed size suffixes before the extension. Urls it
 * cannot rewrite come back unchanged.
 */
package com.norlelor.video.lib.framework.core.utils;

/** Picks a sized variant of a picture url: name.jpg becomes name_WIDTH_HEIGHT.jpg. */
public class PicSizeUtils {
    public enum PhotoSize {
        _195_260("_195_260"), _260_360("_260_360"), _320_180("_320_180"), _480_270("_480_270");

        private final String mSuffix;

        PhotoSize(String suffix) {
            mSuffix = suffix;
        }

        public String getSuffix() {
            return mSuffix;
        }
    }

    public static String getUrlWithSize(PhotoSize size, String url) {
        if (url == null || url.length() == 0 || size == null) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        if (dot <= slash) {
            return url;
        }
        return url.substring(0, dot) + size.getSuffix() + url.substring(dot);
    }
}
