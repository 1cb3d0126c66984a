package com.dorrolia.hcim.manager;

import android.content.Context;

import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.http.EnvironmentHelper;
import com.dorrolia.hcim.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every call reaches LogFileWriter only when isPermit is true. Otherwise init does nothing, read returns
 * "" and fileList returns an empty list.
 */
public class LogFileHelper {

    public static void init(Context context) {
        try {
            if (isPermit()) {
                LogFileWriter.INSTANCE.init(context);
            }
        } catch (Exception e) {
            L.e("LogFileHelper init", e);
        }
    }

    public static void write(String msg) {
        L.d("Q> " + msg);
        if (isPermit()) {
            LogFileWriter.INSTANCE.write(msg);
        }
    }

    public static String read(String filename) {
        return isPermit() ? LogFileWriter.INSTANCE.read(filename) : "";
    }

    public static List<File> fileList() {
        return isPermit() ? LogFileWriter.INSTANCE.getFileList() : new ArrayList<File>();
    }

    /**
     * Any exception during the check is treated as not permitted.
     */
    private static boolean isPermit() {
        boolean ret = false;
        try {
            // allowed for hotchat, and also for the demo environment
            if (DomainManager.getInstance().isHotchat() || EnvironmentHelper.isDemo(HCSDK.INSTANCE.getSDKContext())) {
                ret = true;
            }
        } catch (Exception ignored) {

        }
        return ret;
    }

}
