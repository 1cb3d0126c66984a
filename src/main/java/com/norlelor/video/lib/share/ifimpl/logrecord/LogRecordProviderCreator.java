package com.norlelor.video.lib.share.ifimpl.logrecord;

import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.ILogRecordProvider;

public class LogRecordProviderCreator {
    /**
     * Hands out the log record provider, reached through InterfaceKey.SHARE_LR.
     */
    public static ILogRecordProvider create() {
        return new ILogRecordProvider.Wrapper() {
            /** The app is leaving: the log records kept for feedback go. */
            @Override
            public void release() {
                TVApiRecordLog.clear();
            }
        };
    }
}
