/*
 * Rewrites a cached ad file name according to its content type.
 */
package com.norlelor.video.lib.share.utils;

public class TrunkAdCacheUtils {
    public static String getRenameFileName(String oldName, int contentType) {
        switch (contentType) {
            // Types 1 and 4 turn every ".mp4" into "_mp4" and type 2 every ".f4v" into "_f4v", so
            // a.mp4 becomes a_mp4; other types return the name unchanged.
            case 1:
            case 4:
                //rename .mp4 to _mp4
                oldName = oldName.replace(".mp4", "_mp4");

                break;
            case 2:
                //rename .f4v to _f4v
                oldName = oldName.replace(".f4v", "_f4v");
                break;
            default:
        }
        return oldName;
    }

}
