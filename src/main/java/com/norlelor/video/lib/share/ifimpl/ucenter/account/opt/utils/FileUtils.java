package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.utils;

import android.os.Environment;

/**
 * File helpers of the account sync.
 */
public class FileUtils {
    /**
     * True when the shared storage is mounted read-write.
     */
    public static boolean isMountedSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
